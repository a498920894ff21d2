/*
 * Stand-in for the maker's reporting SDK (com.cmcm.kinfoc, not to be had): keeps the server
 * controller that the app installs. The stand-in talks to no server.
 */
package com.cmcm.kinfoc.base;

public abstract class InfocServerControllerBase {
    private static InfocServerControllerBase instance;

    public static void setInstance(InfocServerControllerBase controller) {
        instance = controller;
    }

    public static InfocServerControllerBase getInstance() {
        return instance;
    }
}

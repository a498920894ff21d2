/*
 * Stand-in for the maker's reporting SDK (com.cmcm.kinfoc, not to be had): keeps the host's
 * KinfocDependence that the app installs.
 */
package com.cmcm.kinfoc.base;

public class InfocCommonBase {
    private static KinfocDependence instance;

    public static void setInstance(KinfocDependence dependence) {
        instance = dependence;
    }

    public static KinfocDependence getInstance() {
        return instance;
    }
}

/*
 * Stand-in for the maker's reporting SDK (com.cmcm.kinfoc, not to be had): keeps the id the app
 * reports under.
 */
package com.cmcm.kinfoc;

public class InfocIdentity {
    private static String id;

    public static void setId(String newId) {
        id = newId;
    }

    public static String getId() {
        return id;
    }
}

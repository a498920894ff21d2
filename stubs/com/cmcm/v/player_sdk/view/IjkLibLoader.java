/*
 * Stand-in for ijkplayer's library loader interface (com.cmcm.v.player_sdk, not served): the
 * player hands each native library name to the app's loader.
 */
package com.cmcm.v.player_sdk.view;

public interface IjkLibLoader {
    void loadLibrary(String libName);
}

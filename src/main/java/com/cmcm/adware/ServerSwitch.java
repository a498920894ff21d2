package com.cmcm.adware;

/**
 * Whether the reporting SDK uses its server: the app leaves the SDK's own choice as it is.
 */
public class ServerSwitch {
    public static boolean check(boolean isServer) {
        return isServer;
    }
}

/*
 * Shared constants: a reassignable server base URL and a fixed array of error codes.
 */
package com.cmcm.orion.adsdk;

public final class AdConstants {
    public static String baseUrl = "http://adserver.example/";
    public static final int[] retryErrorCodes = { 70009, 70005, 70006, 70007, 70010};
}

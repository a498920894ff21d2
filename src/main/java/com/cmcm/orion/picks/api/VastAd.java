/*
 * The video ad; its tag labels the video screens' log lines.
 */
package com.cmcm.orion.picks.api;

public class VastAd {
    public static final String TAG = "VastAd";
}

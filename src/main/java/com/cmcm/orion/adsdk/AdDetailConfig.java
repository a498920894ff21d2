/*
 * Where the interstitial's ad-detail mark leads: an intent URI that PicksInterstitialActivity parses
 * and starts. Unset, the mark does nothing.
 */
package com.cmcm.orion.adsdk;

public class AdDetailConfig {
    public static String detailUri;
}

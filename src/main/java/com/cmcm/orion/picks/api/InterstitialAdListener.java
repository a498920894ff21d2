/*
 * Hears the interstitial screen: the user left it for the ad, it was shown, clicked, dismissed.
 */
package com.cmcm.orion.picks.api;

public interface InterstitialAdListener {
    void onFinish();

    void onAdDisplayed();

    void onAdClicked();

    void onAdDismissed();
}

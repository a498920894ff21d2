/*
 * A native ad as the interstitial screen shows it: its texts and images, its click, and the views
 * and listener that count its impression.
 */
package com.cmcm.orion.picks.api;

import android.view.View;

public interface OrionNativeAd {
    int getAdType();

    String getTitle();

    String getDescription();

    String getIconUrl();

    String getCoverImageUrl();

    String getButtonText();

    void registerView(View view);

    void setImpressionListener(OrionImpressionListener listener);

    void click();

    void resume();

    void pause();

    /** Told when the ad's dialog closed after a click. */
    interface DiaLogListener {
        void onDialogClosed();
    }

    interface OrionImpressionListener {
        void onAdShown();

        void onAdClicked();
    }
}

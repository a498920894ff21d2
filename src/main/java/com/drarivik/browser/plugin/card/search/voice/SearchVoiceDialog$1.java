package com.drarivik.browser.plugin.card.search.voice;

import android.view.View;

/**
 * Runs once startup work is done: removes any loading spinner and restarts the ring animation from
 * scratch, then starts the recognizer.
 */
class SearchVoiceDialog$1 implements Runnable {

    final SearchVoiceDialog dialog;

    SearchVoiceDialog$1(SearchVoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (this.dialog.loadingAnim != null) {
            this.dialog.loadingAnim.setVisibility(View.GONE);
            this.dialog.container.removeView(this.dialog.loadingAnim);
        }
        this.dialog.sensorView.resetRings();
        this.dialog.cardManager.start();
    }
}

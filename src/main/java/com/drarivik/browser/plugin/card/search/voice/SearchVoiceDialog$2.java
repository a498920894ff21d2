/*
 * Puts the dialog into its timeout state when VoiceSearchStub's delay runs out or the recognizer
 * reports an error: the queued result task is dropped and recognition is cancelled, and the
 * unfilled ring stays visible with the no-network icon and the timeout text.
 */
package com.drarivik.browser.plugin.card.search.voice;

import com.cmcm.assistant.R;

import android.view.View;

import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.ThreadUtils;

class SearchVoiceDialog$2 implements Runnable {

    final SearchVoiceDialog dialog;

    SearchVoiceDialog$2(SearchVoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ThreadUtils.getUiHandler().removeCallbacks(dialog.recognitionEndTask);
        // While stopped is set, touches no longer collapse this screen into the idle view.
        dialog.stopped = true;
        if (dialog.cardManager != null) {
            dialog.cardManager.cancel();
        }
        dialog.sensorView.setIsNeedFillCircle(false);
        dialog.sensorView.setVisibility(View.VISIBLE);
        dialog.idleView.setVisibility(View.GONE);
        dialog.noNetworkView.setVisibility(View.VISIBLE);
        dialog.statusText.setText(dialog.getContext().getString(R.string.voice_timeout));
        ClickReporter.onClick(false, "lbandroid_voice_search",
                "ac", "7", "name", "", "pos", "");
    }
}

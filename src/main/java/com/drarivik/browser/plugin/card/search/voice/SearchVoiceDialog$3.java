/*
 * Ends a session once results arrive: a stopped dialog only shows the not-recognised message;
 * otherwise pendingQuery goes to submitQuery, and the dialog closes if the query was handled.
 */
package com.drarivik.browser.plugin.card.search.voice;

import com.cmcm.assistant.R;

import android.view.View;

import com.drarivik.base.utils.ClickReporter;

class SearchVoiceDialog$3 implements Runnable {

    final SearchVoiceDialog dialog;

    SearchVoiceDialog$3(SearchVoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.stopped) {
            dialog.noNetworkView.setVisibility(View.VISIBLE);
            dialog.statusText.setText(dialog.getContext().getString(R.string.voice_not_recognized));
            dialog.sensorView.setIsNeedFillCircle(false);
        } else if (dialog.submitQuery(dialog.pendingQuery)) {
            dialog.dismiss();
        } else {
            // Reached when submitQuery returned false: the same message is shown, plus a click
            // report that the stopped case does not send.
            dialog.noNetworkView.setVisibility(View.VISIBLE);
            dialog.statusText.setText(dialog.getContext().getString(R.string.voice_not_recognized));
            dialog.sensorView.setIsNeedFillCircle(false);
            ClickReporter.onClick(false, "lbandroid_voice_search",
                    "ac", "3", "name", "", "pos", "");
        }
    }
}

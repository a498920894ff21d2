/*
 * Writes voice-search history on the looper given at construction, which the dialog takes from
 * BackgroundLooper, so SearchHistoryController.addKeyword runs there and not on the thread that
 * sends the message.
 */
package com.drarivik.browser.plugin.card.search.voice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drarivik.browser.view.controller.SearchHistoryController;

public class SearchVoiceDialog$SearchHistoryIOHandler extends Handler {

    final SearchVoiceDialog dialog;

    public SearchVoiceDialog$SearchHistoryIOHandler(SearchVoiceDialog dialog, Looper looper) {
        super(looper);
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                // Only message 3 carrying a String is acted on; anything else is dropped.
                if (msg.obj instanceof String) {
                    SearchHistoryController.getInstance().addKeyword((String) msg.obj);
                }
                break;
            default:
                break;
        }
    }
}

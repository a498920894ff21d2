package com.drarivik.browser.view.impl;

import android.os.Message;
import android.text.TextUtils;

import com.drarivik.base.http.HttpClient;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.Logger;
import com.drarivik.browser.model.SearchEngine;

import org.json.JSONArray;

import java.util.Vector;

/**
 * One load of suggestions for the popup's input (the cookie): INIT the recent pages and bookmarks,
 * HISTORY the history matches, DEFAULTSUGGESTION the visited addresses holding the text,
 * SUGGESTIONDELY the search engine's own suggestions from its suggestion URL (message 6).
 */
class SuggestionTask implements Runnable {
    static final int MSG_WEB_SUGGESTIONS = 6;
    final SmartAddressBarPopup popup;
    final String cookie;
    final boolean showSuggest;
    final SuggestionMode mode;
    SuggestionExecutor executor;

    SuggestionTask(SmartAddressBarPopup popup, String cookie, boolean showSuggest, SuggestionMode mode) {
        this.popup = popup;
        this.cookie = cookie == null ? "" : cookie;
        this.showSuggest = showSuggest;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (executor != null) {
            executor.done(this);
        }
        if (popup.detached) {
            return;
        }
        switch (mode) {
        case INIT:
            popup.loadSearchResults(cookie);
            break;
        case HISTORY:
        case DEFAULTSUGGESTION:
            // the pages of history holding the text, each with its own address
            new SmartAddressBarPopup$19(popup, cookie, !showSuggest, cookie).run();
            if (mode == SuggestionMode.DEFAULTSUGGESTION && cookie.indexOf('.') >= 0) {
                // an address: the engine is not asked, the round goes on without its suggestions
                sendWebSuggestions(new Vector<String>());
            }
            break;
        case SUGGESTIONDELY:
            loadWebSuggestions();
            break;
        }
    }

    private void loadWebSuggestions() {
        final SearchEngine engine = popup.searchEngineManager == null ? null
                : popup.searchEngineManager.getCurrentEngine();
        final String url = engine == null ? null : engine.buildSuggestUrl(cookie);
        if (TextUtils.isEmpty(cookie) || url == null) {
            sendWebSuggestions(new Vector<String>());
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Vector<String> words = new Vector<String>();
                try {
                    words = parseSuggestions(HttpClient.get(url));
                } catch (Exception e) {
                    Logger.warn(popup.logTag, "no web suggestions: " + e.getMessage());
                }
                sendWebSuggestions(words);
            }
        });
    }

    /** Hands the engine's suggestions (maybe none) to the popup's handler, on the main thread. */
    private void sendWebSuggestions(final Vector<String> words) {
        TaskExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!popup.detached && cookie.equalsIgnoreCase(popup.currentCookie)) {
                    Message.obtain(popup.uiHandler, MSG_WEB_SUGGESTIONS, popup.buildHistoryItems(words))
                            .sendToTarget();
                }
            }
        });
    }

    /** The OpenSearch answer ["query", ["word", ...], ...], also when wrapped in a script call. */
    static Vector<String> parseSuggestions(String body) throws Exception {
        Vector<String> words = new Vector<String>();
        int start = body.indexOf('[');
        int end = body.lastIndexOf(']');
        if (start < 0 || end < start) {
            return words;
        }
        JSONArray list = new JSONArray(body.substring(start, end + 1)).optJSONArray(1);
        for (int i = 0; list != null && i < list.length(); i++) {
            String word = list.optString(i);
            if (!TextUtils.isEmpty(word)) {
                words.add(word);
            }
        }
        return words;
    }
}

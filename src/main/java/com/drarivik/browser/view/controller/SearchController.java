/*
 * Holds the hot words from the server and the popup's list of past searches and opened addresses.
 * refreshData runs loadHotWords on TaskExecutor, which fetches with HttpClient, parses with
 * parseHotWords and replaces the shared hotWordCards list, then posts MSG_HOT_WORDS_LOADED to the
 * handler given by setUiHandler so the popup can read getHotWordCards. The search, openUrl,
 * saveHistory and add…Record methods all end in addRecord, which keeps at most MAX_RECORDS entries
 * as one Gson JSON array in the search_records preferences; search also passes the keyword to
 * SearchHistoryController. clearHistory empties both stores.
 */
package com.drarivik.browser.view.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.drarivik.base.BaseManager;
import com.drarivik.base.http.HttpClient;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.Logger;
import com.drarivik.browser.enter.HotWordReporter;
import com.drarivik.browser.home.HomeItem;
import com.drarivik.browser.home.HomeSourceType;
import com.drarivik.browser.home.SearchHistoryItem;
import com.drarivik.browser.plugin.card.model.HotWordCard;
import com.drarivik.browser.secret.SecretSwitch;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The address popup's search side: the hot words the server offers (loaded by refreshData, then
 * message 7 to the popup's handler) and the records of what was searched or opened from it.
 */
public class SearchController {
    /** The hot-word server; ServerSetting (in HttpClient) points it at this machine. */
    static final String HOT_WORDS_URL = "http://an.m.browser.example/hotwords";
    /**
     * The "what" of the empty message sent to uiHandler once hotWordCards holds the new words.
     */
    static final int MSG_HOT_WORDS_LOADED = 7;
    /**
     * Cap on stored records: with 20 stored, adding a new one drops the oldest, the last in the
     * list.
     */
    static final int MAX_RECORDS = 20;
    private static final String TAG = "SearchController";
    private static SearchController instance;

    private Handler uiHandler;
    /**
     * Volatile because the background task writes it and the UI thread reads it through
     * getHotWordCards.
     */
    private volatile List<HotWordCard> hotWordCards = new ArrayList<HotWordCard>();

    public static synchronized SearchController getInstance() {
        if (instance == null) {
            instance = new SearchController();
        }
        return instance;
    }

    public void setUiHandler(Handler handler) {
        uiHandler = handler;
    }

    public List<HotWordCard> getHotWordCards() {
        return hotWordCards;
    }

    /** Loads the hot words in the background and tells the popup when they are in. */
    public void refreshData() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    loadHotWords();
                    // Read into a local so the null check and the send use the same handler even
                    // if setUiHandler runs meanwhile.
                    Handler handler = uiHandler;
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_HOT_WORDS_LOADED);
                    }
                } catch (Exception e) {
                    // Network and parse failures end here: no message is sent and hotWordCards
                    // keeps its old list.
                    Logger.warn(TAG, "hot words not loaded: " + e.getMessage());
                }
            }
        });
    }

    /** Loads the hot words on the caller's thread; the home search card rotates them too. */
    public List<HotWordCard> loadHotWords() throws Exception {
        // The field is assigned only after parsing succeeds, so an exception leaves the previous
        // list in place and reaches the caller.
        hotWordCards = parseHotWords(HttpClient.get(HOT_WORDS_URL));
        return hotWordCards;
    }

    /** The answer {"data":[{"keyword":..,"url":..,"ad":..}, ...]}; words without a keyword are left out. */
    static List<HotWordCard> parseHotWords(String json) {
        List<HotWordCard> cards = new ArrayList<HotWordCard>();
        // Malformed JSON or a top level that is not an object throws here; a missing or non-array
        // "data" yields an empty list.
        JsonElement data = JsonParser.parseString(json).getAsJsonObject().get("data");
        if (data != null && data.isJsonArray()) {
            for (JsonElement element : data.getAsJsonArray()) {
                HotWordCard card = new Gson().fromJson(element, HotWordCard.class);
                // An element Gson maps to null, or one with an empty keyword, is skipped, so every
                // returned card has a keyword.
                if (card != null && !TextUtils.isEmpty(card.keyword)) {
                    cards.add(card);
                }
            }
        }
        return cards;
    }

    public void onHotWordsShown(List<HotWordCard> shown) {
        for (HotWordCard card : shown) {
            HotWordReporter.report("2", "1", "1", card.keyword);
        }
    }

    /** A search submitted from the popup: recorded and reported; the popup opens the page. */
    public void search(String keyword, HomeSourceType from, String extra) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        addSearchRecord(keyword, from, extra);
        SearchHistoryController.getInstance().addKeyword(keyword);
        // A null source or extra is logged as an empty string.
        ClickReporter.onClick(false, "lbandroid_search", "from", from == null ? "" : from.name(),
                "keyword", keyword, "extra", extra == null ? "" : extra);
    }

    /** An address opened from the popup. */
    public void openUrl(String url) {
        addUrlRecord(url);
    }

    public void saveHistory(HomeItem item) {
        if (item != null) {
            // The title is stored as the keyword, falling back to the name when the title is
            // empty.
            addRecord(item.source, TextUtils.isEmpty(item.title) ? item.name : item.title, item.url);
        }
    }

    public void addSearchRecord(String keyword, HomeSourceType type, String extra) {
        // A null type is recorded as a plain search, and the record has no URL.
        addRecord(type == null ? HomeSourceType.search : type, keyword, null);
    }

    public void addUrlRecord(String url) {
        addRecord(HomeSourceType.url, url, url);
    }

    public void addHistoryRecord(SearchHistoryItem item) {
        if (item != null) {
            addRecord(item.type, item.keyword, item.url);
        }
    }

    private SharedPreferences prefs() {
        return BaseManager.getAppContext().getSharedPreferences("search_records", Context.MODE_PRIVATE);
    }

    /** The records, newest first. */
    public synchronized List<SearchHistoryItem> getHistory() {
        // A missing key reads as "[]", which parses to an empty list.
        List<SearchHistoryItem> items = new Gson().fromJson(prefs().getString("records", "[]"),
                new TypeToken<List<SearchHistoryItem>>() { }.getType());
        // Gson can return null, so callers always get a list they may change.
        return items == null ? new ArrayList<SearchHistoryItem>() : items;
    }

    private synchronized void addRecord(HomeSourceType type, String keyword, String url) {
        // Private browsing stores nothing, and neither does a record with both keyword and URL
        // empty (&& binds before ||).
        if (SecretSwitch.getInstance().isOpen() || TextUtils.isEmpty(keyword) && TextUtils.isEmpty(url)) {
            return;
        }
        List<SearchHistoryItem> items = getHistory();
        // Walks backwards so that removing index i does not shift the entries still to be checked;
        // a match needs both keyword and URL equal.
        for (int i = items.size() - 1; i >= 0; i--) {
            SearchHistoryItem old = items.get(i);
            if (TextUtils.equals(old.keyword, keyword) && TextUtils.equals(old.url, url)) {
                items.remove(i);
            }
        }
        SearchHistoryItem item = new SearchHistoryItem();
        item.type = type;
        item.keyword = keyword;
        item.url = url;
        // Newest first: with [A, B, C] stored, adding B removes it and inserts it again, giving
        // [B, A, C].
        items.add(0, item);
        while (items.size() > MAX_RECORDS) {
            items.remove(items.size() - 1);
        }
        // apply updates the in-memory preferences at once, so the next getHistory already sees
        // this list while the disk write runs later.
        prefs().edit().putString("records", new Gson().toJson(items)).apply();
    }

    public synchronized void clearHistory() {
        // Takes SearchHistoryController's lock while still holding this one.
        prefs().edit().remove("records").apply();
        SearchHistoryController.getInstance().clear();
    }
}

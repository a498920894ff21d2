/*
 * Keeps the latest searched keywords as a single newline-joined string in the search_history
 * preferences, newest first and at most MAX_COUNT; getKeywords splits it back into a list and
 * addKeyword rewrites it.
 */
package com.drarivik.browser.view.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drarivik.base.BaseManager;
import com.drarivik.browser.secret.SecretSwitch;

import java.util.ArrayList;
import java.util.List;

/** The keywords searched lately, newest first, kept across starts (at most MAX_COUNT). */
public class SearchHistoryController {
    static final int MAX_COUNT = 10;
    private static final String SEPARATOR = "\n";
    private static SearchHistoryController instance;

    public static synchronized SearchHistoryController getInstance() {
        if (instance == null) {
            instance = new SearchHistoryController();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseManager.getAppContext().getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    public synchronized List<String> getKeywords() {
        List<String> keywords = new ArrayList<String>();
        // An empty or missing value splits into [""], which the empty check turns into an empty
        // list.
        for (String keyword : prefs().getString("keywords", "").split(SEPARATOR)) {
            if (!keyword.isEmpty()) {
                keywords.add(keyword);
            }
        }
        return keywords;
    }

    /** Puts the keyword first, dropping an older copy of it and the oldest beyond MAX_COUNT; private browsing keeps none. */
    public synchronized void addKeyword(String keyword) {
        // The keyword is normalised inside the condition: newlines become spaces so it cannot
        // split into two keywords when read back, and "  a\nb " is stored as "a b"; a keyword that
        // ends up empty is dropped.
        if (SecretSwitch.getInstance().isOpen() || TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword = keyword.replace(SEPARATOR, " ").trim())) {
            return;
        }
        List<String> keywords = getKeywords();
        // Keywords are kept unique, so this removes the single older copy, if any.
        keywords.remove(keyword);
        keywords.add(0, keyword);
        while (keywords.size() > MAX_COUNT) {
            keywords.remove(keywords.size() - 1);
        }
        prefs().edit().putString("keywords", TextUtils.join(SEPARATOR, keywords)).apply();
    }

    public synchronized void clear() {
        prefs().edit().remove("keywords").apply();
    }
}

package com.drarivik.browser.view.controller;

import com.drarivik.base.utils.BehaviorLogManager;

import java.util.HashMap;

/** Reports a submitted search: where from, whether it was a card's keyword, and what was asked. */
public class SearchClickStats {

    public static void onClick(String source, boolean fromCard, String keyword, String query,
            String flag, String tag) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("source", source);
        map.put("card", fromCard ? "1" : "0");
        map.put("keyword", keyword);
        map.put("query", query);
        map.put("flag", flag);
        map.put("tag", tag);
        BehaviorLogManager.logEventAsync("lbandroid_search", "click", map);
    }
}

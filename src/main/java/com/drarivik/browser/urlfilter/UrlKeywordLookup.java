/*
 * The ad-block rules: each rule is an element type and a keyword of the element's URL
 * (assets adblock_rules, one "type keyword" a line). A page the user cancelled a block on keeps
 * that type unblocked there (kept in the "url_keyword" preferences as "type|page").
 */
package com.drarivik.browser.urlfilter;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarivik.base.BaseManager;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.StreamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class UrlKeywordLookup {
    private static UrlKeywordLookup instance;
    private final List<String[]> rules = new ArrayList<String[]>();
    private final Map<String, Integer> states = new HashMap<String, Integer>();
    private final SharedPreferences prefs;

    public static synchronized UrlKeywordLookup getInstance() {
        if (instance == null) {
            instance = new UrlKeywordLookup();
        }
        return instance;
    }

    private UrlKeywordLookup() {
        Context context = BaseManager.getAppContext();
        prefs = context.getSharedPreferences("url_keyword", Context.MODE_PRIVATE);
        try {
            String text = new String(StreamUtils.readFully(context.getAssets().open("adblock_rules")), "UTF-8");
            for (String line : text.split("\n")) {
                String[] rule = line.trim().split("\\s+");
                if (rule.length == 2) {
                    rules.add(rule);
                }
            }
        } catch (Exception e) {
            Logger.error("UrlKeywordLookup", "no ad-block rules", e);
        }
    }

    private Set<String> exceptions() {
        return prefs.getStringSet("exceptions", new HashSet<String>());
    }

    /** Whether an element of this type whose URL is keyword is blocked on the page filteredUrl. */
    public synchronized boolean matchBlockRule(String elementType, String keyword, String filteredUrl) {
        if (keyword == null || exceptions().contains(elementType + "|" + filteredUrl)) {
            return false;
        }
        for (String[] rule : rules) {
            if (rule[0].equalsIgnoreCase(elementType) && keyword.contains(rule[1])) {
                return true;
            }
        }
        return false;
    }

    /** Lifts the rules of this element type on the page filteredUrl. */
    public synchronized void addKeyword(String elementType, String filteredUrl) {
        Set<String> set = new HashSet<String>(exceptions());
        set.add(elementType + "|" + filteredUrl);
        prefs.edit().putStringSet("exceptions", set).apply();
    }

    /** Notes a block's state on a page: 1 shown, 2 cancelled. */
    public synchronized void reportState(String pageUrl, String keyword, int state) {
        states.put(pageUrl + "|" + keyword, state);
    }

    public synchronized Integer getState(String pageUrl, String keyword) {
        return states.get(pageUrl + "|" + keyword);
    }

    /** A page's key for its rules: the URL without query and fragment (UrlFilterManager.filterUrl). */
    public static String pageKey(String url) {
        if (url == null) {
            return "";
        }
        int end = url.length();
        for (char c : new char[] {'?', '#'}) {
            int i = url.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return url.substring(0, end);
    }

    /** The rules for the page at url as a JSON array of [type, keyword]; "" when none apply. */
    public synchronized String lookup(String url) {
        String page = pageKey(url);
        JSONArray result = new JSONArray();
        for (String[] rule : rules) {
            if (!exceptions().contains(rule[0] + "|" + page)) {
                result.put(new JSONArray().put(rule[0]).put(rule[1]));
            }
        }
        return result.length() == 0 ? "" : result.toString();
    }
}

/*
 * Keeps a fixed list of three search engines and the index of the chosen one, saved under "index"
 * in the "search_engine" preferences. start reads the index back, getCurrentEngine starts the
 * manager on first use, and setSearchEngine saves a new choice.
 */
package com.drarivik.browser.model.impl.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarivik.base.utils.ContextHolder;
import com.drarivik.browser.model.SearchEngine;

import java.util.Arrays;
import java.util.List;

/** The search engines the browser offers and the one chosen (kept across starts). */
public class SearchEngineManager {
    private static final List<SearchEngine> ENGINES = Arrays.asList(
            new SearchEngine("baidu", "https://m.baidu.com/s?word=%s"),
            new SearchEngine("sogou", "https://m.sogou.com/web/searchList.jsp?keyword=%s"),
            new SearchEngine("bing", "https://cn.bing.com/search?q=%s"));
    private int currentIndex;
    private boolean started;

    private SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences("search_engine", Context.MODE_PRIVATE);
    }

    public void start() {
        started = true;
        // The stored index is clamped to 0..2. A saved 5 gives min(2, 5) = 2, and a saved -1 gives
        // max(0, -1) = 0.
        currentIndex = Math.max(0, Math.min(ENGINES.size() - 1, prefs().getInt("index", 0)));
    }

    public void stop() {
        started = false;
    }

    public SearchEngine getCurrentEngine() {
        if (!started) {
            start();
        }
        return ENGINES.get(currentIndex);
    }

    public List<SearchEngine> getSearchEngines() {
        return ENGINES;
    }

    /**
     * This does not start the manager, so before the first start it returns the field's default of
     * 0.
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setSearchEngine(int index) {
        // An out-of-range index is ignored, leaving both the choice and the stored value as they
        // were.
        if (index >= 0 && index < ENGINES.size()) {
            currentIndex = index;
            prefs().edit().putInt("index", index).apply();
        }
    }
}

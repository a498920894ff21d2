/*
 * Stores and reads one time per news channel through a single shared instance, each call fetching
 * the news_update_time preferences afresh, keyed by the channel id as text.
 */
package com.drarivik.browser.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarivik.base.utils.ContextHolder;

/** The news lists' last update times, one per channel id, kept in preferences (0: never). */
public class NewsUpdateTimeStore {
    private static final NewsUpdateTimeStore INSTANCE = new NewsUpdateTimeStore();

    public static NewsUpdateTimeStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences("news_update_time", Context.MODE_PRIVATE);
    }

    public void save(long channelId, long time) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a load right after sees the new time.
        prefs().edit().putLong(String.valueOf(channelId), time).apply();
    }

    /**
     * A channel never saved reads 0, as load(7) does before any save(7, t).
     */
    public long load(long channelId) {
        return prefs().getLong(String.valueOf(channelId), 0);
    }
}

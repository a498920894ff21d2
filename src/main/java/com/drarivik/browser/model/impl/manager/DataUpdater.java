/*
 * Refreshes the home data (web data, grid, news) once an interval has passed since the last
 * refresh, and again every interval while started. init opens its store of the last refresh time.
 */
package com.drarivik.browser.model.impl.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarivik.base.BaseManager;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.bookmarksync.db.BookmarkManager;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.model.IBookmark;

public class DataUpdater {
    static final long INTERVAL = 30 * 60 * 1000L;
    private static final String KEY_LAST = "last_update_time";
    private static SharedPreferences store;

    private final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            BrowserEngine.getInstance().refreshHomeData();
            store.edit().putLong(KEY_LAST, System.currentTimeMillis()).apply();
            TaskExecutor.getWorkHandler().postDelayed(this, INTERVAL);
        }
    };

    public static synchronized void init() {
        if (store == null) {
            store = BaseManager.getAppContext().getSharedPreferences("data_updater", Context.MODE_PRIVATE);
        }
    }

    public void start() {
        init();
        long since = System.currentTimeMillis() - store.getLong(KEY_LAST, 0L);
        TaskExecutor.getWorkHandler().removeCallbacks(updateTask);
        TaskExecutor.getWorkHandler().postDelayed(updateTask, Math.max(0L, INTERVAL - since));
    }

    /** The bookmark store. */
    public IBookmark getBookmarks() {
        return BookmarkManager.getInstance();
    }

    public void stop() {
        TaskExecutor.getWorkHandler().removeCallbacks(updateTask);
    }
}

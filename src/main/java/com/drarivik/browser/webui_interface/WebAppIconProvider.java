/*
 * Offers asynchronous access to WebAppIconStore: insertIcon and queryIconAsync run the store call
 * through TaskExecutor and report through a callback on that worker thread, while queryIcon
 * performs the same lookup synchronously.
 */
package com.drarivik.browser.webui_interface;

import android.graphics.Bitmap;

import com.drarivik.base.task.TaskExecutor;
import com.drarivik.browser.model.impl.WebAppIcon;

public class WebAppIconProvider {
    public interface InsertCallback {
        public void onInserted(boolean inserted);
    }

    public interface QueryCallback {
        public void onQueried(WebAppIcon item);
    }

    public interface GetJsCallback {
    }

    /**
     * Stores with an empty background; the callback is optional and receives the store's result on
     * the worker thread.
     */
    public void insertIcon(final String url, final Bitmap bitmap, final String iconUrl,
            final InsertCallback callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean result = com.drarivik.browser.home.WebAppIconStore.getInstance()
                        .insertIcon(url, bitmap, iconUrl, "");

                if (callback != null) {
                    callback.onInserted(result);
                }
            }
        });
    }

    /**
     * Unlike insertIcon, the callback is called without a null check, so it must be supplied.
     */
    public void queryIconAsync(final String url, final WebAppIconProvider.QueryCallback callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                WebAppIcon item = queryIcon(url);

                callback.onQueried(item);
            }
        });
    }

    public WebAppIcon queryIcon(String url) {
        WebAppIcon item = com.drarivik.browser.home.WebAppIconStore.getInstance().queryIcon(url);
        return item;
    }

}

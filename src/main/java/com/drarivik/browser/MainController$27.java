/*
 * Bookmark query callback that logs the result and passes isBookmark to updateBookmarkState
 * through ThreadUtils.post. The state update therefore runs in the posted Runnable rather than on
 * the callback's thread. object must be a String, because it is cast for the log line.
 */
package com.drarivik.browser;

import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.model.impl.BookmarkQueryCallback;

class MainController$27 extends BookmarkQueryCallback {
    final MainController controller;

    MainController$27(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onQueryResult(Object object, final boolean isBookmark) {
        Logger.d("MainController", (String) object + " isBookmark:" + isBookmark);
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                controller.updateBookmarkState(isBookmark);
            }
        });
    }
}

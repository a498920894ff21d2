/*
 * Adapts a string load listener to a page callback. Success passes the loaded text, while
 * completion and error both pass an empty string. Each outcome hands off to the UI thread through
 * NewsTopicPage$JSInterface$5$1.
 */
package com.drarivik.browser.home.localviewpageritem;

import com.drarivik.base.EmptyKLoadListener;
import com.drarivik.base.utils.ThreadUtils;

class NewsTopicPage$JSInterface$5 extends EmptyKLoadListener<String> {
    final NewsTopicPage$JSInterface jsInterface;
    final String callback;

    NewsTopicPage$JSInterface$5(NewsTopicPage$JSInterface jsInterface, String callback) {
        this.jsInterface = jsInterface;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        runCallback(result);
    }

    @Override
    public void onComplete() {
        runCallback("");
    }

    @Override
    public void onError(Exception exception) {
        runCallback("");
    }

    /**
     * Shared by all three outcomes, so every delivery uses the callback name captured at
     * construction.
     */
    void runCallback(String result) {
        ThreadUtils.runOnUiThread(new NewsTopicPage$JSInterface$5$1(this, result));
    }
}

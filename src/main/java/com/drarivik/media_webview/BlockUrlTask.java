/*
 * Checks on a TaskExecutor thread whether the element type, keyword and filtered page URL match a
 * block rule. Only on a match does it post BlockToastTask to the UI thread. The toast, its click
 * listener and UrlKeywordAddTask read these fields later.
 */
package com.drarivik.media_webview;

import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.urlfilter.UrlKeywordLookup;

class BlockUrlTask implements Runnable {
    final String elementType;
    /**
     * Holds the url argument that InjectJSEx.blockURL received.
     */
    final String keyword;
    final String extra;
    final String pageUrl;
    final String filteredUrl;
    final InjectJSEx owner;

    BlockUrlTask(InjectJSEx owner, String elementType, String keyword,
                 String filteredUrl, String pageUrl, String extra) {
        this.owner = owner;
        this.elementType = elementType;
        this.keyword = keyword;
        this.pageUrl = pageUrl;
        this.filteredUrl = filteredUrl;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (UrlKeywordLookup.getInstance().matchBlockRule(elementType, keyword, filteredUrl)) {
            ThreadUtils.postToUiThread(new BlockToastTask(this));
        }
    }
}

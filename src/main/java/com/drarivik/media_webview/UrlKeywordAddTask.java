/*
 * Runs on TaskExecutor after a tap on the block toast's cancel button. It adds the element type
 * and filtered page URL from the BlockUrlTask behind the listener to UrlKeywordLookup.
 */
package com.drarivik.media_webview;

import com.drarivik.browser.urlfilter.UrlKeywordLookup;

class UrlKeywordAddTask implements Runnable {
    final BlockToastClickListener clickListener;

    UrlKeywordAddTask(BlockToastClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        UrlKeywordLookup.getInstance().addKeyword(clickListener.owner.task.elementType,
                clickListener.owner.task.filteredUrl);
    }
}

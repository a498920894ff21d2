/*
 * Runnable that shares the given URL through the detail view's shareViaChannel, always passing
 * ShareDialog.OTHER as the channel.
 */
package com.drarivik.browser.news;

import com.drarivik.browser.news.NewsDetailView.JSInterface;
import com.drarivik.browser.ui.widget.ShareDialog;

class ShareViaChannelTask implements Runnable {
    final JSInterface jsInterface;
    final String url;

    ShareViaChannelTask(JSInterface jsInterface, String url) {
        this.jsInterface = jsInterface;
        this.url = url;
    }

    @Override
    public void run() {
        this.jsInterface.detailView.shareViaChannel(this.url, ShareDialog.OTHER);
    }
}

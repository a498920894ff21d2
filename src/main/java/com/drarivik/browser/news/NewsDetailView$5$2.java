/*
 * Tells the user with a short toast that the news was deleted, then lets the local web view react
 * through onNewsDeleted if it exists.
 */
package com.drarivik.browser.news;

import com.cmcm.assistant.R;
import android.widget.Toast;

class NewsDetailView$5$2 implements Runnable {
    final NewsDetailView$5 listener;
    
    NewsDetailView$5$2(NewsDetailView$5 listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        Toast.makeText(this.listener.newsView.getContext(), R.string.newsSDK_news_is_deleted, Toast.LENGTH_SHORT).show();
        // The toast shows even when the local web view is null.
        if (this.listener.newsView.localWebView != null) {
            this.listener.newsView.localWebView.onNewsDeleted();
        }
    }
}

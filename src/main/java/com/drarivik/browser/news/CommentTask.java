/*
 * Runnable that opens the comment view for the detail view by passing the stored target id,
 * content and extra strings, unchanged, plus a fixed true flag to NewsDetailView.showCommentView2.
 */
package com.drarivik.browser.news;

import com.drarivik.browser.news.NewsDetailView.JSInterface;

class CommentTask implements Runnable {
    final JSInterface jsInterface;
    final String targetId;
    final String content;
    final String extra;

    CommentTask(JSInterface jsInterface, String targetId, String content, String extra) {
        this.jsInterface = jsInterface;
        this.targetId = targetId;
        this.content = content;
        this.extra = extra;
    }

    @Override
    public void run() {
        NewsDetailView.showCommentView2(this.jsInterface.detailView, this.targetId, this.content, this.extra, true);
    }
}

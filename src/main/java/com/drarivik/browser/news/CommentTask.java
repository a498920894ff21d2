package com.drarivik.browser.news;

import com.drarivik.browser.news.NewsDetailView.JSInterface;

class CommentTask implements Runnable {
    final JSInterface jsInterface;
    final String targetId;
    final String content;
    final String extra;

    CommentTask(JSInterface jSInterface, String str, String str2, String str3) {
        this.jsInterface = jSInterface;
        this.targetId = str;
        this.content = str2;
        this.extra = str3;
    }

    @Override
    public void run() {
        NewsDetailView.showCommentView2(this.jsInterface.detailView, this.targetId, this.content, this.extra, true);
    }
}

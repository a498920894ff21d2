package com.drarivik.browser.news;

import com.drarivik.base.utils.ThreadUtils;

/** Hears that the detail page's comment was taken by the comment server: the page shows its comments. */
class NewsCommentListener implements CommentManager$OnClickSendListener {
    final NewsDetailView detailView;

    NewsCommentListener(NewsDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onSend(String openId, String userName, String avatarUrl, String content, String createTime,
                       String commentId, String extra) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                detailView.jumpToComments();
            }
        });
    }
}

/*
 * Opens the comment input for a new top-level comment on the news the adapter currently shows.
 */
package com.drarivik.smallplayer.adapter;

import android.view.View;

import com.drarivik.browser.news.comment.MainComment;

/**
 * 评论框点击回调
 */
class LowerRelatedNewsAdapter$2 implements android.view.View.OnClickListener {

    final LowerRelatedNewsAdapter adapter;

    LowerRelatedNewsAdapter$2(LowerRelatedNewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Without a current news item there is nothing to comment on, so the click does nothing.
        if (adapter.currentNews != null) {
            MainComment comment = new MainComment();
            // The new, empty MainComment is filled in later, once sending succeeds; no extra data
            // is passed for a top-level comment.
            adapter.showCommentInput(adapter.currentNews.getContentId(), comment,
                    null, adapter.currentNews.getTitle(), adapter.currentNews.getUrl(),
                    adapter.currentNews.getCType());
        }
    }
}

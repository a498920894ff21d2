/*
 * Opens the comment input for a reply to a top-level comment, with that comment's id and user name
 * as captured when the view was bound.
 */
package com.drarivik.smallplayer.adapter;

import android.text.TextUtils;
import android.view.View;

import com.drarivik.browser.news.comment.ReplyComment;

class LowerRelatedNewsAdapter$4 implements android.view.View.OnClickListener {
    final LowerRelatedNewsAdapter adapter;
    final String parentId;
    final String userName;

    LowerRelatedNewsAdapter$4(LowerRelatedNewsAdapter adapter, String s, String s1) {
        this.adapter = adapter;
        parentId = s;
        userName = s1;
    }

    @Override
    public void onClick(View view) {
        ReplyComment reply;
        // Needs both a current news item and a parent id; otherwise the click does nothing.
        if (adapter.currentNews != null && !TextUtils.isEmpty(parentId)) {
            reply = new ReplyComment();
            reply.parentId = parentId;
            reply.replyUserName = userName;
            // No extra data is passed here, unlike a reply to a reply.
            adapter.showCommentInput(adapter.currentNews.getContentId(), reply,
                    null, adapter.currentNews.getTitle(), adapter.currentNews.getUrl(),
                    adapter.currentNews.getCType());
        }
    }
}

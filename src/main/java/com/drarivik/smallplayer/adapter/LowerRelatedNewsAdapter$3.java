/*
 * Toggles the like on the comment stored in the clicked view's tag and updates the shown count.
 */
package com.drarivik.smallplayer.adapter;

import android.view.View;

import com.drarivik.base.utils.ClickReporter;
import com.drarivik.browser.news.comment.CommentUtils;
import com.drarivik.browser.news.comment.MainComment;

class LowerRelatedNewsAdapter$3 implements android.view.View.OnClickListener {
    final LowerRelatedNewsAdapter adapter;

    LowerRelatedNewsAdapter$3(LowerRelatedNewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        MainComment comment;
        // Views whose tag is not a MainComment are ignored.
        if (view.getTag() instanceof MainComment) {
            comment = (MainComment) view.getTag();
            // The request carries the new state, and the local flag and count change at once
            // without waiting for a result.
            CommentUtils.sendLike(comment, !comment.liked, null);
            comment.liked = !comment.liked;
            if (comment.liked) {
                comment.likeCount++;
                // Only a like is reported, not its removal.
                ClickReporter.onClick(false, "lbandroid_comment_like", "value", "1");
            } else {
                comment.likeCount--;
            }
            adapter.notifyDataSetChanged();
        }
    }
}

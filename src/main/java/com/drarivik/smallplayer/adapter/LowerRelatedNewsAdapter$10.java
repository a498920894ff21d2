/*
 * Expands or collapses the replies hidden behind a helper row in the comment list of a
 * LowerRelatedNewsAdapter.
 */
package com.drarivik.smallplayer.adapter;

import com.drarivik.browser.news.comment.CommentUtils;
import com.drarivik.browser.news.comment.HelperComment;
import com.drarivik.browser.news.comment.HelperComment$OnClickHelperListener;
import com.drarivik.browser.news.comment.MainComment;

class LowerRelatedNewsAdapter$10 implements HelperComment$OnClickHelperListener {
    final LowerRelatedNewsAdapter adapter;

    LowerRelatedNewsAdapter$10(LowerRelatedNewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onHelperClick(HelperComment helpercomment) {
        MainComment parent = helpercomment.parent;
        boolean expanded = helpercomment.expanded;
        // The helper's current index is where the hidden replies are inserted, just ahead of the
        // helper.
        int helperIndex = adapter.commentItems.indexOf(helpercomment);
        if (!expanded) {
            // 展开: 把折叠的回复插入到列表中
            adapter.replyCounts.put(parent.id, parent.replies.size());
            // Replies from the fold count onwards are the hidden ones; say the fold count is 3 and
            // the helper sits at 10: reply 3 goes to 10, reply 4 to 11, and the helper moves past
            // them.
            for (int i = CommentUtils.REPLY_FOLD_COUNT; i < parent.replies.size(); i++) {
                adapter.commentItems.add((helperIndex + i) - CommentUtils.REPLY_FOLD_COUNT, parent.replies.get(i));
            }
        } else {
            // Removal is by object, so the replies leave the list wherever they now sit.
            for (int i = CommentUtils.REPLY_FOLD_COUNT; i < parent.replies.size(); i++) {
                adapter.commentItems.remove(parent.replies.get(i));
            }
        }
        helpercomment.expanded = !expanded;
        adapter.notifyDataSetChanged();
    }
}

/*
 * Handles the result of sending a comment: copies the returned author, content, id and time into
 * the pending comment object, then hands it to the adapter if it still shows the news the comment
 * was written for.
 */
package com.drarivik.smallplayer.adapter;

import android.text.TextUtils;

import com.drarivik.browser.KApplication;
import com.drarivik.browser.news.CommentManager$OnClickSendListener;
import com.drarivik.browser.news.comment.BaseComment;
import com.drarivik.media.utils.MediaLogger;

class LowerRelatedNewsAdapter$8 implements CommentManager$OnClickSendListener {
    final LowerRelatedNewsAdapter adapter;
    final BaseComment comment;
    final String newsId;

    LowerRelatedNewsAdapter$8(LowerRelatedNewsAdapter adapter, BaseComment comment, String id) {
        this.adapter = adapter;
        this.comment = comment;
        newsId = id;
    }

    @Override
    public void onSend(String openId, String userName, String avatarUrl, String content, String createTime,
                       String commentId, String extra) {
        MediaLogger.getInstance().log(new StringBuilder().append("LowerRelatedNewsAdapter==sendCommentCallback content:").append
                (content).toString());
        comment.createTime = createTime;
        comment.id = commentId;
        comment.userName = userName;
        // An empty user name is replaced by a string resource, and a failure to read it is
        // ignored, leaving the name empty.
        if (TextUtils.isEmpty(comment.userName)) {
            try {
                comment.userName = KApplication.getInstance().getResources().getString(com.drarivik.browser.model.impl.R.string.logined);
            } catch (Exception e) {
            }
        }
        comment.avatarUrl = avatarUrl;
        comment.openId = openId;
        comment.content = content;
        // The news shown may have changed while the comment was sent; passing it on only when the
        // ids match keeps a comment from landing in another video's list.
        if (adapter.currentNews != null && newsId != null && newsId.equals(adapter.currentNews.getContentId())) {
            adapter.onCommentSent(comment);
            return;
        }
        // A mismatched comment is only logged, with both ids, and then discarded.
        MediaLogger.getInstance().log(new StringBuilder().append("LowerRelatedNewsAdapter==sendCommentCallback,discard, resId:").append
                (newsId).append(" currentNewsId:").append(adapter.currentNews == null ? "null" : adapter.currentNews.getContentId()).toString());
    }
}

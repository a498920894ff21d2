/*
 * Opens the comment input for a reply to an existing reply. The new ReplyComment hangs under the
 * same parent, and a JSON extra names the reply, its user name and open id so the answer can point
 * at them.
 */
package com.drarivik.smallplayer.adapter;

import android.text.TextUtils;
import android.view.View;

import com.drarivik.browser.news.comment.ReplyComment;

import org.json.JSONObject;

class LowerRelatedNewsAdapter$5 implements android.view.View.OnClickListener {
    final LowerRelatedNewsAdapter adapter;
    final String commentId;
    final String parentId;
    final String replyOpenID;
    final String replyUserName;

    LowerRelatedNewsAdapter$5(LowerRelatedNewsAdapter adapter, String s, String s1, String s2, String s3) {
        this.adapter = adapter;
        commentId = s;
        parentId = s1;
        replyUserName = s2;
        replyOpenID = s3;
    }

    @Override
    public void onClick(View view) {
        ReplyComment reply;
        // The guard is on the replied-to comment id, which becomes reply_id in the extra.
        if (adapter.currentNews != null && !TextUtils.isEmpty(commentId)) {
            JSONObject jsonobject;
            reply = new ReplyComment();
            reply.parentId = parentId;
            reply.replyUserName = replyUserName;
            jsonobject = new JSONObject();
            // If a put fails the exception is swallowed, and the extra keeps only the keys put
            // before it.
            try {
                jsonobject.put ("reply_id", commentId);
                jsonobject.put("reply_user_name", replyUserName);
                jsonobject.put("reply_openid", replyOpenID);
            } catch (Exception e) {
            }
            adapter.showCommentInput(adapter.currentNews.getContentId(), reply,
                    jsonobject.toString(), adapter.currentNews.getTitle(), adapter.currentNews.getUrl(),
                    adapter.currentNews.getCType());
        }
    }
}

package com.drarivik.browser.news;

/** Told what the comment server made of a comment that was sent. */
public interface CommentManager$OnClickSendListener {
    void onSend(String openId, String userName, String avatarUrl, String content, String createTime, String commentId, String extra);
}

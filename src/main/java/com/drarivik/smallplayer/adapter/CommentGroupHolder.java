package com.drarivik.smallplayer.adapter;

/**
 * 评论内容类.
 */
public class CommentGroupHolder {
    /**
     * 评论id
     */
    public String commentId;
    /**
     * 评论内容item
     */
    public CommentItemHolder[] items = new CommentItemHolder[2];
}

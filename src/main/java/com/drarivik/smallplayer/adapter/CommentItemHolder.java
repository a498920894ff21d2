package com.drarivik.smallplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 评论内容viewholder.
 */
public class CommentItemHolder {
    /**
     * 评论头像
     */
    public ImageView avatar;
    /**
     * 评论用户名
     */
    public TextView nameView;
    /**
     * 评论内容
     */
    public TextView contentView;
    /**
     * 评论赞数量
     */
    public TextView likeCountView;
    /**
     * 评论发表时间
     */
    public TextView dateView;
    /**
     * 评论item
     */
    public View container;
}

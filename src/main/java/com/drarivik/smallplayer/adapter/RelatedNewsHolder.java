package com.drarivik.smallplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 相关新闻列表view holder.
 */
public class RelatedNewsHolder {

    /**
     * 相关新闻key
     */
    public String key = null;
    /**
     * 相关新闻container
     */
    public View container = null;
    /**
     * 相关新闻缩略图
     */
    public ImageView thumbnail = null;
    /**
     * 相关新闻标题
     */
    public TextView titleView = null;

}

package com.drarivik.browser.news;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarivik.base.ui.AsyncImageView;

/**
 * The views of one list row, looked up once and kept in the row's tag. A news row uses the title,
 * the first name (its source), up to three covers (its images) and the close frame; the novel
 * card uses all four book slots and its refresh and more controls.
 */
public class NewsViewHolder {
    public final View root;
    public TextView titleView;
    public AsyncImageView coverView1;
    public AsyncImageView coverView2;
    public AsyncImageView coverView3;
    public AsyncImageView coverView4;
    public TextView nameView1;
    public TextView nameView2;
    public TextView nameView3;
    public TextView nameView4;
    public View refreshLayout;
    public ImageView refreshIcon;
    public TextView refreshText;
    public View refreshDivider;
    public View moreLayout;
    public ImageView moreIcon;
    public TextView moreText;
    public View moreDivider;
    public FrameLayout closeLayout;

    public NewsViewHolder(View root) {
        this.root = root;
    }
}

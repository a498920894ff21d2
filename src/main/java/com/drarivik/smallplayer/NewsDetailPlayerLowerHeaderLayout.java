/*
 * Header shown above the related list, inflated from a layout with a title, a source line and a
 * "more" button. The title color is picked once from the night-mode setting, so later mode changes
 * do not recolor it. setNews fills the title and source, and setError hides the title and shows
 * the "more" button only when there is no error.
 */
package com.drarivik.smallplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.news.NewsItem;

public class NewsDetailPlayerLowerHeaderLayout extends FrameLayout {

    private TextView titleView, detailView;
    private LinearLayout moreButton;

    private OnClickListener moreListener;

    public void setOnMoreListener(OnClickListener listener){
        this.moreListener = listener;
        // The listener is attached straight to the "more" button; setOnClickListenerCallback just
        // forwards to this method.
        moreButton.setOnClickListener(moreListener);
    }

    public void setOnClickListenerCallback(OnClickListener listener) {
        setOnMoreListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setNews(NewsItem item) {
        // A null item leaves the previous title and source in place.
        if (item != null) {
            setTitle(item.getTitle());
            detailView.setText(item.getSource());
        }
    }

    public NewsDetailPlayerLowerHeaderLayout(Context context, AttributeSet attrs,
                                             int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);

    }

    private void initViews(Context context) {
        inflate(context, R.layout.news_detail_layout_item, this);
        titleView = (TextView) findViewById(R.id.play_title);
        detailView = (TextView) findViewById(R.id.video_info);
        moreButton = (LinearLayout) findViewById(R.id.news_header_more);

        int id = BrowserSettings.getInstance().isNightMode() ? R.color.d3c4354 : R.color.d1c2128;
        int color = context.getResources().getColor(id);
        titleView.setTextColor(color);
    }

    public NewsDetailPlayerLowerHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsDetailPlayerLowerHeaderLayout(Context context) {
        this(context, null);
    }

    public void setError(boolean isError) {
        // The title is hidden whether or not there is an error.
        titleView.setVisibility(View.GONE);
        moreButton.setVisibility(isError ? View.GONE : View.VISIBLE);
    }
}

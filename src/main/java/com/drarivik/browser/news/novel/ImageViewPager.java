/*
 * A ViewPager that acts as its own click handler, turning each click into a callback with the
 * index of the page currently shown.
 */
package com.drarivik.browser.news.novel;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ImageViewPager extends ViewPager implements View.OnClickListener {

    private ImageViewPager$OnClickImageListener listener;

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set, and setting null turns callbacks off again.
        if (listener != null) {
            int position = getCurrentItem();
            listener.onImageClick(position);
        }
    }

    public void setOnClickImageListener(ImageViewPager$OnClickImageListener l) {
        listener = l;
    }
}

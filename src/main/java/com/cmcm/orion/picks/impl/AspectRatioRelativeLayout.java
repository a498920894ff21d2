/*
 * Keeps the video's aspect ratio: once set, the height follows the width.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * aspectRatio is width divided by height; it stays 0 until setAspectRatio, and while it is 0 or
 * below the layout measures like a plain RelativeLayout.
 */
public class AspectRatioRelativeLayout extends RelativeLayout {
    private float aspectRatio;

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * requestLayout makes the next layout pass measure again with the new ratio.
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Width 1080 and ratio 16/9 (about 1.78) give a height of 607. The cast drops the
            // fraction, and EXACTLY overrides whatever height the parent asked for.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

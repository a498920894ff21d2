package com.drarivik.browser.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The address popup's search-engine icon; a new icon may fade in. */
public class SearchIconView extends ImageView {
    public SearchIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcon(int resId, boolean animate) {
        setImageResource(resId);
        if (animate) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200L);
        }
    }
}

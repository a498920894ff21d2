package com.drarivik.browser.plugin.card.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The home search card's bar; it keeps the colour it was given so a screenshot can restore it. */
public class SearchBarView extends LinearLayout {
    private int backgroundColor;

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        super.setBackgroundColor(color);
    }

    public int getBackgoundColor() {
        return backgroundColor;
    }
}

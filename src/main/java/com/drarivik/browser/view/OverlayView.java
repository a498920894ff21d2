package com.drarivik.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A view shown over the browser window (BrowserActivity keeps the one shown); dismiss takes it off. */
public class OverlayView extends FrameLayout {
    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}

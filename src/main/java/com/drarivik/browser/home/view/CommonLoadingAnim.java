package com.drarivik.browser.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The spinning loading sign shown while the grid or the voice search waits. */
public class CommonLoadingAnim extends ProgressBar {
    public CommonLoadingAnim(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public CommonLoadingAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}

package com.drarivik.browser.core.kandroidwebview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds the web view (or its frame) of one page.
 */
public class KAndroidWebViewFlipper extends FrameLayout {
    public KAndroidWebViewFlipper(Context context) {
        super(context);
    }
}

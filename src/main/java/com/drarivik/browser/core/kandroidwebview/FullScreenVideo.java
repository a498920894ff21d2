package com.drarivik.browser.core.kandroidwebview;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * The black full-screen layer a page's video plays in.
 */
public class FullScreenVideo extends FrameLayout {
    public FullScreenVideo(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }
}

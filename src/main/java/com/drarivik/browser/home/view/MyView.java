package com.drarivik.browser.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view that shows the home page's last screenshot while the browser starts; the listener is
 * told once, when the screenshot is on it (or there is none to show).
 */
public class MyView extends FrameLayout {
    public interface ScreenShotAddedListener {
        void onScreenShotAdded();
    }

    private ScreenShotAddedListener listener;

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScreenShotAddedListener(ScreenShotAddedListener listener) {
        this.listener = listener;
    }

    public void setScreenShot(Bitmap screenShot) {
        if (screenShot != null) {
            setBackground(new BitmapDrawable(getResources(), screenShot));
        }
        ScreenShotAddedListener told = listener;
        listener = null;
        if (told != null) {
            told.onScreenShotAdded();
        }
    }
}

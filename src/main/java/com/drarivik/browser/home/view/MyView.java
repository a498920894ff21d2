package com.drarivik.browser.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view that shows the home page's last screenshot while the browser starts; the listener is
 * told once the screenshot is on it.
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
        setBackground(new BitmapDrawable(getResources(), screenShot));
        if (listener != null) {
            listener.onScreenShotAdded();
        }
    }
}

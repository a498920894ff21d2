package com.drarivik.browser.news;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Draws a view into a bitmap of its size on the main thread; the result is left in bitmap. */
class BitmapLoadTask implements Runnable {
    final View view;
    final Bitmap.Config config;
    /** The capture flag of captureBitmap; a list page draws the same either way. */
    final boolean flag;
    Bitmap bitmap;

    BitmapLoadTask(View view, Bitmap.Config config, boolean flag) {
        this.view = view;
        this.config = config;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), config);
        view.draw(new Canvas(bitmap));
    }
}

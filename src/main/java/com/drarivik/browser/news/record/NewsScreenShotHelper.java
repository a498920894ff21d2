/*
 * Renders row views off screen onto a screen-sized RGB_565 bitmap prefilled with the day or night
 * background. createScreenShot creates and binds each item's view fresh, lays it out at full width
 * and natural height, and stacks the rows top to bottom until the screen is filled.
 */
package com.drarivik.browser.news.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;

import com.drarivik.browser.news.NewsListItem;

import java.util.List;

/**
 * Draws the news part of the home page's screenshot, one screen wide and high: the rows a channel
 * last showed, or, with none, the list's empty background.
 */
public class NewsScreenShotHelper {
    static final int DAY_BACKGROUND = Color.WHITE;
    static final int NIGHT_BACKGROUND = 0xff2b2e33;

    public static Bitmap createDefaultScreenShot(Context context, boolean isNight) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.RGB_565);
        bitmap.eraseColor(isNight ? NIGHT_BACKGROUND : DAY_BACKGROUND);
        return bitmap;
    }

    /** Null when no row could be drawn. */
    static Bitmap createScreenShot(Context context, boolean isNight, List<NewsListItem> items) {
        Bitmap bitmap = createDefaultScreenShot(context, isNight);
        Canvas canvas = new Canvas(bitmap);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(bitmap.getWidth(), View.MeasureSpec.EXACTLY);
        // UNSPECIFIED lets each row report its own natural height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int top = 0;
        // Stops once top reaches the bitmap height, so the last row drawn may be cut off. Example:
        // with height 1920 and rows of 300, rows start at 0 through 1800; the seventh is drawn
        // partly, then top becomes 2100.
        for (int i = 0; i < items.size() && top < bitmap.getHeight(); i++) {
            View row = items.get(i).createView(context);
            if (row == null) {
                continue;
            }
            items.get(i).bindView(row);
            row.measure(widthSpec, heightSpec);
            row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
            // save and restore keep one row's translation from adding to the next.
            canvas.save();
            canvas.translate(0, top);
            row.draw(canvas);
            canvas.restore();
            top += row.getMeasuredHeight();
        }
        return top == 0 ? null : bitmap;
    }
}

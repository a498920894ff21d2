package com.drarivik.browser.news;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListView;

/** The placeholder list shown behind the news list while its data loads, in the listener's colours. */
public class DefaultNewsListView extends ListView {
    public DefaultListDrawListener drawListener;

    public DefaultNewsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (drawListener != null) {
            canvas.drawColor(drawListener.getBgColor());
        }
        super.dispatchDraw(canvas);
    }
}

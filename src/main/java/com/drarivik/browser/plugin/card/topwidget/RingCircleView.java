package com.drarivik.browser.plugin.card.topwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/** One ring of a RingCircle, drawn with the circle's paint and stroke. */
class RingCircleView extends View {
    private final RingCircle circle;

    RingCircleView(RingCircle circle, Context context) {
        super(context);
        this.circle = circle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f - circle.strokeWidth;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circle.paint);
    }
}

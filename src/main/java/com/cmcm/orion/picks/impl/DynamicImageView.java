/*
 * An image moved by drags and device tilt (DynamicImageTouchHandler, ImageTiltScroller) through its
 * matrix.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DynamicImageView extends ImageView {
    /**
     * The touch and tilt handlers change this matrix in place; the screen only shows a change
     * after applyMatrix.
     */
    final Matrix matrix = new Matrix();

    public DynamicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the MATRIX scale type the view draws through its image matrix, so the matrix alone
        // decides where the image sits and how big it is.
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Call this after each change to matrix; it passes the matrix to the view and redraws it.
     */
    static void applyMatrix(DynamicImageView view) {
        view.setImageMatrix(view.matrix);
        view.invalidate();
    }

    /**
     * Runs frame on the view's thread at the next animation frame.
     */
    static void scheduleFrame(DynamicImageView view, Runnable frame) {
        view.postOnAnimation(frame);
    }
}

/*
 * A frame that turns about its Y axis between its first child (front) and its second (back):
 * setState shows a side at once, rotate turns to it after a delay and tells the listener.
 * Views sort by their list index, so a list's rows turn one after another from the top.
 */
package com.drarivik.browser.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RotateYView extends FrameLayout implements Comparable<RotateYView> {
    private static final int DURATION = 150;

    public interface RotateYAniListener {
        void onRotateStart();

        void onRotateEnd();

        void onRotateCancel();

        void onRotateRepeat();
    }

    private int index;
    private RotateYAniListener listener;

    public RotateYView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRotateYAniListener(RotateYAniListener listener) {
        this.listener = listener;
    }

    /** Shows the back (true) or the front (false) at once. */
    public void setState(boolean back) {
        getChildAt(0).setVisibility(back ? GONE : VISIBLE);
        getChildAt(1).setVisibility(back ? VISIBLE : GONE);
    }

    /** Turns to the back (true) or the front (false), starting after delay ms. */
    public void rotate(final boolean back, int delay) {
        final RotateYAniListener l = listener;
        animate().setListener(null).cancel();
        setRotationY(0);
        animate().rotationY(90).setDuration(DURATION).setStartDelay(delay).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (l != null) {
                    l.onRotateStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setState(back);
                setRotationY(-90);
                animate().rotationY(0).setDuration(DURATION).setStartDelay(0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (l != null) {
                            l.onRotateEnd();
                        }
                    }
                });
            }
        });
    }

    @Override
    public int compareTo(RotateYView other) {
        return index - other.index;
    }
}

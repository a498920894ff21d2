/*
 * A frame that turns about its Y axis between its first child (front) and its second (back):
 * setState shows a side at once, rotate turns to it after a delay and tells the listener that is
 * set when the turn starts and ends.
 * Views sort by their list index, so a list's rows turn one after another from the top.
 */
package com.drarivik.browser.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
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
    private ObjectAnimator animator;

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
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ObjectAnimator.ofFloat(this, "rotationY", 0, 90);
        animator.setDuration(DURATION);
        animator.setStartDelay(delay);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onRotateStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setState(back);
                animator = ObjectAnimator.ofFloat(RotateYView.this, "rotationY", -90, 0);
                animator.setDuration(DURATION);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null) {
                            listener.onRotateEnd();
                        }
                    }
                });
                animator.start();
            }
        });
        animator.start();
    }

    @Override
    public int compareTo(RotateYView other) {
        return index - other.index;
    }
}

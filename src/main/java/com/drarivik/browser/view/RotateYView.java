package com.drarivik.browser.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Two faces, its first child (normal) and its second (edit mode); rotate turns it about the Y axis
 * from one to the other. Views sort by their index.
 */
public class RotateYView extends FrameLayout implements Comparable<RotateYView> {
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

    /** Shows the edit face when true, the normal face when false, without animation. */
    public void setState(boolean edit) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility((i == 1) == edit ? View.VISIBLE : View.GONE);
        }
    }

    /** Turns to the edit face (true) or the normal face after delay ms. */
    public void rotate(final boolean edit, int delay) {
        ObjectAnimator out = ObjectAnimator.ofFloat(this, "rotationY", 0f, 90f);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setState(edit);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(out, ObjectAnimator.ofFloat(this, "rotationY", -90f, 0f));
        set.setDuration(150);
        set.setStartDelay(delay);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) listener.onRotateStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) listener.onRotateEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (listener != null) listener.onRotateCancel();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (listener != null) listener.onRotateRepeat();
            }
        });
        set.start();
    }

    @Override
    public int compareTo(RotateYView other) {
        return Integer.compare(index, other.index);
    }
}

/*
 * A vertical layout that shows rows added with addChildView by growing down from nothing over
 * the down time, telling its listener when the expansion starts and ends.
 */
package com.drarivik.browser.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ExpandAniLinearLayout extends LinearLayout {

    public interface OnLayoutAnimatListener {
        void onExpandStart();

        void onExpandEnd();
    }

    private OnLayoutAnimatListener listener;
    private int downTime = 900;

    public ExpandAniLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    public void setOnLayoutAnimatListener(OnLayoutAnimatListener listener) {
        this.listener = listener;
    }

    public void setDownTime(int downTime) {
        this.downTime = downTime;
    }

    /** Adds a row with the given id and size (-1: match the parent's width / -1 height: wrap). */
    public void addChildView(View child, int id, int width, int height, boolean clickable) {
        child.setId(id);
        child.setClickable(clickable);
        addView(child, new LayoutParams(width == -1 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                height == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
    }

    public void startExpand() {
        final ViewGroup.LayoutParams lp = getLayoutParams();
        measure(MeasureSpec.makeMeasureSpec(((View) getParent()).getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        ValueAnimator animator = ValueAnimator.ofInt(0, getMeasuredHeight());
        animator.setDuration(downTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.height = (Integer) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onExpandStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                requestLayout();
                if (listener != null) {
                    listener.onExpandEnd();
                }
            }
        });
        animator.start();
    }
}

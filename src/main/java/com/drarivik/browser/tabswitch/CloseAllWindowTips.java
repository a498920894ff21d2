/*
 * Styled text tip that bobs up and down in an endless loop when shown. Any cancel or end of that
 * loop hides it again through the shared listener.
 */
package com.drarivik.browser.tabswitch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.drarivik.browser.R;

public class CloseAllWindowTips extends TextView {

    /**
     * Current loop, or null before the first show; it is kept after a cancel, so hide checks
     * isRunning.
     */
    private ValueAnimator animator;

    public CloseAllWindowTips(Context context) {
        super(context);
        initView();
    }

    public CloseAllWindowTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CloseAllWindowTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void show(int animatorDistance) {
        // Cancelling fires the listener, which sets INVISIBLE. VISIBLE is set only afterwards, so
        // a restart leaves the tip shown.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        setVisibility(View.VISIBLE);
        // Bounces between getHeight() - d and getHeight() + d. With height 40 and distance 10, the
        // tip moves from 30 to 50 and back, taking 1000 ms each way. Before layout getHeight() is
        // 0, so the range is -d to d.
        animator = createAnimator(this, "translationY", 1000,
                animatorListener, getHeight() - animatorDistance, getHeight() + animatorDistance);
        // 2 is ValueAnimator.REVERSE, so each repeat plays back the way it came instead of jumping
        // to the start.
        animator.setRepeatMode(2);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * Only cancels; hiding the view is left to the listener's onAnimationCancel.
     */
    public void hide() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    private void initView() {
        setBackgroundResource(R.drawable.tabswitch_close_all_window_bg);
        setText(R.string.tab_switch_close_tips);
        setTextSize(16);
        setTextColor(getResources().getColor(R.color.tabs_page_page_bar_close_all));
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private ObjectAnimator createAnimator(Object target, String propertyName, int duration, AnimatorListenerAdapter animatorListener, float... values) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, propertyName, values);
        objectAnimator.addListener(animatorListener);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * Field initializers run before any constructor body, so the listener exists before show uses
     * it. With infinite repeats, the loop only ends through cancel.
     */
    private AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            setVisibility(View.INVISIBLE);
        }
    };
}

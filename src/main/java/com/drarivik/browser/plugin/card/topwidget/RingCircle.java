/*
 * Builds a pulsing-ring effect centered in this layout. On construction it adds ringCount ring
 * views that all share one centered layout. Each ring gets three infinitely restarting animators
 * that grow its scale from 1 to maxScale while fading its alpha from 1 to 0. Start delays are
 * staggered per ring, and all animators are collected into one AnimatorSet that plays them
 * together with a shared duration and interpolator.
 */
package com.drarivik.browser.plugin.card.topwidget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.cmcm.assistant.R;

import java.util.ArrayList;

public class RingCircle extends RelativeLayout {

    private int color;
    private int animDuration;
    private int delayStep;
    private int initialDelay;
    private int ringCount;
    private float maxScale;
    float strokeWidth;
    private float ringRadius;
    private boolean initialized = false;
    private RelativeLayout.LayoutParams layoutParams;
    private ArrayList<Animator> animators;
    private AnimatorSet animatorSet;
    Paint paint;
    private ArrayList<RingCircleView> ringViews = new ArrayList<RingCircleView>();

    public RingCircle(Context context) {
        super(context);
        init(context);
    }

    public RingCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RingCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors funnel here. In the layout editor nothing is set up, so fields keep
     * their defaults and no rings are added.
     */
    private void init(Context context) {
        if (!isInEditMode()) {
            // can't get resources in IDE layout editor =(
            color = context.getResources().getColor(R.color.publish_red_color);
            strokeWidth = dpToPx(context, 2);
            ringRadius = dpToPx(context, 5);
            animDuration = 5000;
            ringCount = 3;
            maxScale = 3f;
            initialDelay = 0;
            // Integer division: 5000/3 gives 1666 ms, so the rings start at 0, 1666 and 3332 ms,
            // spread evenly across one cycle.
            delayStep = animDuration/ringCount;

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(color);

            // The square is sized to hold the ring plus its stroke: at density 2, a 10 px radius
            // and a 4 px stroke give 28 by 28 px. The same params object is reused for every ring,
            // so all rings overlap at the center.
            layoutParams = new LayoutParams((int)(2*(ringRadius + strokeWidth)), (int)(2*(ringRadius + strokeWidth)));
            // -1 equals RelativeLayout.TRUE, which turns the rule on.
            layoutParams.addRule(CENTER_IN_PARENT, -1);

            animatorSet = new AnimatorSet();
            // An AnimatorSet's duration and interpolator are applied to every child animator,
            // replacing their own values.
            animatorSet.setDuration(animDuration);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animators = new ArrayList<Animator>();

            for(int i =0; i<ringCount;i++) {

                // The ring receives this layout, whose package-private paint and strokeWidth
                // fields are reachable from the same package.
                final RingCircleView ringCircleView = new RingCircleView(this, getContext());
                addView(ringCircleView, layoutParams);
                ringViews.add(ringCircleView);

                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(ringCircleView, "ScaleX", new float[]{1f, maxScale});
                scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
                // The start delay only offsets the first run; later repeats restart immediately,
                // so the stagger between rings is kept.
                scaleXAnimator.setStartDelay(delayStep*i);
                animators.add(scaleXAnimator);

                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(ringCircleView, "ScaleY", new float[]{1f, maxScale});
                scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
                scaleYAnimator.setStartDelay(delayStep*i);
                animators.add(scaleYAnimator);

                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(ringCircleView, "Alpha", new float[]{1f, 0f});
                alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
                alphaAnimator.setStartDelay(delayStep*i);
                animators.add(alphaAnimator);

            }
            animatorSet.playTogether(animators);
        }

    }

    /** The rings pulse while the layout is in a window; the endless animators stop once it leaves. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 5 dp at density 1.5 is 7.5,
     * plus 0.5 is 8 px.
     */
    private int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

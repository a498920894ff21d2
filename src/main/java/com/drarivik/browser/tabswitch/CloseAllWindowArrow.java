/*
 * Arrow image that, once shown, slides from the given offset back into place while fading in, and
 * loops every 1500 ms until hidden.
 */
package com.drarivik.browser.tabswitch;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.drarivik.browser.R;

public class CloseAllWindowArrow extends ImageView {

    private AnimatorSet animatorSet;

    public CloseAllWindowArrow(Context context) {
        super(context);
        setImageResource(R.drawable.ic_down_arrow);
        setVisibility(View.INVISIBLE);
    }

    public void show(int animatorDistance) {
        // Cancels any running loop first, so repeated show calls never leave two animations on the
        // view.
        hide();
        // RESTART snaps the arrow back to the offset each cycle; for example, a distance of 60
        // moves it up 60 px every 1.5 s.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, "translationY", animatorDistance, 0f).setDuration(1500);
        animator1.setRepeatMode(ObjectAnimator.RESTART);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator1.setInterpolator(new LinearInterpolator());

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, "alpha", 0, 1f).setDuration(1500);
        animator2.setRepeatMode(ObjectAnimator.RESTART);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setInterpolator(new ArrowAlphaInterpolator(this));

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2);
        animatorSet.start();
        setVisibility(View.VISIBLE);
    }

    /**
     * The view is made invisible only when a loop was running, but the reference is always
     * cleared.
     */
    public void hide() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
            setVisibility(View.INVISIBLE);
        }
        animatorSet = null;
    }

}

package com.drarivik.browser.tabswitch;

import android.animation.TimeInterpolator;
import android.view.View;

/** The close-all arrow's fade: in over the first half of each loop, out over the second; none while the arrow is hidden. */
class ArrowAlphaInterpolator implements TimeInterpolator {
    private final View arrow;

    ArrowAlphaInterpolator(View arrow) {
        this.arrow = arrow;
    }

    @Override
    public float getInterpolation(float input) {
        if (arrow.getVisibility() != View.VISIBLE) {
            return 0f;
        }
        return input < 0.5f ? input * 2 : (1 - input) * 2;
    }
}

package com.drarivik.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text button (an icon-font glyph) that dims to half while pressed, as SensorCircularView does.
 */
public class PressEffectTextView extends TextView {

    public PressEffectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.5f : 1f);
    }
}

/*
 * The interest picker of the first run (also on the edit-interest screen). It is one page, so
 * there is no page of its own for back to return to.
 */
package com.drarivik.browser.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SplashFragmentSelectInterest extends LinearLayout {

    public SplashFragmentSelectInterest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean canGoBack() {
        return false;
    }
}

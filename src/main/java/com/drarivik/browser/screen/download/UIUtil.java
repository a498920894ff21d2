/*
 * Converts dp to pixels by display density, rounded: 10 dp at density 1.5 gives 15.
 */
package com.drarivik.browser.screen.download;

import android.content.Context;

/** Sizes in screen pixels. */
public class UIUtil {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

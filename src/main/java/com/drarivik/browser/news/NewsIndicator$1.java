/*
 * Touch listener for the tab strip. It reports a click when the event's action code is 1, and for
 * every event it returns the result of the indicator's own FrameLayout touch handling.
 */
package com.drarivik.browser.news;

import android.view.MotionEvent;
import android.view.View;

import com.drarivik.base.utils.ClickReporter;

class NewsIndicator$1 implements View.OnTouchListener {
    final NewsIndicator indicator;

    NewsIndicator$1(NewsIndicator newsIndicator) {
        this.indicator = newsIndicator;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 1) {
            ClickReporter.onClick(false, "lbandroid_home_page_act", "act", "push", "content", "3");
        }
        return NewsIndicator.access$3200(this.indicator, event);
    }
}

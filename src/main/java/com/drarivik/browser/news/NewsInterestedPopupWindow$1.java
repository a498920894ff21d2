/*
 * Empty click listener on the popup's panel. Taps on the panel are handled here rather than
 * reaching the outer view's dismissing listener.
 */
package com.drarivik.browser.news;

import android.view.View;

class NewsInterestedPopupWindow$1 implements View.OnClickListener {
    final NewsInterestedPopupWindow window;

    NewsInterestedPopupWindow$1(NewsInterestedPopupWindow newsInterestedPopupWindow) {
        this.window = newsInterestedPopupWindow;
    }

    @Override
    public void onClick(View v) {
    }
}

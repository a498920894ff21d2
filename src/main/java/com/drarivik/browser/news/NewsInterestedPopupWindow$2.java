/*
 * Click listener on the popup's outer view that dismisses the popup. hasSubmitted is left as it
 * was, so an outside tap reports no submission.
 */
package com.drarivik.browser.news;

import android.view.View;

class NewsInterestedPopupWindow$2 implements View.OnClickListener {
    final NewsInterestedPopupWindow window;

    NewsInterestedPopupWindow$2(NewsInterestedPopupWindow newsInterestedPopupWindow) {
        this.window = newsInterestedPopupWindow;
    }

    @Override
    public void onClick(View v) {
        this.window.dismiss();
    }
}

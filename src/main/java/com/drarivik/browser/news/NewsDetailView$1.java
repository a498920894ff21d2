/*
 * Forwards a horizontal over-scroll past the left or right edge of the news web view to the view's
 * x5Frame, so the frame can react to sideways pulls beyond the page edge. The owning
 * NewsDetailView is captured at construction, and its x5Frame field is read on each event.
 */
package com.drarivik.browser.news;

import com.tencent.smtt.export.external.interfaces.IX5ScrollListener;

class NewsDetailView$1 implements IX5ScrollListener {
    final NewsDetailView outerView;
    
    NewsDetailView$1(NewsDetailView view) {
        this.outerView = view;
    }
    
    @Override
    public boolean onOverScroll(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only a purely horizontal over-scroll past the left or right edge is passed on to the frame
        if ((deltaX != 0 || deltaY != 0) && ((scrollX == 0 && deltaX < 0 || scrollX == scrollRangeX && deltaX > 0) && deltaY == 0 && this.outerView.x5Frame != null)) {
            // Example: at scrollX 0, a drag with deltaX -12 and deltaY 0 is passed on; the same
            // drag with deltaY 3 is not.
            this.outerView.x5Frame.onOverScroll(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        // Returns true for every over-scroll, whether or not it was forwarded.
        return true;
    }
}

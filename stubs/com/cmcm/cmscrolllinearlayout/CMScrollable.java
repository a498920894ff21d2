/*
 * Stand-in for the scroll-layout library com.cmcm.cmscrolllinearlayout, which no registry serves:
 * the members the home view calls, written from its callers.
 */
package com.cmcm.cmscrolllinearlayout;

/**
 * The inner list a CMScrollLinearLayout hands its scroll on to once the layout itself is scrolled
 * to its end (the home page's news list).
 */
public interface CMScrollable {
    boolean canScrollVertically(int direction);

    void onScrollBy(int y);

    void onScrollToTop();

    void onScrollStateChanged(CMScrollLinearLayout view, int scrollState);
}

/*
 * Stand-in for the scroll-layout library com.cmcm.cmscrolllinearlayout, which no registry serves:
 * the members the home view calls, written from its callers.
 */
package com.cmcm.cmscrolllinearlayout;

import android.view.View;

/** Told of a CMScrollLinearLayout's scroll state and position. */
public interface CMScrollLinearLayout$OnScrollChangeListener {
    void onScrollStateChanged(CMScrollLinearLayout view, int scrollState);

    void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}

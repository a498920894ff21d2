package com.cmcm.cmscrolllinearlayout;

import android.view.View;

/** Told of a CMScrollLinearLayout's scroll state and position. */
public interface CMScrollLinearLayout$OnScrollChangeListener {
    void onScrollStateChanged(CMScrollLinearLayout view, int scrollState);

    void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}

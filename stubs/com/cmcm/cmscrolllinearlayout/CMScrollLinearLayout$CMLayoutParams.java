/*
 * Stand-in for the scroll-layout library com.cmcm.cmscrolllinearlayout, which no registry serves:
 * the members the home view calls, written from its callers.
 */
package com.cmcm.cmscrolllinearlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A CMScrollLinearLayout child's layout params: topOffset is the room left above the child when
 * the layout is scrolled to its end (a match_parent child is that much shorter than the layout).
 */
public class CMScrollLinearLayout$CMLayoutParams extends LinearLayout.LayoutParams {
    public int topOffset;

    public CMScrollLinearLayout$CMLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMScrollLinearLayout$CMLayoutParams(int width, int height) {
        super(width, height);
    }

    public CMScrollLinearLayout$CMLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}

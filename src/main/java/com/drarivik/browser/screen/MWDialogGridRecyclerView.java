/*
 * Builds two one-pixel divider drawables in the mw_divider color at construction and hands them
 * out through getters to the grid's item decoration.
 */
package com.drarivik.browser.screen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.cmcm.assistant.R;

/**
 * The item grid of the MW dialog; it supplies the one-pixel dividers that MWGridItemDecoration
 * draws between cells.
 */
public class MWDialogGridRecyclerView extends RecyclerView {
    private final Drawable horizontalDrawable;
    private final Drawable verticalDrawable;

    /**
     * This is the only constructor, the one used when the view is inflated from layout XML.
     */
    public MWDialogGridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalDrawable = createDivider(context);
        // These are separate instances, so setting bounds on one while drawing leaves the other's
        // untouched.
        verticalDrawable = createDivider(context);
    }

    private static Drawable createDivider(Context context) {
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(context.getResources().getColor(R.color.mw_divider));
        // Gives an intrinsic width and height of one pixel each.
        divider.setSize(1, 1);
        return divider;
    }

    public Drawable getHorizontalDrawable() {
        return horizontalDrawable;
    }

    public Drawable getVerticalDrawable() {
        return verticalDrawable;
    }
}

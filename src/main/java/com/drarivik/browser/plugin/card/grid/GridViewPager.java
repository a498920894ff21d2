/*
 * Keeps the pager from taking touches away from a dragged cell: while the controller is in drag
 * mode it never intercepts, so move events reach the DragGridView.
 */
package com.drarivik.browser.plugin.card.grid;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** The quick-access grid's pages; it keeps still while a cell is dragged. */
public class GridViewPager extends ViewPager {
    private GridLayoutCardController gridController;

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Until a controller is set, the pager behaves as a plain ViewPager.
     */
    public void setGridController(GridLayoutCardController controller) {
        this.gridController = controller;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (gridController != null && gridController.isInDragMode()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

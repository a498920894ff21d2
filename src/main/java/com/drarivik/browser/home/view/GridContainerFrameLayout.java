/*
 * A frame that stores the grid controller handed to it, so code holding this view can reach that
 * controller. getGridController returns null until setGridController is called.
 */
package com.drarivik.browser.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.drarivik.browser.plugin.card.grid.GridLayoutCardController;

/** The home page's frame holding the quick-access grid of its grid controller. */
public class GridContainerFrameLayout extends FrameLayout {
    private GridLayoutCardController gridController;

    /**
     * This is the only constructor, so code that creates the frame directly must pass an
     * AttributeSet.
     */
    public GridContainerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGridController(GridLayoutCardController gridController) {
        this.gridController = gridController;
    }

    public GridLayoutCardController getGridController() {
        return gridController;
    }
}

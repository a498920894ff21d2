package com.drarivik.browser.plugin.card.grid.onclickevent;

import android.content.Context;

import com.drarivik.browser.plugin.card.grid.GridItem;

/** Handles a tap on a grid site; true when it was handled and the URL need not be loaded. */
public interface IOnItemClick {
    boolean onItemClick(GridItem item, Context context);
}

package com.drarivik.browser.plugin.card.grid.onclickevent;

import java.util.LinkedList;
import java.util.List;

/** The grid's tap handlers, asked in order; the grid controller adds its own to the list. */
public final class ItemClickHandlers {
    private ItemClickHandlers() {
    }

    public static List<IOnItemClick> create() {
        return new LinkedList<IOnItemClick>();
    }
}

package com.drarivik.browser.view.impl;

/** One entry of a ContextMenuView: its label, an icon resource (0: none) and its index. */
public class ContextMenuItem {
    private final String label;
    private final int iconRes;
    private final int index;

    public ContextMenuItem(String label, int iconRes, int index) {
        this.label = label;
        this.iconRes = iconRes;
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return label;
    }
}

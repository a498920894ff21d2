package com.drarivik.browser.ui.widget;

/**
 * Where a news page's share sheet was opened from: the detail page's bottom toolbar, or any other
 * entry (the page's own share button, the page script). Pages report the toolbar's entries apart.
 */
public enum ShareDialog {
    TOOLBAR,
    OTHER
}

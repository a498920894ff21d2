package com.drarivik.browser.ui.pulltorefresh;

/** How a refresh ended; the header shows the given text for a moment either way. */
public enum RefreshState {
    SUCCESS, FAILED
}

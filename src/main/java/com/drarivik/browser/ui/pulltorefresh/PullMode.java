package com.drarivik.browser.ui.pulltorefresh;

/** Which ends of a pull-to-refresh view may be pulled. */
public enum PullMode {
    DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
}

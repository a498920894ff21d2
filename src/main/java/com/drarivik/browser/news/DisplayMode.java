package com.drarivik.browser.news;

/** Day or night look of the channel tabs. */
public enum DisplayMode {
    INIT_MODE, NIGHT_MODE
}

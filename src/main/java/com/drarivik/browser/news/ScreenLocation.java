package com.drarivik.browser.news;

/** Where the channel tabs sit on the home screen. */
public enum ScreenLocation {
    INIT_POSITION, TOP_POSITION
}

package com.drarivik.base.app;

/** App-wide state flags. */
public class AppState {
    /** True from a page's start until it finishes loading. */
    public static volatile boolean pageLoading;
}

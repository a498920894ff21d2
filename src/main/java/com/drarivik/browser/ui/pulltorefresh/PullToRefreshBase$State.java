package com.drarivik.browser.ui.pulltorefresh;

/** The states a pull-to-refresh view passes through, handed to its OnPullEventListener. */
public enum PullToRefreshBase$State {
    RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, LOADED,
    PULL_TO_GOHOME, RELEASE_GOBACKHOME
}

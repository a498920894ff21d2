package com.drarivik.browser;

/** Where a tab or a load came from. */
public enum TabSource {
    FROM_DEFAULT, FROM_ADDRESS_BAR, FROM_HISTORY_OR_BOOKMARK, FROM_HOME_PAGE, FROM_LINK,
    FROM_ON_CREATE_WINDOW, FROM_SELF_ACTION
}

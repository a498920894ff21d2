package com.drarivik.browser;

/** What a tab shows: the home page, a web page, or a page of the app's own (news detail). */
public enum WebPageState {
    STATE_HOME_PAGE, STATE_WEB_PAGE, STATE_LOCAL_PAGE
}

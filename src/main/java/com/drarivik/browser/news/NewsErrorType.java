package com.drarivik.browser.news;

/** The last load's outcome for the list. */
public enum NewsErrorType {
    NO_ERROR, OTHER_ERROR, NET_ERROR
}

package com.drarivik.bookmarksync;

/** Why a bookmark-sync sign-in failed. */
public enum LoginErrorType {
    ERROR_NETWORK, ERROR_ACCOUNT, ERROR_SERVICE_UNAVAILABLE
}

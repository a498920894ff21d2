/*
 * Classifies bookmark list entries as folder, bookmark or unknown.
 */
package com.drarivik.browser.screen;

public enum BookmarkItemType {
    UNKNOWN, FOLDER, BOOKMARK;
}

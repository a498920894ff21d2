/*
 * One shared instance keeps the search flag that callers set; it starts false.
 */
package com.drarivik.browser.core;

/**
 * Whether a search is under way.
 */
public class SearchStatus {
    private static final SearchStatus INSTANCE = new SearchStatus();
    private boolean searchFlag;

    public static SearchStatus getInstance() {
        return INSTANCE;
    }

    public void setSearchFlag(boolean searchFlag) {
        this.searchFlag = searchFlag;
    }
}

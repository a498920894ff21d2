package com.drarivik.browser.ui.pulltorefresh;

/** The header's text the list sets before a pull shows it. */
public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}

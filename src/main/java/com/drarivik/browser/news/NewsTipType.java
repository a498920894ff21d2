package com.drarivik.browser.news;

/** The tip rows the list can insert. */
public enum NewsTipType {
    LocalNew, LastScreenTip
}

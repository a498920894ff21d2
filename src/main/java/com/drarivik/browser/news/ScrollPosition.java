package com.drarivik.browser.news;

/** A list's first visible row and that row's top, to return to it later. */
public class ScrollPosition {
    public int position;
    public int top;
}

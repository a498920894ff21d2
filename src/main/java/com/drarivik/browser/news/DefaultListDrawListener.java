package com.drarivik.browser.news;

/** The colours the placeholder list draws its rows in, switched by night mode. */
public interface DefaultListDrawListener {
    int getDividerColor();

    int getDivisionHeight();

    int getBgColor();

    void setIsNightMode(boolean isNight);
}

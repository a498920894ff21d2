package com.drarivik.browser.news.ttg;

/** Cache keys of the shopping-guide (TTG) lists, and the refresh time their request records. */
public class TtgConstants {
    public static final String KEY_ITEMS = "ttg_items";
    public static final String KEY_SPECIALS = "ttg_specials";
    /** When this process first requested the lists. */
    public static final long SPECIALS_TIME = System.currentTimeMillis();
}

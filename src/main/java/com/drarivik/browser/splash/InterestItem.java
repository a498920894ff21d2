package com.drarivik.browser.splash;

/** One news interest on the guide's interest page: the value sent to the server and whether it is picked. */
public class InterestItem {
    public String value;
    public boolean selected;
}

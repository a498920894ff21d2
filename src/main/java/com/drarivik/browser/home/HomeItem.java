package com.drarivik.browser.home;

/** One entry shown on the home page or the address popup: where it came from, its name, title and address. */
public class HomeItem {
    public HomeSourceType source;
    public String name;
    public String title;
    public String url;
}

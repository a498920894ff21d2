package com.drarivik.base;

/** URLs the browser treats specially, and the open mode the last navigation was made in. */
public class UrlConstants {
    public static final String homeHost = "home.swift.example";
    public static final String HOME_URL = "http://" + homeHost + "/";
    /** The local URL of the shopping entry (opened like "ttg://" links). */
    public static final String localUrlPrefix = "local://ttg";
    /** Intent links of the shopping app, which the web view does not load. */
    public static final String taobaoIntentUrl = "intent://";
    public static int mode = 0;
}

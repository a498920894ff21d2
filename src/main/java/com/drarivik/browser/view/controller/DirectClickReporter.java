package com.drarivik.browser.view.controller;

import com.drarivik.base.utils.ClickReporter;
import com.drarivik.browser.home.data.DirectAd;

/** Reports a click on a direct (through) entry of the address popup. */
public class DirectClickReporter {

    /** "1" an app to install or open, "2" a web address. */
    public static String getClickType(DirectAd directAd) {
        return directAd != null && directAd.getType() == 1 ? "1" : "2";
    }

    public static void onClick(String clickType, boolean isSearchWord, String input, String name,
            String title, String source) {
        ClickReporter.onClick(false, "lbandroid_direct_click", "type", clickType,
                "search", isSearchWord ? "1" : "0", "keyword", input == null ? "" : input,
                "name", name == null ? "" : name, "title", title == null ? "" : title,
                "source", source == null ? "" : source);
    }
}

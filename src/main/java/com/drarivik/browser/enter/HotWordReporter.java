package com.drarivik.browser.enter;

import com.drarivik.base.utils.ClickReporter;

/** Reports what happens to a hot word: where it was (from, position) and the action (ac: 1 shown, 2 clicked). */
public class HotWordReporter {

    public static void report(String from, String position, String ac, String keyword) {
        ClickReporter.onClick(false, "lbandroid_hotword", "from", from, "pos", position, "ac", ac,
                "keyword", keyword == null ? "" : keyword);
    }
}

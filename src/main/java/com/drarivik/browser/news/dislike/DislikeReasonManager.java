package com.drarivik.browser.news.dislike;

import java.util.ArrayList;
import java.util.Arrays;

/** The reasons beside an item's own that a reader may give for disliking it. */
public class DislikeReasonManager {
    private static final DislikeReasonManager INSTANCE = new DislikeReasonManager();

    public static DislikeReasonManager getInstance() {
        return INSTANCE;
    }

    public ArrayList<String> getOtherReasons() {
        return new ArrayList<String>(Arrays.asList("内容质量差", "旧闻、重复", "标题党"));
    }
}

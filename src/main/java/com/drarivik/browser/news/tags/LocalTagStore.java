package com.drarivik.browser.news.tags;

import java.util.ArrayList;

/** The app's own "not interested" tags shown beside an item's tags. */
public class LocalTagStore {
    private static final LocalTagStore INSTANCE = new LocalTagStore();

    public static LocalTagStore getInstance() {
        return INSTANCE;
    }

    public ArrayList<String> getTags() {
        ArrayList<String> tags = new ArrayList<String>();
        tags.add("看过了");
        tags.add("不感兴趣");
        return tags;
    }
}

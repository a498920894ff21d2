package com.drarivik.browser.model;

import android.net.Uri;

/** A search engine: its name and the search URL with %s where the encoded words go. */
public class SearchEngine {
    private final String name;
    private final String urlTemplate;

    public SearchEngine(String name, String urlTemplate) {
        this.name = name;
        this.urlTemplate = urlTemplate;
    }

    public String getName() {
        return name;
    }

    public String buildSearchUrl(String keyword) {
        return urlTemplate.replace("%s", Uri.encode(keyword == null ? "" : keyword));
    }
}

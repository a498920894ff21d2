package com.drarivik.browser.plugin.card.data;

/** A home card as the entry reports name it: its type, and the page or video it opens. */
public class CardData {
    public String type;
    public String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}

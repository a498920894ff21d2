package com.drarivik.browser.plugin.card.mostvisit;

/** One most-visited page as the address popup lists it: title, address and visit count. */
public class MostVisitCard {
    private final String title;
    private final String url;
    private final int visits;

    public MostVisitCard(String title, String url, int visits) {
        this.title = title;
        this.url = url;
        this.visits = visits;
    }
}

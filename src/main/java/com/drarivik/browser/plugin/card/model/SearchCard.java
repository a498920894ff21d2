package com.drarivik.browser.plugin.card.model;

/** One entry the home search card rotates through: the keyword shown as its hint and a subtitle. */
public class SearchCard {
    public String keyword = "";
    public String subtitle = "";
}

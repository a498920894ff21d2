package com.drarivik.browser.plugin.card.data;

/** A home card as the entry reports name it: its type. */
public class CardData {
    public String type;
}

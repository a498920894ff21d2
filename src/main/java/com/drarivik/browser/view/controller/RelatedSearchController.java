package com.drarivik.browser.view.controller;

/** Makes the related-search cards that SearchCardManager puts into the home search card's rotation. */
public class RelatedSearchController {
    private static final RelatedSearchController INSTANCE = new RelatedSearchController();

    public static RelatedSearchController getInstance() {
        return INSTANCE;
    }

    public RelatedSearchCard createCard(String keyword) {
        return new RelatedSearchCard(keyword);
    }
}

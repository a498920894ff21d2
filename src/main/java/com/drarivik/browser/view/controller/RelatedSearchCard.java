package com.drarivik.browser.view.controller;

import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.browser.plugin.card.model.SearchCard;

import java.util.HashMap;

/** A search card made from a related-search keyword; it reports its own shows and clicks. */
public class RelatedSearchCard extends SearchCard {

    public RelatedSearchCard(String keyword) {
        this.keyword = keyword;
    }

    /** from: where the card was shown ("1" the home search card). */
    public void reportShow(String from) {
        report("show", from);
    }

    public void reportClick(String from) {
        report("click", from);
    }

    private void report(String act, String from) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("keyword", keyword);
        map.put("from", from);
        BehaviorLogManager.logEventAsync("lbandroid_related_search", act, map);
    }
}

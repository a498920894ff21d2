package com.drarivik.browser.news;

/** A banner item of the feed: it is not reported as a shown news item. */
public class NewsBannerItem extends NewsItem {
    public NewsBannerItem(com.cmcm.onews.model.ONewsScenario scenario) {
        super(scenario);
    }
}

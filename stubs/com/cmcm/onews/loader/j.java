/*
 * Stand-in for the news SDK's topic request (com.cmcm.onews.loader.j, the maker's): the items of
 * one topic (an item id) from the feed path, from its first page.
 */
package com.cmcm.onews.loader;

import android.net.Uri;

import com.cmcm.onews.model.ONewsScenario;

public class j extends m {
    private String topicId = "";

    public j(ONewsScenario scenario) {
        super(scenario);
    }

    public j a(String topicId) {
        this.topicId = topicId;
        return this;
    }

    /** From the topic's first page. */
    public j d() {
        e();
        return this;
    }

    @Override
    String params() {
        return super.params() + "&contentid=" + Uri.encode(topicId);
    }
}

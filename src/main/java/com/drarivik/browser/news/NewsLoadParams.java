package com.drarivik.browser.news;

import com.cmcm.onews.model.ONewsScenario;

/** What one list load asks for, handed through the SDK manager back to the list's listener. */
public class NewsLoadParams {
    public ONewsScenario scenario;
    public int action;
    public NewsListType listType;
    public long dataId;
}

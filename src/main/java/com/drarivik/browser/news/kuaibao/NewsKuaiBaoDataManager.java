package com.drarivik.browser.news.kuaibao;

/** Loads the beauty feed; no server serves it, so every load fails. */
public class NewsKuaiBaoDataManager {
    private static final NewsKuaiBaoDataManager INSTANCE = new NewsKuaiBaoDataManager();

    public static NewsKuaiBaoDataManager getInstance() {
        return INSTANCE;
    }

    public void loadNews(NewsKuaiBaoDataManager$OnNewsKuaiBaoDataListener listener, String feed) {
        listener.onError();
    }
}

package com.drarivik.browser.news.kuaibao;

import java.util.List;

/** Told of a beauty feed load's items, or of its failure. */
public interface NewsKuaiBaoDataManager$OnNewsKuaiBaoDataListener {
    void onError();

    void onItemsLoaded(List<KuaiBaoItem> items);
}

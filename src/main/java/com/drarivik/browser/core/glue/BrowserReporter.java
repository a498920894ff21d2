package com.drarivik.browser.core.glue;

import com.drarivik.base.cache.CacheWriter;
import com.drarivik.browser.BrowserPrefs;
import com.drarivik.browser.KTab;
import com.drarivik.browser.KTabController;
import com.drarivik.browser.webdata.TabsState;

/**
 * Records how the session ends (the exit type: 0 the user exited, 1 a crash, 2 the state was
 * saved, 3 tabs kept) together with the open tabs, which the next start may restore.
 */
public class BrowserReporter {
    private final KTabController tabController;

    public BrowserReporter(KTabController tabController) {
        this.tabController = tabController;
    }

    public void saveState(int type, boolean isSync) {
        TabsState state = new TabsState();
        for (int i = 0; i < tabController.getTabCount(); i++) {
            KTab tab = tabController.getTab(i);
            state.urls.add(tab.isHome() ? null : tab.getUrl());
        }
        state.currentIndex = tabController.getCurrentIndex();
        CacheWriter.getInstance().put("disk_cache_for_tabs", state);
        BrowserPrefs.setExitType(type, isSync);
    }

    /** A crash (type 1) is recorded with the tabs open at that moment. */
    public void report(int type, boolean isSync) {
        saveState(type, isSync);
    }
}

/*
 * Background body of PreloadCache.startPreload. It marks the cache as preloading and starts the
 * first PreloadLoader with the page size and the followed hero ids.
 */
package com.drarivik.browser.news.sdk;

import com.cmcm.onews.loader.m;
import com.cmcm.onews.loader.s;
import com.drarivik.base.app.AppLog;
import com.drarivik.base.utils.Logger;

class PreloadRunnable implements Runnable {
    final PreloadCache owner;
    final int pageSize;

    PreloadRunnable(PreloadCache preloadCache, int pageSize) {
        this.owner = preloadCache;
        this.pageSize = pageSize;
    }

    @Override
    public void run() {
        AppLog.log("Preload start!");
        // startTime is set before preloading, so awaitResult measures its wait from the moment the
        // preload began.
        PreloadCache.startTime = System.currentTimeMillis();
        this.owner.preloading = true;
        m loader = new m(PreloadCache.pendingScenario);
        loader.b(true);
        Logger.info("xgstag_noanim", "init sync:" + PreloadCache.pendingScenario.e() + ": pagesize:" + this.pageSize);
        new PreloadLoader(this.owner, false).c(new s[]{loader.e().a(this.pageSize).h(this.owner.getHeroIds())});
    }
}

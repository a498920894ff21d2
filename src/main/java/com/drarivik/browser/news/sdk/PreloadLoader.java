/*
 * Callbacks for the preload request. A non-empty result is stored on the PreloadCache and ends
 * preloading; an empty result triggers a single retry through a new loader.
 */
package com.drarivik.browser.news.sdk;

import com.cmcm.onews.loader.g;
import com.cmcm.onews.loader.o;
import com.cmcm.onews.loader.p;
import com.cmcm.onews.loader.r;
import com.cmcm.onews.loader.s;
import com.cmcm.onews.loader.t;
import com.drarivik.base.app.AppLog;
import com.drarivik.base.utils.Logger;
import com.drarivik.browser.news.NewsListView;

class PreloadLoader extends r {
    final PreloadCache cache;
    boolean retried = false;

    public PreloadLoader(PreloadCache preloadCache, boolean bRetry) {
        this.cache = preloadCache;
        this.retried = bRetry;
    }

    @Override
    protected void a(s loader, o data) {
        super.a(loader, data);
        // The retry loader is built with retried set, so it does not retry again. If the retry
        // also gets nothing, preloading stays true and awaitResult waits until its 6000 ms cap.
        if (data == null || data.a() == null || data.a().size() <= 0) {
            if (!this.retried) {
                AppLog.log("Preload network, no data!");
                this.retried = true;
                s fl = new g(PreloadCache.pendingScenario);
                new PreloadLoader(this.cache, true).c(new s[]{fl});
            }
        } else {
            this.cache.result = data;
            AppLog.log("Preload over.");
            this.cache.preloading = false;
            Logger.debug("xgstag_noanim", "Preload onLoadResultInBackground");
            // A result of type p is stored, but the list view is not notified.
            if (!(this.cache.result instanceof p)) {
                NewsListView.notifyPreloadReady();
            }
        }
    }

    @Override
    protected void a(t arg0) {
        super.a(arg0);
        Logger.debug("xgstag_noanim", "Preload onLoadFinishedInBackground");
    }

    @Override
    protected void a() {
        super.a();
        SDKNewsManager.reportPullNews("preload", 0);
    }
}

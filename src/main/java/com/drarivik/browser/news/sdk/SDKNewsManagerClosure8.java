/*
 * Load-more loader callbacks for SDKNewsManager. On start it marks loading; on result it delivers
 * the converted items, or a failure, to the manager's newsListener and passes back the caller's
 * callback object. A result from a loader that is no longer NewsLoaderSession's current one
 * becomes a failure, so a superseded request cannot append stale items.
 */
package com.drarivik.browser.news.sdk;

import com.cmcm.onews.loader.o;
import com.cmcm.onews.loader.q;
import com.cmcm.onews.loader.r;
import com.cmcm.onews.loader.s;
import com.cmcm.onews.loader.u;
import com.cmcm.onews.model.ONews;
import com.drarivik.browser.news.NewsItem;

import java.util.ArrayList;
import java.util.List;

class SDKNewsManagerClosure8 extends r {
    final SDKNewsManager manager;
    final Object callback;

    SDKNewsManagerClosure8(SDKNewsManager manager, Object callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    protected void a() {
        super.a();
        // isLoadingMore is cleared again when the result arrives.
        this.manager.isLoadingMore = true;
        this.manager.startTime = System.currentTimeMillis();
        SDKNewsManager.reportPullNews("pullmore", this.manager.channelId);
    }

    @Override
    protected void a(s task, o data) {
        super.a(task, data);
        this.manager.isLoadingMore = false;
        if (NewsLoaderSession.getInstance().isCurrentLoader(this)) {
            q infoData = (q) data;
            // Failure needs both c not equal to 1 and h() false; either condition alone lets the
            // result through.
            if (infoData.c != 1 && !infoData.h()) {
                this.manager.newsListener.onMoreFailed(this.callback);
                SDKNewsManager.access$3900(this.manager, "0");
            } else {
                List<ONews> values = new ArrayList<>();
                u.b(values, infoData.a());
                List<NewsItem> items = SDKNewsManager.access$3500(this.manager, values);
                if (items == null || items.size() == 0) {
                    SDKNewsManager.access$3600(this.manager, "more");
                } else {
                    SDKNewsManager.access$3900(this.manager, "1");
                }
                // Called even when conversion yields no items, so the listener gets an empty or
                // null list after the "more" report.
                this.manager.newsListener.onMoreLoaded(items, this.callback);
            }
        } else {
            this.manager.newsListener.onMoreFailed(this.callback);
        }
    }
}

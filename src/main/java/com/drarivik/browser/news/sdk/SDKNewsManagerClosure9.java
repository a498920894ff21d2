/*
 * Detail loader for one NewsItem that reports through an OnDetailedData callback. On success it
 * copies the loaded fields onto the item's own news. It then builds a NewsArticle from the loaded
 * news using the stored scenario and the item's source scenario. With no network, or on any
 * exception, it reports an error instead.
 */
package com.drarivik.browser.news.sdk;

import android.text.TextUtils;

import com.cmcm.onews.loader.ONewsDetailLoader;
import com.cmcm.onews.loader.q;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.drarivik.base.utils.Logger;
import com.drarivik.browser.news.NewsArticle;
import com.drarivik.browser.news.NewsItem;

final class SDKNewsManagerClosure9 extends ONewsDetailLoader {
    final NewsItem newsItem;
    final SDKNewsManager$OnDetailedData detailCallback;
    final ONewsScenario scenario;

    SDKNewsManagerClosure9(NewsItem newsItem, SDKNewsManager$OnDetailedData onDetailedData, ONewsScenario oNewsScenario) {
        this.newsItem = newsItem;
        this.detailCallback = onDetailedData;
        this.scenario = oNewsScenario;
    }

    @Override
    protected void a(q data) {
        super.a(data);
        try {
            if (data.g()) {
                this.detailCallback.onDetailError(new Exception("No network"));
                return;
            }
            // Only the first entry is used; an empty list throws here and the error goes to
            // onDetailError.
            ONews onews = (ONews) data.b.c().get(0);
            Logger.debug("xgstag_detailload", " newsdetail load time = " + data.d());
            onews.ad(this.newsItem.getDetailExtra());
            // Copying updates the item's own news with the loaded detail. If the item has no news,
            // only the returned article carries the new data.
            if (this.newsItem.getNews() != null) {
                ONews itemNews = this.newsItem.getNews();
                itemNews.ae(onews.al());
                itemNews.ag(onews.ao());
                itemNews.af(onews.am());
                itemNews.I(onews.M());
                itemNews.N(onews.R());
                itemNews.P(onews.U());
                itemNews.Q(onews.V());
                itemNews.L(onews.P());
                itemNews.O(onews.T());
                itemNews.K(onews.O());
                itemNews.J(onews.N());
                itemNews.U(onews.aa());
                itemNews.S(onews.X());
                itemNews.X(onews.ae());
                itemNews.V(onews.ac());
                itemNews.ai(onews.aw());
                // ak is filled only when it is empty, so an existing value on the item is kept.
                if (TextUtils.isEmpty(itemNews.ak())) {
                    itemNews.ad(onews.ak());
                }
            }
            this.detailCallback.onDetailLoaded(NewsArticle.fromNews(onews, this.scenario, this.newsItem.getSourceScenario(), this.newsItem.getDetailExtra()));
        } catch (Exception e) {
            this.detailCallback.onDetailError(e);
            com.cmcm.onews.event.c.a();
        }
    }
}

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
            ONews onews = (ONews) data.b.c().get(0);
            Logger.debug("xgstag_detailload", " newsdetail load time = " + data.d());
            onews.ad(this.newsItem.getDetailExtra());
            if (this.newsItem.getNews() != null) {
                ONews onews2 = this.newsItem.getNews();
                onews2.ae(onews.al());
                onews2.ag(onews.ao());
                onews2.af(onews.am());
                onews2.I(onews.M());
                onews2.N(onews.R());
                onews2.P(onews.U());
                onews2.Q(onews.V());
                onews2.L(onews.P());
                onews2.O(onews.T());
                onews2.K(onews.O());
                onews2.J(onews.N());
                onews2.U(onews.aa());
                onews2.S(onews.X());
                onews2.X(onews.ae());
                onews2.V(onews.ac());
                onews2.ai(onews.aw());
                if (TextUtils.isEmpty(onews2.ak())) {
                    onews2.ad(onews.ak());
                }
            }
            this.detailCallback.onDetailLoaded(NewsArticle.fromNews(onews, this.scenario, this.newsItem.getSourceScenario(), this.newsItem.getDetailExtra()));
        } catch (Exception e) {
            this.detailCallback.onDetailError(e);
            com.cmcm.onews.event.c.a();
        }
    }
}

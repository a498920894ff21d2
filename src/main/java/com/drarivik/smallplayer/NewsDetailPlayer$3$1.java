/*
 * Applies the result of a news-detail request. A null article shows errors on both controllers,
 * and shows the 503 error page only when no related news is loaded. Otherwise the article is
 * stored through the activity, the owner's cached id, title, source, channel and cover are
 * refreshed, and the titles and detail view are updated (its list cleared, then the item's comments
 * asked for), and the related news are asked for when none are held. If the owner is active,
 * exposure and click reports are then sent before onNewsOpened.
 */
package com.drarivik.smallplayer;

import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.Logger;
import com.drarivik.browser.news.NewsArticle;
import com.drarivik.browser.news.NewsItem;
import com.drarivik.browser.news.sdk.ReportCollector;
import com.drarivik.browser.news.sdk.SDKNewsManager;
import com.drarivik.smallplayer.activity.NewsDetailPlayerActivity;

import java.util.HashMap;

class NewsDetailPlayer$3$1 implements Runnable {
	final NewsDetailPlayer$3 parent;
	final NewsArticle news;

	NewsDetailPlayer$3$1(NewsDetailPlayer$3 parent, NewsArticle news) {
		this.parent = parent;
		this.news = news;
	}

	@Override
	public void run() {
		if (this.news == null) {
			Logger.d("NewsDetailPlayer", "requestNewsDetail fail");
			if (this.parent.owner.controller != null) {
				this.parent.owner.controller.showError();
			}
			if (this.parent.owner.secondaryController != null) {
				this.parent.owner.secondaryController.showError();
			}
			if (this.parent.owner.relatedNews == null) {
				this.parent.owner.showError(503);
			}
		} else {
			Logger.d("NewsDetailPlayer", "requestNewsDetail success");
			// newsDetail is read back from the activity's getNews rather than taken from
			// this.news, so the owner holds whatever the activity stores.
			NewsDetailPlayerActivity.setNews(this.news);
			this.parent.owner.newsDetail = NewsDetailPlayerActivity
					.getNews();
			this.parent.owner.loading = false;
			this.parent.owner.newsId = this.parent.owner.newsDetail.getContentId();
			this.parent.owner.title = this.parent.owner.newsDetail.getTitle();
			this.parent.owner.source = this.parent.owner.newsDetail.getSource();
			this.parent.owner.channel = this.parent.owner.newsDetail.getChannel();
			this.parent.owner.coverUrl = this.parent.owner.newsDetail.getCoverUrl();
			// A newly loaded article starts from the beginning, so any seek target left over from
			// the previous article is cleared.
			this.parent.owner.pendingSeekPosition = 0;
			if (this.parent.owner.controller != null) {
				this.parent.owner.controller
						.setTitle(this.parent.owner.newsDetail.getTitle(),
								false);
			}
			if (this.parent.owner.secondaryController != null) {
				this.parent.owner.secondaryController
						.setTitle(this.parent.owner.newsDetail.getTitle(),
								false);
			}
			if (this.parent.owner.detailView != null) {
				this.parent.owner.detailView
						.setNews(this.parent.owner.newsDetail);
				this.parent.owner.detailView.refresh();
				this.parent.owner.detailView.loadComments();
			}
			// The related news are asked for once the detail is stored (onRecLoaded drops a list
			// landing before it), unless the item was picked from the related list held.
			if (this.parent.owner.relatedNews == null) {
				NewsItem item = NewsDetailPlayerActivity.getCurrentNews();
				SDKNewsManager.loadRecommendations(item, new NewsDetailPlayer$7(this.parent.owner, String.valueOf(item.getChannelId())));
			}
			// In state 101 the loading indicator is shown and then hidden straight away.
			if (this.parent.owner.playState.getState() == 101) {
				this.parent.owner.showLoading();
				this.parent.owner.hideLoading();
			}
			// Reports go out only while the owner is active. The click event always carries
			// click=1 along with the article's ctype, display and id.
			if (this.parent.owner.isActive()) {
				ReportCollector.getInstance().reportExposure(this.news);
				HashMap<String, String> map = new HashMap<>();
				map.put("ctype", this.news.getCType());
				map.put("display", this.news.getDisplay());
				map.put("contentid", this.news.getContentId());
				map.put("click", "1");
				BehaviorLogManager.logEventChecked(false,
						"lbandroid_news_list", "click", map);
				ReportCollector.getInstance().reportFromDetail(
						this.news);
				this.parent.owner.onNewsOpened();
			}
		}
	}
}

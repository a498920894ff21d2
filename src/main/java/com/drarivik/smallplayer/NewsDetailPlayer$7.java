/*
 * Receives related-news results for one channel. Empty results post a 504 display and report zero
 * items. A loaded list is copied into the owner's relatedNews behind the current news, and each
 * added item takes the detail's channel id. It then posts 502 and reports the item count.
 */
package com.drarivik.smallplayer;

import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.news.NewsItem;
import com.drarivik.browser.news.sdk.SDKNewsManager$OnRecData;
import com.drarivik.smallplayer.activity.NewsDetailPlayerActivity;

import java.util.ArrayList;
import java.util.List;

class NewsDetailPlayer$7
  implements SDKNewsManager$OnRecData
{
  final NewsDetailPlayer owner;
  final String channel;

  NewsDetailPlayer$7(NewsDetailPlayer owner, String channel)
  {
    this.owner = owner;
    this.channel = channel;
  }
  
  @Override
  public void onEmpty()
  {
    Logger.d("chenyg", "获取相关新闻失败");
    ThreadUtils.postOnMain(new NewsDetailPlayer$7$3(this));
    // onEmpty posts 504 even without a detail, but it reports only when a detail exists.
    if (this.owner.newsDetail != null) {
      ShareReporter.reportRecommend(false, this.owner.newsDetail.getContentId(), null, "0", this.channel);
    }
  }
  
  @Override
  public void onRecLoaded(List<NewsItem> list)
  {
    // Results that arrive while there is no detail are dropped without any report.
    if (this.owner.newsDetail == null) {
      return;
    }
    if ((list == null) || (list.isEmpty()))
    {
      Logger.d("chenyg", "获取相关新闻为空");
      ThreadUtils.postOnMain(new NewsDetailPlayer$7$2(this));
      ShareReporter.reportRecommend(false, this.owner.newsDetail.getContentId(), null, "0", this.channel);
      return;
    }
    // A fresh list replaces any previous one. For example, three items give four entries, with
    // index 0 being the activity's news.
    this.owner.relatedNews = new ArrayList<>();
    this.owner.relatedNews.add(NewsDetailPlayerActivity.getNews());
    for (int i = 0; i < list.size(); i++)
    {
      this.owner.relatedNews.add(list.get(i));
    }
    // The first entry is the current news itself
    for (int i = 1; i < this.owner.relatedNews.size(); i++)
    {
      ((NewsItem)this.owner.relatedNews.get(i)).setChannelId(this.owner.newsDetail.getChannelId());
    }
    Logger.d("chenyg", "获取相关新闻成功");
    ThreadUtils.postOnMain(new NewsDetailPlayer$7$1(this));
    // The reported count is the list size, which excludes the prepended current news.
    ShareReporter.reportRecommend(false, this.owner.newsDetail.getContentId(), null, String.valueOf(list.size()), this.channel);
  }
}

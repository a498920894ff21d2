/*
 * Callback for the detail request. It logs each outcome and forwards it through ThreadUtils.post:
 * errors go to $3$2 and results go to $3$1.
 */
package com.drarivik.smallplayer;

import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.news.NewsArticle;
import com.drarivik.browser.news.sdk.SDKNewsManager$OnDetailedData;

class NewsDetailPlayer$3 implements SDKNewsManager$OnDetailedData
{
  final NewsDetailPlayer owner;

  NewsDetailPlayer$3(NewsDetailPlayer owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onDetailError(Exception exception)
  {
    Logger.d("NewsDetailPlayer", "OnDetailedFailed exception:" + exception);
    ThreadUtils.post(new NewsDetailPlayer$3$2(this));
  }
  
  @Override
  public void onDetailLoaded(NewsArticle news)
  {
    // A loaded result is dropped once the owner is destroyed. Errors are still posted, and $3$2
    // checks isActive instead.
    if (this.owner.destroyed) {
      return;
    }
    ThreadUtils.post(new NewsDetailPlayer$3$1(this, news));
  }
}

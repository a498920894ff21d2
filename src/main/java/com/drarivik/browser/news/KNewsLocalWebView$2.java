/*
 * Runnable that resets a KNewsLocalWebView to its list for one channel id: it clears the page
 * stack, hides and releases the detail view, removes the subject view and redraws. If channels are
 * loaded and one has the id, the home news list is refreshed. An id that is not among the channels
 * does nothing further. Without a channel list, the id is stored in pendingChannelId instead.
 */
package com.drarivik.browser.news;

import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.home.recommend.HomeRecommendManager;

class KNewsLocalWebView$2
  implements Runnable
{
  final KNewsLocalWebView webView;
  final long channelId;
  
  KNewsLocalWebView$2(KNewsLocalWebView webView, long channelId)
  {
    this.webView = webView;
    this.channelId = channelId;
  }
  
  public void run()
  {
    this.webView.pageStack.clear();
    this.webView.resetPageState();
    this.webView.hideDetail();
    // The detail view is released and removed only while it is still in the hierarchy.
    if ((this.webView.detailView != null) && (this.webView.detailView.getParent() != null))
    {
      this.webView.detailView.release();
      this.webView.removeView(this.webView.detailView);
    }
    if ((this.webView.subjectView != null) && (this.webView.subjectView.getParent() != null)) {
      this.webView.removeView(this.webView.subjectView);
    }
    this.webView.refreshViews();
    if (this.webView.channels != null)
    {
      for (int i = 0; i < this.webView.channels.size(); i++)
      {
        if (((NewsChannel)this.webView.channels.get(i)).getId() == this.channelId)
        {
          NewsListView newsListView = HomeRecommendManager.getInstance().getNewsListView();
          if (newsListView != null)
          {
            newsListView.refresh(false);
            return;
          }
          // When the list is not built yet, a single retry is posted; if the list is still missing
          // then, no refresh happens.
          ThreadUtils.post(new Runnable()
          {
            public void run()
            {
              NewsListView newsListView = HomeRecommendManager.getInstance().getNewsListView();
              if (newsListView != null) {
                newsListView.refresh(false);
              }
            }
          });
          return;
        }
      }
      return;
    }
    // Channels are not loaded yet, remember the requested one.
    this.webView.pendingChannelId = this.channelId;
  }
}

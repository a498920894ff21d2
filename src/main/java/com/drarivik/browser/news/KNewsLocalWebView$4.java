package com.drarivik.browser.news;

import java.util.List;

class KNewsLocalWebView$4
  implements NewsAdapter$OnNewsClickListener
{
  final KNewsLocalWebView webView;
  
  KNewsLocalWebView$4(KNewsLocalWebView webView)
  {
    this.webView = webView;
  }
  
  public void onNewsClick(NewsItem item, List<NewsItem> items, int position, int mode)
  {
    if (item == null) {
      return;
    }
    if (this.webView.urlListener != null) {
      this.webView.urlListener.onUrlChanged("local://news/");
    }
    if (this.webView.subjectView != null) {
      this.webView.subjectView.onLeave();
    }
    this.webView.openNews(item, FromPage.subject.name(), items, position, 0);
  }
}

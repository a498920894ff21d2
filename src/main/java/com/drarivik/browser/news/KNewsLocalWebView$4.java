package com.drarivik.browser.news;

import java.util.List;

class KNewsLocalWebView$4
  implements NewsAdapter$OnNewsClickListener
{
  final KNewsLocalWebView webView;
  
  KNewsLocalWebView$4(KNewsLocalWebView paramKNewsLocalWebView)
  {
    this.webView = paramKNewsLocalWebView;
  }
  
  public void onNewsClick(NewsItem paramNewsItem, List<NewsItem> paramList, int paramInt1, int paramInt2)
  {
    if (paramNewsItem == null) {
      return;
    }
    if (this.webView.urlListener != null) {
      this.webView.urlListener.onUrlChanged("local://news/");
    }
    if (this.webView.subjectView != null) {
      this.webView.subjectView.onLeave();
    }
    this.webView.openNews(paramNewsItem, FromPage.subject.name(), paramList, paramInt1, 0);
  }
}

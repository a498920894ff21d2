/*
 * Runnable that holds a web view and a URL, deferring handleUrl for that URL until the runnable
 * runs.
 */
package com.drarivik.browser.news;

class KNewsLocalWebView$3
  implements Runnable
{
  final KNewsLocalWebView webView;
  final String url;
  
  KNewsLocalWebView$3(KNewsLocalWebView webView, String url)
  {
    this.webView = webView;
    this.url = url;
  }
  
  public void run()
  {
    this.webView.handleUrl(this.url);
  }
}

/*
 * Runnable that closes a KNewsLocalWebView's detail or subject page and returns to the list. When
 * a detail view exists, it first scrolls the list the detail came from back to the saved position.
 * It then clears the page stack, removes the subject view, redraws and updates the current tab's
 * toolbar.
 */
package com.drarivik.browser.news;

import com.drarivik.browser.home.recommend.HomeRecommendManager;
import com.drarivik.browser.screen.BrowserActivity;

class KNewsLocalWebView$1
  implements Runnable
{
  final KNewsLocalWebView webView;
  
  KNewsLocalWebView$1(KNewsLocalWebView webView)
  {
    this.webView = webView;
  }
  
  public void run()
  {
    if (this.webView.detailView != null)
    {
      // Restore the position in the list the detail page was opened from.
      NewsListView newslistview;
      // The subject view's list is used only when the top of the stack is 2 and a subject view
      // exists; otherwise the home recommend list is used.
      if ((!this.webView.pageStack.isEmpty()) && (this.webView.pageStack.peek().intValue() == 2) && (this.webView.subjectView != null)) {
        newslistview = this.webView.subjectView.getNewsListView();
      }
      else
      {
        newslistview = HomeRecommendManager.getInstance().getNewsListView();
        if (newslistview == null) {
          newslistview = null;
        }
      }
      // Negative saved positions are skipped, leaving the list where it is.
      if ((newslistview != null) && (this.webView.detailView.listPosition >= 0)) {
        newslistview.listView.setSelection(this.webView.detailView.listPosition);
      }
    }
    // Runs even without a detail view, so the page always returns to its base state.
    this.webView.pageStack.clear();
    this.webView.resetPageState();
    if ((this.webView.subjectView != null) && (this.webView.subjectView.getParent() != null)) {
      this.webView.removeView(this.webView.subjectView);
    }
    this.webView.refreshViews();
    BrowserActivity.getInstance().getMainController().getTabManager().getCurrentTab().updateToolbar();
  }
}

/*
 * Reloads the current item once a jump has reached the callback URL. It rebuilds the from,
 * backtext and column parameters from the view's fields, resets the detail for the item's type and
 * the stay timer, and then loads the news at the saved list index and location type.
 */
package com.drarivik.browser.news;

import java.util.HashMap;

class NewsDetailView$18$1 implements Runnable {
    final NewsDetailView$18 listener;
    
    NewsDetailView$18$1(NewsDetailView$18 listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        HashMap<String, String> zMap = new HashMap<>();
        zMap.put("from", this.listener.outerView.fromSource);
        zMap.put("backtext", this.listener.outerView.backText);
        zMap.put("column", this.listener.outerView.newsColumn);
        // The resets come before loadNews so that the new load starts from a cleared detail and a
        // fresh stay time.
        this.listener.outerView.resetDetail(this.listener.outerView.currentItem.getDetailType());
        this.listener.outerView.resetStayTime();
        this.listener.outerView.loadNews(this.listener.outerView.currentItem, zMap, this.listener.outerView.listIndex, this.listener.outerView.locationType);
    }
}

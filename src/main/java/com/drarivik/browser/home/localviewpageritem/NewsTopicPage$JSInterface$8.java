/*
 * Opens the captured URL and title in a custom tab through the main controller, then logs a
 * sourceclick behavior event for the newsdetailpage screen.
 */
package com.drarivik.browser.home.localviewpageritem;

import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.browser.screen.BrowserActivity;

import java.util.HashMap;

class NewsTopicPage$JSInterface$8 implements Runnable {
    final String url;
    final String title;
    final NewsTopicPage$JSInterface jsInterface;

    NewsTopicPage$JSInterface$8(NewsTopicPage$JSInterface jsInterface, String url, String title) {
        this.jsInterface = jsInterface;
        this.url = url;
        this.title = title;
    }

    @Override
    public void run() {
        BrowserActivity.getInstance().getMainController().openCustomTab(this.url, this.title);
        HashMap hashMap = new HashMap();
        // The cid, turned into a string by concatenation, is added only when the page has a
        // current news item; otherwise the event is logged with an empty map.
        if (this.jsInterface.this$0.currentNews != null) {
            hashMap.put("cid", this.jsInterface.this$0.currentNews.getCid() + "");
        }
        BehaviorLogManager.onClick("newsdetailpage", "sourceclick", hashMap);
    }
}

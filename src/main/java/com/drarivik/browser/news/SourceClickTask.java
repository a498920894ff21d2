/*
 * Opens a link from the news detail page through the main controller's openLink, then logs a
 * sourceclick event under newsdetailpage.
 */
package com.drarivik.browser.news;

import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.browser.news.NewsDetailView.JSInterface;
import com.drarivik.browser.screen.BrowserActivity;

import java.util.HashMap;

class SourceClickTask implements Runnable {
    final JSInterface jsInterface;
    final String title;
    final String url;

    SourceClickTask(JSInterface jsInterface, String url, String title) {
        this.jsInterface = jsInterface;
        this.url = url;
        this.title = title;
    }

    @Override
    public void run() {
        BrowserActivity.getInstance().getMainController().openLink(this.url, this.title);
        HashMap hashMap = new HashMap();
        // cid is added only when currentNews is set; otherwise the event is logged with an empty
        // map.
        if (this.jsInterface.detailView.currentNews != null) {
            hashMap.put("cid", "" + this.jsInterface.detailView.currentNews.getCid());
        }
        BehaviorLogManager.onClick("newsdetailpage", "sourceclick", hashMap);
    }
}

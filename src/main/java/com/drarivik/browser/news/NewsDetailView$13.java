/*
 * Looks up a special share title when needed and then hands the share to shareWithApp through the
 * browser engine handler. The title comes from the main controller only for the "weibo" type and
 * only when the source page is not the assistant web page list. In every other case null is passed
 * as the title.
 */
package com.drarivik.browser.news;

import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.ui.widget.ShareDialog;

class NewsDetailView$13 implements Runnable {
    final NewsDetailView outerView;
    final String val$type;
    final ShareDialog val$dialog;
    
    NewsDetailView$13(NewsDetailView outerView, String type, ShareDialog shareDialog) {
        this.outerView = outerView;
        this.val$type = type;
        this.val$dialog = shareDialog;
    }
    
    @Override
    public void run() {
        String weiboTitle = null;
        if ("weibo".equals(this.val$type) && !this.outerView.fromSource.equals(FromPage.assistant_webpage_list)) {
            weiboTitle = BrowserActivity.getInstance().getMainController().getWeiboShareTitle();
        }
        BrowserEngine.getInstance().getHandler().post(new NewsDetailView$13$1(this, weiboTitle));
    }
}

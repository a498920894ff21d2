/*
 * Passes the share type, the dialog and the title looked up by NewsDetailView$13 to shareWithApp,
 * running on the engine's handler.
 */
package com.drarivik.browser.news;

class NewsDetailView$13$1 implements Runnable {
    final NewsDetailView$13 listener;
    final String weiboTitle;
    
    NewsDetailView$13$1(NewsDetailView$13 listener, String weiboTitle) {
        this.listener = listener;
        this.weiboTitle = weiboTitle;
    }
    
    @Override
    public void run() {
        this.listener.outerView.shareWithApp(this.listener.val$type, this.weiboTitle, this.listener.val$dialog);
    }
}

package com.drarivik.browser.news;

class NewsDetailView$13$1 implements Runnable {
    final NewsDetailView$13 listener;
    final String val$weiboTitle;
    
    NewsDetailView$13$1(NewsDetailView$13 newsdetailview_13, String str) {
        this.listener = newsdetailview_13;
        this.val$weiboTitle = str;
    }
    
    @Override
    public void run() {
        this.listener.outerView.shareWithApp(this.listener.val$type, this.val$weiboTitle, this.listener.val$dialog);
    }
}

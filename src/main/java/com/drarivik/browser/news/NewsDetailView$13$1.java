package com.drarivik.browser.news;

class NewsDetailView$13$1 implements Runnable {
    final NewsDetailView$13 listener;
    final String weiboTitle;
    
    NewsDetailView$13$1(NewsDetailView$13 newsdetailview_13, String weiboTitle) {
        this.listener = newsdetailview_13;
        this.weiboTitle = weiboTitle;
    }
    
    @Override
    public void run() {
        this.listener.outerView.shareWithApp(this.listener.val$type, this.weiboTitle, this.listener.val$dialog);
    }
}

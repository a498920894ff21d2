package com.drarivik.browser.home.localviewpageritem;

import com.drarivik.base.EmptyKLoadListener;
import com.drarivik.base.utils.ThreadUtils;

class NewsTopicPage$JSInterface$5 extends EmptyKLoadListener<String> {
    final NewsTopicPage$JSInterface jsInterface;
    final String callback;

    NewsTopicPage$JSInterface$5(NewsTopicPage$JSInterface newsTopicPage$JSInterface, String str) {
        this.jsInterface = newsTopicPage$JSInterface;
        this.callback = str;
    }

    @Override
    public void onSuccess(String str) {
        runCallback(str);
    }

    @Override
    public void onComplete() {
        runCallback("");
    }

    @Override
    public void onError(Exception exception) {
        runCallback("");
    }

    void runCallback(String str) {
        ThreadUtils.runOnUiThread(new NewsTopicPage$JSInterface$5$1(this, str));
    }
}

package com.drarivik.browser.news;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

class NewsDetailView$19$1 implements DialogInterface.OnClickListener {
    final NewsDetailView$19 listener;
    final JsResult val$result;
    
    NewsDetailView$19$1(NewsDetailView$19 news_detailview_19, JsResult jsResult) {
        this.listener = news_detailview_19;
        this.val$result = jsResult;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.val$result.confirm();
    }
}

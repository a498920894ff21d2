package com.drarivik.browser.news;

import android.text.TextUtils;

import com.drarivik.base.task.TaskExecutor;
import com.drarivik.browser.news.NewsDetailView.JSInterface;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.view.impl.SnapshotShareHelper;

class ShareSnapshotTask implements Runnable {
    final JSInterface jsInterface;
    final String url;
    final String title;
    final String extra;

    ShareSnapshotTask(JSInterface jSInterface, String str, String str2, String str3) {
        this.jsInterface = jSInterface;
        this.url = str;
        this.title = str2;
        this.extra = str3;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(this.url)) {
            SnapshotShareHelper.share(BrowserActivity.getInstance(), this.title, this.extra, "wait_to_snap");
        } else {
            TaskExecutor.execute(new SnapshotTask(this), "image");
        }
    }
}

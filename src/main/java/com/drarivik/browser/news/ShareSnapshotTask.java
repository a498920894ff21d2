/*
 * Starts a snapshot share. With an empty URL it shares at once, using the marker path
 * wait_to_snap. Otherwise TaskExecutor runs SnapshotTask under the name image, which saves a
 * snapshot and hands its path to SnapshotShareTask.
 */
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

    ShareSnapshotTask(JSInterface jsInterface, String url, String title, String extra) {
        this.jsInterface = jsInterface;
        this.url = url;
        this.title = title;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(this.url)) {
            SnapshotShareHelper.share(BrowserActivity.getInstance(), this.title, this.extra, "wait_to_snap");
        } else {
            // SnapshotTask and SnapshotShareTask read url, title and extra back from this task.
            TaskExecutor.execute(new SnapshotTask(this), "image");
        }
    }
}

/*
 * Final step of a snapshot share: passes the saved snapshot path, plus the original task's title
 * and extra, to SnapshotShareHelper with the current BrowserActivity.
 */
package com.drarivik.browser.news;

import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.view.impl.SnapshotShareHelper;

class SnapshotShareTask implements Runnable {
    final SnapshotTask snapTask;
    final String path;

    SnapshotShareTask(SnapshotTask snapshotTask, String path) {
        this.snapTask = snapshotTask;
        this.path = path;
    }

    @Override
    public void run() {
        SnapshotShareHelper.share(BrowserActivity.getInstance(), this.snapTask.shareTask.title, this.snapTask.shareTask.extra, this.path);
    }
}

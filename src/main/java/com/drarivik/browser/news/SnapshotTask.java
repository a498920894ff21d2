/*
 * Saves a snapshot of the share task's URL through the main controller, then posts
 * SnapshotShareTask to the UI thread with the returned path.
 */
package com.drarivik.browser.news;

import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.screen.BrowserActivity;

class SnapshotTask implements Runnable {
    final ShareSnapshotTask shareTask;

    SnapshotTask(ShareSnapshotTask shareSnapshotTask) {
        this.shareTask = shareSnapshotTask;
    }

    @Override
    public void run() {
        String saveSnapshot = BrowserActivity.getInstance().getMainController().saveSnapshot(this.shareTask.url, false);
        ThreadUtils.runOnUiThread(new SnapshotShareTask(this, saveSnapshot));
    }
}

/*
 * Runnable that starts a bookmark sync of type SYNC_FROM_START through the shared SyncMananger
 * instance whenever it is run.
 */
package com.drarivik.browser;

import com.drarivik.bookmarksync.SyncMananger;
import com.drarivik.bookmarksync.SyncType;

class MainController$22 implements Runnable {
    final MainController controller;

    MainController$22(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        SyncMananger.getInstance().startSync(SyncType.SYNC_FROM_START);
    }
}

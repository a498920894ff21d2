package com.drarivik.browser;

/**
 * Runnable that shows whatever bar bookmarkSyncInfobar holds when it runs, not when it was posted.
 */
class MainController$38 implements Runnable {
    final MainController controller;

    MainController$38(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.showBookmarkSyncInfobar(this.controller.bookmarkSyncInfobar);
    }
}

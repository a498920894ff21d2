package com.drarivik.browser;

/**
 * Runnable that dismisses the held bookmark-sync infobar and then clears the field; the field must
 * be non-null when it runs.
 */
class MainController$39 implements Runnable {
    final MainController controller;

    MainController$39(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.bookmarkSyncInfobar.dismiss();
        this.controller.bookmarkSyncInfobar = null;
    }
}

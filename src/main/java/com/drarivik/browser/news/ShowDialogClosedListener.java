/*
 * Dialog listener for ShowDialogTask: a close with which equal to 0 calls downloadApk with the
 * task's URL, and any other value does nothing.
 */
package com.drarivik.browser.news;

import com.drarivik.base.ui.SmartDialogListeners.KSmartDialogListener;

class ShowDialogClosedListener implements KSmartDialogListener {
    final ShowDialogTask task;

    ShowDialogClosedListener(ShowDialogTask showDialogTask) {
        this.task = showDialogTask;
    }

    @Override
    public void onDialogClosed(int which, boolean[] checkedStatus) {
        if (which == 0) {
            this.task.jsInterface.detailView.downloadApk(this.task.url);
        }
    }
}

/*
 * Close listener for a SmartDialog that either shares the captured text or dismisses the dialog,
 * depending on the button index it reports.
 */
package com.drarivik.browser;

import com.drarivik.base.ui.SmartDialog;
import com.drarivik.base.ui.SmartDialog$KSmartDialogListener;
import com.drarivik.base.utils.ShareUtils;

class MainController$42 implements SmartDialog$KSmartDialogListener {
    final SmartDialog dialog;
    final String text;
    final MainController controller;

    MainController$42(MainController mainController, String text, SmartDialog smartDialog) {
        this.controller = mainController;
        this.text = text;
        this.dialog = smartDialog;
    }

    @Override
    public void onDialogClosed(int which, boolean[] checkedStatus) {
        // Index 0 shares through ShareUtils with fixed resources and returns without dismissing;
        // index 1 only dismisses; any other index does nothing.
        if (which == 0) {
            ShareUtils.share(this.controller.activity, 2130837722, R.string.core_infobar_allow, this.text);
            return;
        }
        if (1 == which) {
            this.dialog.dismissSelf();
        }
    }
}

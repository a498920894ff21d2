/*
 * Dialog close listener that ignores which button closed the dialog, so closing triggers no
 * controller action.
 */
package com.drarivik.browser;

import com.drarivik.base.ui.SmartDialog$KSmartDialogListener;

class MainController$7 implements SmartDialog$KSmartDialogListener {
    final MainController controller;

    MainController$7(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void onDialogClosed(int which, boolean[] checkedStatus) {
    }
}

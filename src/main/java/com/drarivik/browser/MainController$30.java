package com.drarivik.browser;

import com.drarivik.browser.view.impl.KMenuPopWindow;

/**
 * Dismiss listener for the menu popup that detaches the popup view from the root view and drops the
 * reference. isMenuShowing is always cleared, even when no popup was attached.
 */
class MainController$30 implements KMenuPopWindow.OnDismissListener {
    final MainController controller;

    MainController$30(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss() {
        if (this.controller.menuPopWindow != null) {
            this.controller.rootView.removeView(this.controller.menuPopWindow);
            // Nulling the field means a second dismiss will not try to remove the view again.
            this.controller.menuPopWindow = null;
        }

        this.controller.isMenuShowing = false;
    }
}

package com.drarivik.browser;

import android.view.View;

import com.drarivik.browser.view.impl.NovelBookListPopWindow;

/**
 * Dismiss listener for the novel book list popup. It hides the controller's mask and clears
 * isNovelListShown, but only when the list is marked shown and the mask exists.
 */
class MainController$29 implements NovelBookListPopWindow.OnDismissListener {
    final MainController controller;

    MainController$29(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss() {
        if (this.controller.isNovelListShown && this.controller.novelListMask != null) {
            this.controller.isNovelListShown = false;
            // 8 is View.GONE, so the mask also stops taking layout space.
            this.controller.novelListMask.setVisibility(View.GONE);
        }

    }
}

/*
 * Handles closing of the dialog built by NewsTopicPage$JSInterface$1: only button index 0 calls
 * confirmAction on the outer page with the target that runnable stored.
 */
package com.drarivik.browser.home.localviewpageritem;

import com.drarivik.base.ui.SmartDialog$KSmartDialogListener;

class NewsTopicPage$JSInterface$1$1 implements SmartDialog$KSmartDialogListener {
    final NewsTopicPage$JSInterface$1 parent;

    NewsTopicPage$JSInterface$1$1(NewsTopicPage$JSInterface$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onDialogClosed(int which, boolean[] checked) {
        // Button 0 confirms the action for the stored target
        if (which == 0) {
            this.parent.jsInterface.this$0.confirmAction(this.parent.target);
        }
    }
}

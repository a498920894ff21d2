/*
 * Handler bound to the Looper of the thread that creates it. It serves three message codes for the
 * controller. Codes 4 and 5 set isProgressShowing before showing or dismissing the progress
 * dialog. Code 6 builds a fresh app-state view and adds it to rootView. Other codes are ignored.
 */
package com.drarivik.browser;

import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import com.drarivik.browser.model.impl.manager.AppStateManager;

class MainController$32 extends Handler {
    final MainController controller;

    MainController$32(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 4:
                this.controller.isProgressShowing = true;
                this.controller.showProgressDialog();
                break;
            case 5:
                this.controller.isProgressShowing = false;
                this.controller.dismissProgressDialog();
                break;
            case 6:
                // -1 is MATCH_PARENT for both sizes and gravity 17 is Gravity.CENTER. Each code-6
                // message adds another view, and appStateView keeps only the latest one.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = 17;
                this.controller.appStateView = AppStateManager.getInstance().createView(this.controller.getContext());
                this.controller.rootView.addView(this.controller.appStateView, params);
                break;
            default:
                break;
        }

    }
}

/*
 * Handler that maps each message's what code to a controller action: acting on a URL, removing
 * queued messages, hiding home, loading web icons, sharing, or showing and hiding a loading view.
 * For code 102 the sender must put the URL under the key url and pick the action in arg1. The
 * loading view lives in the controller's loadingBar field, which 1005 replaces and 1006 dismisses.
 */
package com.drarivik.browser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarivik.base.ui.ProgressBarView;
import com.drarivik.base.utils.SystemUtils;

class MainController$43 extends Handler {
    final MainController controller;

    MainController$43(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 102:
                String string = message.getData().getString("url");
                // A missing or empty url drops the message whatever arg1 holds.
                if (string != null && string.length() != 0) {
                    switch (message.arg1) {
                        case 2:
                            Bundle data = message.getData();
                            String title = data.containsKey("title") ? data.getString("title") : "";
                            com.drarivik.browser.view.impl.LinkShareHelper.share(this.controller.getContext(), string, title, "");
                            break;
                        case R.string.contextmenu_copy_link:
                            SystemUtils.copyToClipboard(string, this.controller.activity);
                            break;
                        case R.string.contextmenu_open_new_tab:
                        case R.string.contextmenu_image_new_tab:
                            this.controller.openNewPage(string);
                            this.controller.showToast(null);
                            break;
                        case R.string.contextmenu_open:
                        case R.string.contextmenu_view_image:
                            this.controller.loadUrlOrHome(string, false);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 107:
                // Only removes still-queued code-107 messages from the controller's mainHandler.
                this.controller.mainHandler.removeMessages(107);
                break;
            case 111:
                this.controller.onHomeHidden();
                break;
            case 1003:
                this.controller.loadWebIcons();
                break;
            case 1004:
                String string2;
                // Without a data bundle the URL stays null, and a non-String obj becomes an empty
                // string, so shareUrl never gets a null first argument.
                if (message.getData() == null) {
                    string2 = null;
                } else {
                    string2 = message.getData().getString("url");
                }
                if (message.obj instanceof String) {
                    this.controller.shareUrl((String) message.obj, string2);
                    break;
                }
                this.controller.shareUrl("", string2);
                break;
            case 1005:
                try {
                    // Any old loading view is dismissed before being replaced; exceptions while
                    // creating or showing the new one are swallowed.
                    if (this.controller.loadingBar != null) {
                        this.controller.loadingBar.dismiss();
                    }
                    this.controller.loadingBar = new ProgressBarView(this.controller.getContext());
                    this.controller.loadingBar.setMessageResId(R.string.page_loading);
                    this.controller.loadingBar.show();
                    break;
                } catch (Exception e) {
                    break;
                }
            case 1006:
                // The field is not cleared here, so a later 1005 dismisses this view again before
                // replacing it.
                if (this.controller.loadingBar != null) {
                    try {
                        this.controller.loadingBar.dismiss();
                        break;
                    } catch (Exception e2) {
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }
}

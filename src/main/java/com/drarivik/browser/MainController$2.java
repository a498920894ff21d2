/*
 * Long-click listener that chooses between the platform context menu, X5 text selection and
 * leaving the press unconsumed. It first records whether earlier selections were counted and
 * resets that counter. It then asks the controller whether the current web view should show a
 * context menu. Selection mode is entered only when the menu is declined, the DeviceUtils device
 * check is false, X5 selection is enabled and the hit test allows it.
 */
package com.drarivik.browser;

import android.view.View;

import com.drarivik.base.utils.DeviceUtils;
import com.drarivik.base.utils.Logger;
import com.drarivik.browser.core.glue.KWebView;
import com.drarivik.browser.core.kandroidwebview.ElementWebView;
import com.tencent.smtt.export.internal.interfaces.IX5WebView;

class MainController$2 implements View.OnLongClickListener {
    final MainController controller;

    MainController$2(MainController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onLongClick(View view) {
        boolean handled = true;
        // hasSelection must be read before selectionCount is zeroed on the next line; a count of 3
        // gives true, then 0.
        this.controller.hasSelection = this.controller.selectionCount > 0;
        this.controller.selectionCount = 0;
        Logger.d("[X5Selection]", "executeWebLayoutInitialization onLongClick time:" + System.currentTimeMillis());
        KWebView webView = this.controller.tabController.getCurrentWebView();
        if (this.controller.shouldShowContextMenu(webView)) {
            view.showContextMenu();
        } else if (!DeviceUtils.isMeizuM76()) {
            if (KApplication.x5SelectionEnabled) {
                try {
                    // Hit-test type 9 is excluded from the X5 text selection mode
                    if (webView.getHitTestResult() != null && webView.getHitTestResult().getType() != 9) {
                        ElementWebView elementWebView = webView.getWebView();
                        Logger.d("[X5Selection]", "hitTestResult seletionStatus:" + elementWebView.getX5WebViewExtension().seletionStatus() + " mode:" + elementWebView.getX5WebViewExtension().isSelectionMode());
                        // The history index is stored on the controller before selection mode
                        // starts, so it reflects the page at the moment of the press.
                        this.controller.selectionHistoryIndex = elementWebView.getX5WebViewExtension().getCurrentHistoryItemIndex();
                        ((IX5WebView) elementWebView.getX5WebViewExtension()).enterSelectionMode(false);
                        return handled;
                    }

                    // A null hit-test result or type 9 returns false, so the view treats the long
                    // click as unconsumed and runs its default handling.
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Reached when X5 selection is off or the try block threw, so the press is reported as
            // unconsumed.
            handled = false;
        }

        return handled;
    }
}

package com.drarivik.browser.view.impl;

import android.view.View;

import com.drarivik.base.ui.SmartDialog;
import com.drarivik.base.ui.SmartDialog$KSmartDialogListener;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.browser.home.HomeReportHelper;

/**
 * Handles the confirm dialog's result. Button 0 logs the action, clears history through the
 * recommend controller and hides the divider line. Button 1 dismisses the dialog, and any other
 * value is ignored.
 */
class SmartAddressBarPopup$5 implements SmartDialog$KSmartDialogListener
{
    final SmartAddressBarPopup popup;
    final SmartDialog dialog;
    
    SmartAddressBarPopup$5(final SmartAddressBarPopup popup, final SmartDialog dialog)
    {
        this.popup = popup;
        this.dialog = dialog;
    }
    
    public void onDialogClosed(int which, boolean[] checked)
    {
        switch (which)
        {
            default:
                return;
            case 0:
                BehaviorLogManager.onClick("adressbar_search", "click_clear", String.valueOf(HomeReportHelper.getReportValue()));
                popup.recommendController.clearHistory();
                // The divider may be absent; when it is null, history is still cleared and the
                // switch simply breaks.
                if (popup.dividerLine != null)
                {
                    popup.dividerLine.setVisibility(View.GONE);
                    return;
                }
                break;
            case 1:
                // Only this case calls dismissSelf here.
                dialog.dismissSelf();
                return;
        }
    }
}

/*
 * Click handler that reports a clear-history click and asks the popup for a confirm dialog built
 * from the clear message and the clear and cancel labels; nothing is cleared here.
 */
package com.drarivik.browser.view.impl;

import com.cmcm.assistant.R;

import android.view.View;

import com.drarivik.base.utils.ClickReporter;

class SmartAddressBarPopup$33 implements View.OnClickListener
{
    final SmartAddressBarPopup popup;
    
    SmartAddressBarPopup$33(final SmartAddressBarPopup popup)
    {
        this.popup = popup;
    }
    
    public void onClick(View view)
    {
        ClickReporter.onClick(false, "lbandroid_search_history", "value", "2");
        popup.showConfirmDialog(null, popup.getResources().getString(R.string.search_history_clear_message), popup.getResources().getString(R.string.search_history_clear), popup.getResources().getString(R.string.search_history_clear_cancel));
    }
}

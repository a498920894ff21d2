package com.drarivik.browser.view.impl;

import android.view.View;

import com.drarivik.base.utils.ClickReporter;

class SmartAddressBarPopup$33 implements View.OnClickListener
{
    final SmartAddressBarPopup popup;
    
    SmartAddressBarPopup$33(final SmartAddressBarPopup popup)
    {
        this.popup = popup;
    }
    
    /**
     * Logs the click with value "2", then asks for confirmation before anything is cleared.
     */
    public void onClick(View view)
    {
        ClickReporter.onClick(false, "lbandroid_search_history", "value", "2");
        // The first argument is null and the three strings are resource texts.
        popup.showConfirmDialog(null, popup.getResources().getString(2131362831), popup.getResources().getString(2131362729), popup.getResources().getString(2131362401));
    }
}

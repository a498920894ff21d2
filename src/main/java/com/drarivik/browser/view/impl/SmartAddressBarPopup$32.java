/*
 * Click handler that reports a search-history click. It then opens the bookmark and history screen
 * with tab index 0, using request code 8 and the setting enter/exit animations.
 */
package com.drarivik.browser.view.impl;

import com.cmcm.assistant.R;

import android.content.Intent;
import android.view.View;

import com.drarivik.base.utils.ClickReporter;
import com.drarivik.browser.screen.BookmarkAndHistoryActivityNew;

class SmartAddressBarPopup$32 implements View.OnClickListener
{
    final SmartAddressBarPopup popup;
    
    SmartAddressBarPopup$32(final SmartAddressBarPopup popup)
    {
        this.popup = popup;
    }
    
    public void onClick(View view)
    {
        ClickReporter.onClick(false, "lbandroid_search_history", "value", "7");
        Intent intent = new Intent(popup.getContext(), BookmarkAndHistoryActivityNew.class);
        intent.putExtra("tab_index", 0);
        // The result comes back to the popup's activity under request code 8.
        popup.activity.startActivityForResult(intent, 8);
        // Must follow startActivityForResult so the transition applies to the screen just
        // launched.
        popup.activity.overridePendingTransition(R.anim.setting_enter, R.anim.setting_exit);
    }
}

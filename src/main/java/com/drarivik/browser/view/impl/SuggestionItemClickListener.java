/*
 * Handles taps on the popup's suggestion rows by item type. DirectAd rows go to the popup's ad
 * handler, and HistoryEntry rows have their url opened through the search controller and then the
 * popup. Every tap is reported with the list name and the row position.
 */
package com.drarivik.browser.view.impl;

import android.view.View;
import android.widget.AdapterView;

import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.browser.home.data.DirectAd;
import com.drarivik.browser.model.impl.HistoryEntry;

/** A tap on a row of the popup's suggestion list (from: which list, for the report) opens it. */
class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final SmartAddressBarPopup popup;
    final String from;

    SuggestionItemClickListener(SmartAddressBarPopup popup, String from) {
        this.popup = popup;
        this.from = from;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof DirectAd) {
            popup.onDirectAdClick((DirectAd) item, null, position);
        } else if (item instanceof HistoryEntry) {
            String url = ((HistoryEntry) item).getUrl();
            popup.searchController.openUrl(url);
            popup.setUrlAndOpen(url);
        }
        // This runs for any row, including rows of other types that open nothing.
        BehaviorLogManager.onClick("adressbar", from, String.valueOf(position));
    }
}

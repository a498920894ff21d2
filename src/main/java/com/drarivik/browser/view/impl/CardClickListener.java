package com.drarivik.browser.view.impl;

import android.os.Bundle;
import android.view.View;

/** A tap on a hot word of the popup: its tag bundle (keyword, rank, card) goes to the popup. */
class CardClickListener implements View.OnClickListener {
    final SmartAddressBarPopup popup;

    CardClickListener(SmartAddressBarPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof Bundle) {
            popup.handleHotWordClick((Bundle) view.getTag());
        }
    }
}

package com.drarivik.browser.view.impl;

import com.drarivik.browser.model.impl.KMostVisitModel;

/** Loads the most visited pages into the popup. */
class HistoryLoader implements Runnable {
    final SmartAddressBarPopup popup;

    HistoryLoader(SmartAddressBarPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.setHistoryData(KMostVisitModel.getInstance().getMostVisit());
    }
}

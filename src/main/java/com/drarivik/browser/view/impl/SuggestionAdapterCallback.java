package com.drarivik.browser.view.impl;

/** The popup's side of the suggestion list: a row's arrow puts its text into the input. */
class SuggestionAdapterCallback {
    final SmartAddressBarPopup popup;

    SuggestionAdapterCallback(SmartAddressBarPopup popup) {
        this.popup = popup;
    }

    void onFill(String text) {
        if (text == null || popup.addressInput == null) {
            return;
        }
        popup.addressInput.setText(text);
        popup.addressInput.setSelection(text.length());
    }
}

package com.drarivik.browser.view.controller;

import com.drarivik.browser.view.impl.AddressBarRecommend;

/** Told when the recommendation card of the address popup is tapped or closed. */
public interface AddressBarRecommendController$OnClickCallback {
    void onRecommendClick(AddressBarRecommend recommend);

    void onRecommendClose(AddressBarRecommend recommend);
}

/*
 * What an ad request brought: its ads (empty when there is no ad) and, on failure, the error code.
 */
package com.cmcm.orion.picks.internal;

import com.cmcm.orion.picks.internal.loader.AdItem;

import java.util.List;

public class AdLoadResult {
    private final List<AdItem> ads;
    private final int errorCode;

    public AdLoadResult(List<AdItem> ads, int errorCode) {
        this.ads = ads;
        this.errorCode = errorCode;
    }

    public List<AdItem> getAds() {
        return ads;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

/*
 * Stand-in for the ad server (an ad service, not rebuilt): every request for a placement is answered
 * "no ad", an empty ad list, to the requester's listener.
 */
package com.cmcm.orion.picks.internal;

import com.cmcm.orion.picks.AdPicksListener;
import com.cmcm.orion.picks.internal.loader.AdItem;

import java.util.ArrayList;

public class AdRequester {
    private final String placementId;
    private boolean preload;
    private AdPicksListener listener;

    public AdRequester(String placementId) {
        this.placementId = placementId;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setListener(AdPicksListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onAdLoaded(new AdLoadResult(new ArrayList<AdItem>(), 0));
        }
    }
}

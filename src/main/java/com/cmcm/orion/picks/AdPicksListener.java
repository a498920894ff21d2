/*
 * Hears how an ad request ended: the ads it brought, or the failure.
 */
package com.cmcm.orion.picks;

import com.cmcm.orion.picks.internal.AdLoadResult;

public interface AdPicksListener {
    void onAdLoaded(AdLoadResult result);

    void onAdLoadFailed(AdLoadResult result);
}

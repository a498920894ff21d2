/*
 * Receives AdRequester results, appends the loaded items to the owner loader's queue, and forwards
 * readiness or the error code to the loader's listener.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.picks.AdPicksListener;
import com.cmcm.orion.picks.internal.AdLoadResult;
import com.cmcm.orion.picks.internal.loader.AdItem;

import java.util.ArrayList;
import java.util.List;

final class NativeAdLoaderCallback implements AdPicksListener {
	
	final NativeAdLoader owner;

	NativeAdLoaderCallback(NativeAdLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onAdLoaded(AdLoadResult result) {
		// Items are appended after any still-queued ones, so older items are taken first.
		List<AdItem> ads = new ArrayList<AdItem>();
		ads.addAll(result.getAds());
		
		owner.cachedAds.addAll(ads);
		
		if (owner.listener != null) {
			owner.listener.onAdsReady();
		}
	}

	@Override
	public void onAdLoadFailed(AdLoadResult result) {
		if (owner.listener != null) {
			owner.listener.onLoadError(result.getErrorCode());
		}
	}

}

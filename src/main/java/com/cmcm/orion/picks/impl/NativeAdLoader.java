/*
 * Holds items from AdRequester in a FIFO queue that AdManager drains one at a time with takeAd.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.picks.impl.AdPicksManager;
import com.cmcm.orion.picks.internal.AdRequester;
import com.cmcm.orion.picks.internal.loader.AdItem;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdLoader {

	NativeAdLoaderListener listener;

	List<AdItem> cachedAds = new ArrayList<AdItem>();

	private AdRequester loader;

	private String placementId;

	public NativeAdLoader(String placementId) {
		this.placementId = placementId;
	}

	public final void load() {
		// The requester is created lazily on first load, with preload off and a callback that
		// fills cachedAds.
		if (this.loader == null) {
			loader = new AdRequester(placementId);
			loader.setPreload(false);

			loader.setListener(new NativeAdLoaderCallback(this));
		}

		// While items are still cached, no network request is made; the listener is only told that
		// ads are ready.
		if (!cachedAds.isEmpty()) {
			if (listener != null) {
				listener.onAdsReady();
			}
		} else {
			this.loader.load();
		}
	}

	public final AdItem takeAd() {
		if (cachedAds.isEmpty()) {
			return null;
		}
		return cachedAds.remove(0);
	}

}

/*
 * Shows the stored ad item for its scene through AdLoaderListener when the VAST pause callback
 * fires; the destroy callback does nothing.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;

import com.cmcm.orion.picks.VastListener;
import com.cmcm.orion.picks.internal.loader.AdItem;

final class DeferredAdAction implements VastListener {
	
	final Context context;
	final AdItem ad;
	final int scene;

	DeferredAdAction(Context context,
			AdItem ad,
			int scene) {
		this.context = context;
		this.ad = ad;
		this.scene = scene;
	}

	@Override
	public final void onPause() {
		AdLoaderListener.showAd(context, ad, scene);
	}

	@Override
	public final void onDestroy() {
	}
}

/*
 * Handles clicks in the interstitial activity by telling the shared listener the ad is finished
 * and then performing the ad's click.
 */
package com.cmcm.orion.picks.impl;

import android.view.View;

import com.cmcm.orion.picks.VastListener;
import com.cmcm.orion.utils.internal.InternalExecutor;

final class ActivityClickListener implements View.OnClickListener {
	final PicksInterstitialActivity activity;

	ActivityClickListener(final PicksInterstitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// The listener is told about finishing even when no ad is set.
		if (PicksInterstitialActivity.adListener != null) {
			PicksInterstitialActivity.adListener.onFinish();
		}
		if (null != PicksInterstitialActivity.ad) {
			if (PicksInterstitialActivity.isAdTypeEight()) {
				// For video ads the click is not made now; it happens in the onPause callback of
				// the VastListener handed to InternalExecutor.
				InternalExecutor.execute(activity, new VastListener() {
					@Override
					public void onPause() {
						PicksInterstitialActivity.ad.click();
					}

					@Override
					public void onDestroy() {
					}
				});
			} else {
				PicksInterstitialActivity.ad.click();
			}
		}
	}
}

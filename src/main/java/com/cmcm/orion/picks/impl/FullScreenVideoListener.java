/*
 * Ties system intents to the full-screen video activity: unmuting, closing on home-key or
 * new-intent events, and updating volume.
 */
package com.cmcm.orion.picks.impl;

import android.content.Intent;

import com.cmcm.orion.picks.VastListener;

final class FullScreenVideoListener implements VastListener {
	final FullScreenVideoActivity activity;

	private FullScreenVideoListener(final FullScreenVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIntentReceived(final Intent intent) {

		activity.setMuted(false);
	}

	@Override
	public void onNewIntent(final Intent intent) {
		activity.finish();
	}

	@Override
	public void onDataIntent(final Intent intent) {
		// Mute is toggled only when the volume is zero and the user did not mute on purpose.
		final boolean togleMute = !activity.mutedByUser && VideoUtils.getCurrentVolume(activity) == 0;
		activity.updateVolume(VideoUtils.getCurrentVolume(activity), togleMute);
	}

	@Override
	public void onStartIntent(final Intent intent) {

		// Only the "homekey" reason closes the activity.
		if ("homekey".equals(intent.getStringExtra("reason"))) {
			activity.finish();
		}
	}
}

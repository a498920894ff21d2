/*
 * Forwards each runnable to the held Handler's message queue.
 */
package com.cmcm.orion.picks.impl;

import android.os.Handler;

public final class UiThreadPoster {
	private Handler handler;

	public final void post(final Runnable runnable) {
		handler.post(runnable);
	}
}

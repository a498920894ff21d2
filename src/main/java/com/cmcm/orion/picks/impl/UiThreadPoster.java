/*
 * Forwards each runnable to the held Handler's message queue.
 */
package com.cmcm.orion.picks.impl;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadPoster {
	private Handler handler = new Handler(Looper.getMainLooper());

	public final void post(final Runnable runnable) {
		handler.post(runnable);
	}
}

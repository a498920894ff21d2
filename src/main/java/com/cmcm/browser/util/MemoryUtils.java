/*
 * Requests garbage collection only on API levels above 20 and does nothing on older ones.
 */
package com.cmcm.browser.util;

import android.os.Build;

public class MemoryUtils {

	public static void collectGarbage() {
		if (Build.VERSION.SDK_INT > 20) {
			System.gc();
		}
	}
}

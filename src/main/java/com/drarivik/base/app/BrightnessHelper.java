/*
 * Reads the system screen brightness setting, returning -1 when the setting cannot be found.
 */
package com.drarivik.base.app;

import android.content.Context;
import android.provider.Settings;

public class BrightnessHelper {
	public static int getScreenBrightness(Context context) {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, -1);
	}
}

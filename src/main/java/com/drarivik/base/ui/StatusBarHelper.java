package com.drarivik.base.ui;

import android.app.Activity;
import android.view.View;

/**
 * The status bar calls of the home screen and the voice dialog. Full-screen, dark and style modes
 * are one mode, kept by StatusBarUtils per activity class (dark icons over the page).
 */
public class StatusBarHelper {
	public static boolean isFullScreen(Activity activity) {
		return StatusBarUtils.isFullScreen(activity);
	}

	public static void setFullScreen(Activity activity, boolean fullScreen) {
		StatusBarUtils.setStatusBarMode(activity, fullScreen);
	}

	public static void setStatusBarDark(Activity activity, boolean dark) {
		StatusBarUtils.setStatusBarMode(activity, dark);
	}

	public static void setStatusBarStyle(Activity activity, boolean fullScreen) {
		StatusBarUtils.setStatusBarMode(activity, fullScreen);
	}

	/** The root lies under the translucent status bar, so its background colours the bar. */
	public static void setStatusBarColor(View root, int colorRes) {
		root.setBackgroundResource(colorRes);
	}
}

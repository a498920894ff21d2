package com.drarivik.base.ui;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.statusbar.tint.BrowserWindow;

/**
 * Tints an activity's bars: the status bar with one colour resource and the navigation bar with
 * the other, over a translucent status bar. Nothing changes when tinting is off.
 */
public class TintHelper {
	public static void applyTint(Activity activity, int statusBarColorRes, int navigationBarColorRes,
			boolean enabled) {
		if (!enabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		BrowserWindow tint = new BrowserWindow(activity);
		tint.setStatusBarTintEnabled(true);
		tint.setStatusBarTintResource(statusBarColorRes);
		tint.setNavigationBarTintResource(navigationBarColorRes);
	}
}

package com.drarivik.base.ui;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.statusbar.tint.BrowserWindow;

/**
 * Tints an activity's bars: the status bar with one colour resource and the navigation bar with
 * the other, over a translucent status bar, with the content below the status bar strip. Nothing
 * changes when tinting is off.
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
		// The strip stands where the status bar is: from API 20, a window that gives the bar no
		// room (no top inset) has its content start below the strip.
		final int strip = tint.getConfig().getStatusBarHeight();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
			activity.findViewById(android.R.id.content).setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
				@Override
				public WindowInsets onApplyWindowInsets(View content, WindowInsets insets) {
					content.setPadding(0, insets.getSystemWindowInsetTop() > 0 ? 0 : strip, 0, 0);
					return content.onApplyWindowInsets(insets);
				}
			});
		}
	}
}

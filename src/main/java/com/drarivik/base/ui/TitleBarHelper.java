package com.drarivik.base.ui;

import android.app.Activity;

/** The bar colours of a screen without a SmartActivity title: the same tint as TintHelper's. */
public class TitleBarHelper {
	public static void setColors(Activity activity, int statusBarColorRes, int navigationBarColorRes,
			boolean enabled) {
		TintHelper.applyTint(activity, statusBarColorRes, navigationBarColorRes, enabled);
	}
}

package com.a.a;

import android.app.Activity;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/** A SystemBarTintManager under its short name; a(enabled) turns the status bar tint on or off. */
public class a_2 extends SystemBarTintManager {
	public a_2(Activity activity) {
		super(activity);
	}

	public void a(boolean enabled) {
		setStatusBarTintEnabled(enabled);
	}
}

package com.systembar.tint;

import android.app.Activity;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/** The status bar tint of an activity's window (SystemBarTintManager under the name callers use). */
public class BrowserWindow extends SystemBarTintManager {
	public BrowserWindow(Activity activity) {
		super(activity);
	}
}

package com.statusbar.tint;

import android.app.Activity;

/** The same status bar tint under the other package name callers import. */
public class BrowserWindow extends com.systembar.tint.BrowserWindow {
	public BrowserWindow(Activity activity) {
		super(activity);
	}
}

package com.drarivik.base.ui;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/** Paints the tinted status bar with a colour resource; 0 clears it to transparent. */
public class StatusBarColorHelper {
	public static void setColor(SystemBarTintManager tintManager, int colorRes) {
		tintManager.setStatusBarTintResource(colorRes);
	}
}

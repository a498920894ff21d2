package com.drarivik.base.ui;

/** Told the new state when a KSwitchButton is switched with notification. */
public interface KSwitchButton$OnKSwitchChangedListener {
	void onKSwitchChanged(boolean checked);
}

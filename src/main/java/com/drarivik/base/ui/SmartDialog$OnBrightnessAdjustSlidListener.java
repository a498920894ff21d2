/*
 * Receives the brightness slider progress during touch, on each change and when sliding ends.
 */
package com.drarivik.base.ui;

public interface SmartDialog$OnBrightnessAdjustSlidListener{
	void onBrightnessTouchChanged(int progress, boolean fromUser);
	void onBrightnessChanged(int progress);
	void onBrightnessSlideEnd(int progress);
}

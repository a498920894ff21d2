/*
 * What the page indicators have in common. The tab click listener stands here so that the
 * indicators reach it as TabPageIndicator.OnClickIndicatorListener, while the top-level
 * TabPageIndicator$OnClickIndicatorListener extends it and stays the same type.
 */
package com.viewpagerindicator;

public interface PageIndicator {

	/** Told when the user taps a tab: another one (old, new index) or the current one again. */
	interface OnClickIndicatorListener {
		void onTabSwitched(int oldIndex, int newIndex);

		void onTabReselected(int index);
	}
}

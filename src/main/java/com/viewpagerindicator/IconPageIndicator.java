/*
 * The tab row of the home page's news indicator: a TabPageIndicator whose tab titles also follow
 * night mode.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cmcm.assistant.R;

public class IconPageIndicator extends TabPageIndicator {
	private boolean nightMode;

	public IconPageIndicator(Context context) {
		super(context);
	}

	public IconPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Switches the tab titles to the night (true) or day colours. */
	public void a(boolean nightMode) {
		this.nightMode = nightMode;
		TabLinearLayout tabs = getTabLayout();
		for (int i = 0; i < tabs.getChildCount(); i++)
			((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColorStateList(getTabTextColors()));
	}

	@Override
	protected int getTabTextColors() {
		return nightMode ? R.drawable.tag_tab_text_night_color : R.drawable.tag_tab_text_color;
	}
}

/*
 * The views of one HeroCollectionPageIndicator tab: its title and its tips mark, and the tab's
 * position in the pager.
 */
package com.viewpagerindicator;

import android.view.View;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.kingglory.hero.model.HeroTabItem;

public class IndicatorTabHolder {
	final HeroCollectionPageIndicator indicator;
	final TextView titleView;
	final View tipsView;
	int position;

	IndicatorTabHolder(HeroCollectionPageIndicator indicator, View view) {
		this.indicator = indicator;
		titleView = (TextView) view.findViewById(R.id.tab_title);
		tipsView = view.findViewById(R.id.tips);
	}

	void bind(HeroTabItem item) {
		titleView.setText(item.getName());
	}

	void setSelected(boolean selected) {
		titleView.setSelected(selected);
	}
}

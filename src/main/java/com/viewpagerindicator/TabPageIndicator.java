/*
 * A horizontally scrolling row of tabs for a ViewPager, with a line under the current tab that
 * follows the pager's scrolling (TabPageScrollableLine) and a thin bottom line under the whole
 * row. Tapping another tab tells the click listener the old and new index and moves the pager;
 * tapping the current tab again tells it onTabReselected. Tab titles come from the pager
 * adapter's page titles.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.DeviceProfile;
import com.drarivik.browser.news.NewsChannel;

import java.util.List;

public class TabPageIndicator extends HorizontalScrollView implements PageIndicator,
		ViewPager.OnPageChangeListener {

	/** The row holding one view per tab, in adapter order. */
	public static class TabLinearLayout extends LinearLayout {
		public TabLinearLayout(Context context) {
			super(context);
		}
	}

	private final TabLinearLayout tabLayout;
	private final TabPageScrollableLine scrollableLine;
	private final View bottomLineView;
	private ViewPager viewPager;
	private OnClickIndicatorListener clickListener;
	private int currentTab;

	private final View.OnClickListener tabClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			int index = (Integer) view.getTag();
			int current = viewPager == null ? currentTab : viewPager.getCurrentItem();
			if (index != current) {
				if (clickListener != null)
					clickListener.onTabSwitched(current, index);
				if (viewPager != null)
					viewPager.setCurrentItem(index);
				else
					selectTab(index);
			} else if (clickListener != null) {
				clickListener.onTabReselected(index);
			}
		}
	};

	private List<NewsChannel> newsTypes;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		tabLayout = new TabLinearLayout(context);
		content.addView(tabLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		scrollableLine = new TabPageScrollableLine(context, this);
		content.addView(scrollableLine, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceProfile.dpToPx(2)));
		bottomLineView = new View(context);
		bottomLineView.setBackgroundColor(getResources().getColor(R.color.tab_indicator_bottom_line));
		content.addView(bottomLineView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager view) {
		if (viewPager == view)
			return;
		if (viewPager != null)
			viewPager.removeOnPageChangeListener(this);
		viewPager = view;
		viewPager.addOnPageChangeListener(this);
		b();
	}

	/** Shows one tab per news channel, titled by its name. */
	public void setNewsType(List<NewsChannel> types) {
		newsTypes = types;
		b();
	}

	/** Builds the tabs again from the news channels, else from the adapter. */
	public void b() {
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
		if (adapter == null && newsTypes == null)
			return;
		int count = newsTypes != null ? newsTypes.size() : adapter.getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			CharSequence title = newsTypes != null ? newsTypes.get(i).getName() : adapter.getPageTitle(i);
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			int padding = getResources().getDimensionPixelSize(R.dimen.hero_tab_text_padding);
			tab.setPadding(padding, padding, padding, padding);
			tab.setTextColor(getResources().getColorStateList(getTabTextColors()));
			tab.setTag(i);
			tab.setOnClickListener(tabClickListener);
			tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		if (currentTab >= count)
			currentTab = count - 1;
		a();
	}

	/** Selects the pager's current page again and puts the line back under its tab. */
	public void a() {
		selectTab(viewPager == null ? currentTab : viewPager.getCurrentItem());
	}

	public void setCurrentTab(int position) {
		currentTab = position;
		if (viewPager != null)
			viewPager.setCurrentItem(position);
		selectTab(position);
	}

	public void setCurrentItemTitle(String title) {
		View tab = tabLayout.getChildAt(currentTab);
		if (tab instanceof TextView)
			((TextView) tab).setText(title);
	}

	public void setOnClickIndicatorListener(OnClickIndicatorListener listener) {
		clickListener = listener;
	}

	public TabLinearLayout getTabLayout() {
		return tabLayout;
	}

	public TabPageScrollableLine getScrollableLine() {
		return scrollableLine;
	}

	public View getBottomLineView() {
		return bottomLineView;
	}

	/** The colour state list (selected / normal) of the tab titles. */
	protected int getTabTextColors() {
		return R.drawable.tag_tab_text_color;
	}

	private void selectTab(int position) {
		currentTab = position;
		int count = tabLayout.getChildCount();
		for (int i = 0; i < count; i++)
			tabLayout.getChildAt(i).setSelected(i == position);
		scrollableLine.setCurrentPosition(position);
		scrollableLine.invalidate();
		final View tab = tabLayout.getChildAt(position);
		if (tab != null) {
			post(new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				}
			});
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		scrollableLine.setOffset(position, positionOffset, false);
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

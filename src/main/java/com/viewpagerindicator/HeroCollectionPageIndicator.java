/*
 * Builds a tab strip for a ViewPager from a list of HeroTabItem entries, with a thin line
 * underneath that slides and resizes as pages scroll. A vertical layout holds a horizontal row of
 * weighted tabs and the line view below it. setViewPager registers this view as the pager's
 * page-change listener. populateTabs then inflates one tab per adapter page and reads the matching
 * list entry. Tab clicks move the pager or report a reselect to the listener. Pager callbacks
 * drive selectTab, which sets the selected state, and updateIndicatorLine, which places the line.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.DeviceProfile;
import com.drarivik.browser.screen.download.UIUtil;
import com.drarivik.kingglory.hero.model.HeroTabItem;
import com.drarivik.smallplayer.SmallPlayerManager;

import java.util.List;

public class HeroCollectionPageIndicator extends LinearLayout implements
		OnPageChangeListener, PageIndicator {

	private static final CharSequence EMPTY_TITLE = "";


	private Runnable pendingScroll;

	private int currentTab;
	/**
	 * Added on each side of a tab title's measured text width to get the indicator width for that
	 * tab.
	 */
	private static int textPadding = DeviceProfile.dpToPx(2);

	ViewPager viewPager; // 对应的viewpager
	TabPageIndicator.OnClickIndicatorListener clickListener;
	/**
	 * Reads the page index from the IndicatorTabHolder tag that addTab stores. For a different
	 * tab, onTabSwitched(old, new) fires before the pager moves. For the tab already shown, only
	 * onTabReselected is called.
	 */
	protected final View.OnClickListener tabClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			int i = ((IndicatorTabHolder) view.getTag()).position;
			int current = viewPager.getCurrentItem();
			if (i != current) {
				if (clickListener != null)
					clickListener.onTabSwitched(current, i);
				viewPager.setCurrentItem(i);
			} else if (clickListener != null) {
				clickListener.onTabReselected(current);
			}
		}
	};

	protected final LinearLayout tabLayout; // 所有tab按钮的容器
	private final View indicatorLine;
	private List<HeroTabItem> newsTypes;
	private Rect tmpBounds = new Rect();
	protected float pageOffset;

	private Boolean tipsShown = false;

	public HeroCollectionPageIndicator(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		
		setHorizontalScrollBarEnabled(false);
		setOrientation(LinearLayout.VERTICAL);

		this.tabLayout = new LinearLayout(context);
		this.tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(this.tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		indicatorLine = new View(context);
		// Width is one pixel and the pivot is set to the left edge below, so the scaleX set in
		// updateIndicatorLine equals the line's width in pixels and the left edge stays at the X
		// position.
		LinearLayout.LayoutParams indicatorLineParam=new LinearLayout.LayoutParams(1, DeviceProfile.dpToPx(2));
		indicatorLineParam.gravity = Gravity.BOTTOM;
		indicatorLineParam.topMargin=UIUtil.dpToPx(getContext(), 5);
		indicatorLineParam.bottomMargin = DeviceProfile.dpToPx(20);
		indicatorLine.setLayoutParams(indicatorLineParam);
		indicatorLine.setBackgroundColor(context.getResources().getColor(
				R.color.hero_sub_tab_text_color));
		addView(indicatorLine);
		indicatorLine.setPivotX(0);
		// pageOffset still holds its default 0 here, so the line starts fully transparent until
		// addTab makes it visible.
		indicatorLine.setAlpha(pageOffset);
	}

	public HeroCollectionPageIndicator(Context context) {
		this(context, null);
	}

	/**
	 * When the parent fixes the width and that width has changed since the last pass, the stored
	 * tab is pushed back to the pager if the two disagree.
	 */
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		boolean lockedExpanded = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY;

		int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int newWidth = getMeasuredWidth();
		if (lockedExpanded && oldWidth != newWidth && viewPager != null) {
			int vpCurrent = viewPager.getCurrentItem();
			if (vpCurrent != this.currentTab) {
				selectTab(this.currentTab, true);
			}
		}
	}

	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (this.pendingScroll != null)
			post(this.pendingScroll);
	}

	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (this.pendingScroll != null)
			removeCallbacks(this.pendingScroll);
	}

	/**
	 * The holder keeps the page index for click handling and for selectTab. Weight 1 with
	 * MATCH_PARENT splits the row evenly among all tabs.
	 */
	protected void addTab(int i, HeroTabItem hero) {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.hero_tab_indicator, null);
		IndicatorTabHolder viewHolder = new IndicatorTabHolder(this, view);
		view.setOnClickListener(tabClickListener);
		viewHolder.bind(hero);
		viewHolder.position = i;
		view.setTag(viewHolder);
		viewHolder.tipsView.setVisibility(View.GONE);
		indicatorLine.setAlpha(1);
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParam.weight = 1;
		tabLayout.addView(view, layoutParam);
	}
	
	/**
	 * The list is indexed by page position and must hold at least adapter.getCount() entries.
	 * populateTabs reads viewPager, so a pager must already be set.
	 */
	public void setNewsType(List<HeroTabItem> newsTypes){
		this.newsTypes=newsTypes;
		populateTabs();
	}

	/**
	 * Passing the same pager again does nothing. A new pager takes over the listener from the old
	 * one and rebuilds the tabs. A null argument throws at addOnPageChangeListener.
	 */
	public void setViewPager(ViewPager view) {
		if (viewPager != view) {
			if (viewPager != null)
				viewPager.removeOnPageChangeListener(this);
			viewPager = view;
			viewPager.addOnPageChangeListener(this);
			populateTabs();
		}
	}

	public void setCurrentTab(int position) {
		// Negatives are ignored; zero moves the stored tab back to the first one.
		if (position >= 0) {
			currentTab = position;
		}
	}

	/**
	 * Returns before clearing when there is no adapter or no list, so existing tabs stay as they
	 * are.
	 */
	public void populateTabs() {
		PagerAdapter adapter = viewPager.getAdapter();
		if (adapter == null||newsTypes==null)
			return;
		tabLayout.removeAllViews();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			addTab(i, newsTypes.get(i));
		}
		// A stored tab past the last one falls back to the last tab.
		if (currentTab >= count) {
			// For example, a stored tab of 5 with 3 pages becomes 2. With 0 pages it becomes 0 and
			// nothing is selected.
			currentTab = Math.max(count - 1, 0);
		}
		if (count > 0) {
			selectTab(currentTab, true);
		}
		requestLayout();
		tabLayout.invalidate();
	}

	/**
	 * Position is not range-checked: setTipsState calls newsTypes.get(position), and every tab's
	 * holder is marked selected only if its index matches. onPageSelected passes false because the
	 * pager is already on that page.
	 */
	public void selectTab(int position, boolean needViewPagerScroll) {
		if (viewPager == null)
			return;
		int current = position;
		currentTab = current;
		if (needViewPagerScroll)
			viewPager.setCurrentItem(current);
		setTipsState(position);
		int count = tabLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = tabLayout.getChildAt(i);
			IndicatorTabHolder h = (IndicatorTabHolder) child.getTag();
			h.setSelected(i == current);
		}
	}

  private void setTipsState(int position) {
    HeroTabItem topic = newsTypes.get(position);
    if (topic == null) {
      return;
    }
    
  }
	
	/**
	 * 更新选中的选项卡的指示器
	 */
	private void updateIndicatorLine(int position,
			float positionOffset) {
		// A position with no tab view yet, such as before populateTabs has run, leaves the line
		// unchanged.
		View currentView = tabLayout.getChildAt(position);
		if (currentView == null)
			return;
		TextView currentTabTitleView = (TextView) currentView
				.findViewById(R.id.tab_title);
		Rect bound = new Rect();
		currentTabTitleView.getPaint().getTextBounds(
				currentTabTitleView.getText().toString(), 0,
				currentTabTitleView.getText().length(), bound);
		int textWidth = bound.width();
		// Example with textPadding of 4 px: a 40 px title gives x1 = 48. In a tab at left 0 and
		// 100 px wide, x0 = 0 + (100 - 48) / 2 = 26.
		int x1 = textWidth + textPadding * 2 ;

		int x0 = currentView.getLeft()
				+ (currentView.getMeasuredWidth() - x1) / 2;

		int x2 = 0;
		int x3 = 0;

		TextView nextTabTitleView = null;
		View nextView = null;
		// Only a page that has a successor gets target values. On the last page x2 and x3 stay 0,
		// and the line rests on the current tab because the offset is then 0.
		if (position < (viewPager.getAdapter().getCount() - 1)) {
			nextView = tabLayout.getChildAt(position + 1);
			nextTabTitleView = (TextView) nextView
					.findViewById(R.id.tab_title);
		}
		if (nextView != null) {
			nextTabTitleView.getPaint().getTextBounds(
					nextTabTitleView.getText().toString(), 0,
					nextTabTitleView.getText().length(), bound);
			int nextTabTextWidth = bound.width();
			x3 = nextTabTextWidth + textPadding * 2;
			x2 = nextView.getLeft()
					+ (nextView.getMeasuredWidth() - x3) / 2;

		}

		// Linear blend from the current tab toward the next. Continuing the example, with the next
		// tab at left 100, 100 px wide and a 60 px title, x3 = 68 and x2 = 116. At offset 0.5,
		// lineX = 26 + 0.5 × 90 = 71 and lineWidth = 48 + 0.5 × 20 = 58.
		float lineX = x0 + positionOffset * (x2 - x0);
		float lineWidth = x1 + positionOffset * (x3 - x1);
		
		indicatorLine.setX(lineX);
		indicatorLine.setScaleX(lineWidth);

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// position is the page at the left of the visible pair and positionOffset runs from 0
		// toward 1 as the next page slides in.
		updateIndicatorLine(position, positionOffset);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		tabLayout.invalidate();
		// Notifies the shared small player that the page has changed before the tabs are updated.
		SmallPlayerManager.getInstance(getContext()).onPageChanged();
		selectTab(position, false);
	}

	public void setOnClickIndicatorListener(TabPageIndicator.OnClickIndicatorListener listener) {
		clickListener = listener;
	}

	public interface OnClickIndicatorListener {
	}
}

/*
 * Wraps an IconPageIndicator found among its inflated children and forwards channel lists, the
 * selected tab, the ViewPager and the click listener to it. Its own background comes from
 * NewsResourceUtils, keyed by two remembered states: the theme mode and whether the indicator sits
 * at the top position. setLayoutStyle reacts to theme changes and setLayoutStyleWhenOnTop to
 * position changes, and each reads the state the other writes. onFinishInflate must run before any
 * forwarding method, because until then the indicator field is null.
 */
package com.drarivik.browser.news;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.cmcm.assistant.R;
import com.drarivik.base.ApiCompatibilityUtils;
import com.drarivik.base.EmptyKLoadListener;
import com.drarivik.base.utils.ClickReporter;
import com.viewpagerindicator.IconPageIndicator;
import com.viewpagerindicator.TabPageIndicator$OnClickIndicatorListener;

import java.util.List;

public class HomeIndicator extends FrameLayout implements View.OnClickListener {
	/**
	 * Set only in onFinishInflate; every forwarding method dereferences it without a null check.
	 */
	private IconPageIndicator tabPageIndicator;

	/**
	 * Starts at INIT_MODE, so a first setLayoutStyle call with any other mode counts as a change
	 * and sets the background.
	 */
	private DisplayMode themeMode = DisplayMode.INIT_MODE;

	private ScreenLocation lastScreenLocation = ScreenLocation.INIT_POSITION;

	public HomeIndicator(Context context) {
		this(context, null);
	}

	public HomeIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HomeIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		tabPageIndicator = (IconPageIndicator) findViewById(R.id.indicator);

		// A finished touch on the indicator reports one click event before the touch is handed on.
		tabPageIndicator.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					ClickReporter.onClick(false,
							"lbandroid_home_page_act", "act", "push",
							"content", "3");
				}
				// Returns FrameLayout's own onTouchEvent result for this container, not the
				// indicator's.
				return HomeIndicator.super.onTouchEvent(event);
			}
		});
	}

	public void loadNewsList(EmptyKLoadListener<List<NewsChannel>> ll,
			boolean isReleaseData) {
		// Results reach the caller only through the listener.
		NewsManager.getInstance().loadChannels(ll, isReleaseData);
	}

	public void setNewsType(List<NewsChannel> items) {
		tabPageIndicator.setNewsType(items);
	}

	public void setNewsTypeAndTab(List<NewsChannel> items, int selectedTab) {
		// The list is set before the tab so that the index refers to the new items.
		tabPageIndicator.setNewsType(items);
		tabPageIndicator.setCurrentTab(selectedTab);
	}

	public void setViewPager(ViewPager viewPager) {
		tabPageIndicator.setViewPager(viewPager);
	}

	public void refresh() {
		tabPageIndicator.a();
	}

	public IconPageIndicator getTabPageIndicator() {
		return tabPageIndicator;
	}

	@Override
	public void onClick(View v) {
	}

	public void setLayoutStyle(DisplayMode mode) {
		boolean nightmode = (DisplayMode.NIGHT_MODE == mode) ? true : false;
		// Top position picks key 16 and any other position picks 7; with the night flag, night at
		// the top asks for (1, 16).
		int iconType = ScreenLocation.TOP_POSITION == lastScreenLocation ? 16
				: 7;

		int id = NewsResourceUtils.getColorResId(nightmode ? 1 : 0,
				iconType);
		Drawable drawable = null;
		// An id of 0 leaves the drawable null, so the background is cleared rather than kept.
		if (id != 0) {
			Resources res = getContext().getResources();
			drawable = res.getDrawable(id);
		}

		/**
		 * 只在初始化状态和当前的状态改变的时候设置皮肤， 在切换低栏的时候不需要改变皮肤。
		 */
		if (themeMode != mode) {
			ApiCompatibilityUtils.setBackground(this, drawable);
			
			
			iconType = ScreenLocation.TOP_POSITION == lastScreenLocation ? 15
					: 9;
			
			id = NewsResourceUtils.getColorResId(nightmode ? 1 : 0,
					iconType);
			if (id != 0) {
				Resources res = getContext().getResources();
				drawable = res.getDrawable(id);
			}

			themeMode = mode;
		}

		// Runs on every call, even when the mode is unchanged.
		tabPageIndicator.a((DisplayMode.NIGHT_MODE == mode) ? true : false);
	}

	public void setLayoutStyleWhenOnTop(ScreenLocation lastLocation) {
		// Nothing happens when the position is unchanged; the night flag comes from the mode
		// stored by setLayoutStyle.
		if (lastLocation != lastScreenLocation) {
			boolean nightmode = (DisplayMode.NIGHT_MODE == themeMode) ? true
					: false;
			int iconType = ScreenLocation.TOP_POSITION == lastLocation ? 16
					: 7;
			int id = NewsResourceUtils.getColorResId(nightmode ? 1 : 0, iconType);
			Drawable drawable = null;
			if (id != 0) {
				Resources res = getContext().getResources();
				drawable = res.getDrawable(id);
			}
			ApiCompatibilityUtils.setBackground(this, drawable);
			
			
		
			iconType = ScreenLocation.TOP_POSITION == lastLocation ? 15
					: 9;
		
			id = NewsResourceUtils.getColorResId(nightmode ? 1 : 0,
				iconType);
			if (id != 0) {
				Resources res = getContext().getResources();
				drawable = res.getDrawable(id);
			}

			// Stored last, so a later setLayoutStyle picks its keys for the new position.
			lastScreenLocation =  lastLocation;
		}
	}

	public void setOnClickIndicator(TabPageIndicator$OnClickIndicatorListener listener){
		tabPageIndicator.setOnClickIndicatorListener(listener);
	}
	
	public ScreenLocation getLastScreenLocation(){
		return lastScreenLocation;
	}

}

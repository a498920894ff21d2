/*
 * Builds a TabPageIndicator on a three-page ViewPager whose pages are bare views titled "channel
 * n", and records each listener call in a log string. Tests tap tabs, swipe by setting the pager's
 * item, and rename the current tab. They then check tab count, titles, selection state and the
 * log. The last test fills the tabs from channel data with no pager at all.
 */
package com.viewpagerindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarivik.base.utils.ContextHolder;
import com.drarivik.browser.news.NewsChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The news channel tabs: one tab per page, taps switch pages and tell the listener, swipes move the selection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabPageIndicatorTest {
	/**
	 * Each listener call appends an entry ending in ';', so the whole sequence of calls is
	 * compared as one string.
	 */
	private final StringBuilder log = new StringBuilder();
	private ViewPager pager;
	private TabPageIndicator indicator;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		ContextHolder.setContext(app);
		pager = new ViewPager(app);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return "channel " + position;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page is added to the container and returned as its own key, which
				// isViewFromObject compares by identity.
				View page = new View(container.getContext());
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		indicator = new TabPageIndicator(app);
		// Attaching the pager builds one tab per page, titled from getPageTitle.
		indicator.setViewPager(pager);
		indicator.setOnClickIndicatorListener(new TabPageIndicator$OnClickIndicatorListener() {
			@Override
			public void onTabSwitched(int oldIndex, int newIndex) {
				log.append("switch ").append(oldIndex).append("->").append(newIndex).append(';');
			}

			@Override
			public void onTabReselected(int index) {
				log.append("reselect ").append(index).append(';');
			}
		});
	}

	private View tab(int i) {
		return indicator.getTabLayout().getChildAt(i);
	}

	@Test
	public void tappingATabSwitchesThePageAndTappingItAgainReselects() {
		assertEquals(3, indicator.getTabLayout().getChildCount());
		assertEquals("channel 2", ((TextView) tab(2)).getText().toString());
		// The first page starts selected without any listener call.
		assertTrue(tab(0).isSelected());

		tab(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(tab(2).isSelected());
		assertFalse(tab(0).isSelected());
		// A second tap on the selected tab reports a reselect rather than a switch.
		tab(2).performClick();
		assertEquals("switch 0->2;reselect 2;", log.toString());
	}

	@Test
	public void aSwipedPageMovesTheSelectionAndTheLine() {
		pager.setCurrentItem(1);
		assertTrue(tab(1).isSelected());
		// The scrollable line follows the pager to position 1 as well.
		assertEquals(1, indicator.getScrollableLine().getCurrentPosition());
		indicator.setCurrentItemTitle("renamed");
		assertEquals("renamed", ((TextView) tab(1)).getText().toString());
		// Changing the page from the pager and renaming a tab tell the listener nothing.
		assertEquals("", log.toString());
	}

	@Test
	public void channelTabsWithoutAPagerSwitchOnATap() {
		TabPageIndicator channels = new TabPageIndicator(RuntimeEnvironment.getApplication());
		// Two channels give two tabs; with no pager attached, a tap still selects its tab.
		channels.setNewsType(Arrays.asList(new NewsChannel(1, "news"), new NewsChannel(2, "sports")));
		channels.getTabLayout().getChildAt(1).performClick();
		assertTrue(channels.getTabLayout().getChildAt(1).isSelected());
	}
}

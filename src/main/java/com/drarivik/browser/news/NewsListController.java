/*
 * Builds a strip of tab labels above a pager inside the host, fills both once channel data arrives
 * from NewsManager, and keeps one NewsListView per channel. The channel answer runs
 * updateNewsTypes, which rebuilds the lists, applies the night mode, refresh setting, channel and
 * saved state recorded while channels were still missing, and makes sure the current list starts
 * loading. Selecting a tab or swiping a page runs onListSelected, which hides the other lists and
 * starts each list's first load only once, tracked in the loaded list. Scrolling, refresh, state
 * saving and life-cycle calls from the host go to the list currently shown; night mode, refresh
 * visibility and pull-down go to every list.
 */
package com.drarivik.browser.news;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.cmcm.cmscrolllinearlayout.CMScrollLinearLayout;
import com.cmcm.cmscrolllinearlayout.CMScrollable;
import com.drarivik.base.EmptyKLoadListener;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.MainController;
import com.drarivik.browser.home.view.HomeView;
import com.drarivik.browser.news.screenlocknews.activity.LockNewsDetailActivity;
import com.drarivik.browser.startup.StartupStage;
import com.drarivik.browser.startup.StartupUIManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The news lists' controller (also named NewsListsController and NewsFragment by its callers):
 * a row of channel tabs above a pager with one NewsListView per channel, put into the host's
 * news container (the home view's newslist_view_container, or the host itself for a news tab).
 * It hands the home view's scrolling, refresh, night mode and life cycle on to the current list.
 */
public class NewsListController implements CMScrollable {
    /**
     * Bundle key holding the current channel id; restoreState selects the channel by it.
     */
    private static final String KEY_CHANNEL = "news_current_channel";

    private final ViewGroup host;
    private final LinearLayout tabs;
    private final MyViewPager pager;
    private final List<NewsChannel> channels = new ArrayList<NewsChannel>();
    private final List<NewsListView> lists = new ArrayList<NewsListView>();
    /**
     * Lists that have already started their first load, so prepareInitialLoad runs once per list
     * instance; freshly inflated lists are never in it, so they load when first shown.
     */
    private final List<NewsListView> loaded = new ArrayList<NewsListView>();
    /**
     * Handed out as the live list by getCachedEntries, not as a copy.
     */
    private final List<NewsEntry> cachedEntries = new ArrayList<NewsEntry>();
    private final List<StartupUIManager.IUILoadListener> uiListeners = new ArrayList<StartupUIManager.IUILoadListener>();
    private MainController mainController;
    /**
     * Set by setCurrentChannel and never cleared here, so each updateNewsTypes selects that
     * channel again.
     */
    private NewsChannel pendingChannel;
    /**
     * A restore that arrived before any channel was known; updateNewsTypes replays it once the
     * lists exist.
     */
    private Bundle pendingState;
    /**
     * Null means never set, so lists built later keep their own default refresh visibility.
     */
    private Boolean refreshEnabled;
    /**
     * Remembered so lists built later by updateNewsTypes start in the current mode.
     */
    private boolean nightMode;
    private boolean homeShown;
    /**
     * Wall-clock milliseconds of the last refreshNews call, set even when no list exists.
     */
    private long lastRefreshTime;

    /** A tapped row opens its detail page: in the news page holding the list, else its own page. */
    private final NewsAdapter$OnNewsClickListener newsClickListener = new NewsAdapter$OnNewsClickListener() {
        @Override
        public void onNewsClick(NewsItem item, List<NewsItem> items, int position, int mode) {
            NewsListView list = getCurrentListView();
            // A list inside a news page opens the item there with source "list"; without that
            // parent, the item's record opens in a detail activity of its own.
            if (list != null && list.getParentView() != null) {
                list.getParentView().openNews(item, "list", items, position, 0);
            } else {
                LockNewsDetailActivity.launchFromHome(host.getContext(), item.getNews());
            }
        }
    };

    public NewsListController(ViewGroup host) {
        this.host = host;
        // Hosts without the home container get the tabs and pager added straight into themselves.
        View container = host.findViewById(R.id.newslist_view_container);
        ViewGroup parent = container instanceof ViewGroup ? (ViewGroup) container : host;
        LinearLayout root = new LinearLayout(host.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView tabScroll = new HorizontalScrollView(host.getContext());
        tabs = new LinearLayout(host.getContext());
        tabScroll.addView(tabs);
        pager = new MyViewPager(host.getContext(), null);
        // A view id lets the framework save and restore the pager's view state.
        pager.setId(View.generateViewId());
        root.addView(tabScroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 makes the pager fill all the space below the tab strip.
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        parent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires only when the page actually changes; setCurrentList covers a tap on the
                // page already shown.
                onListSelected(position);
            }
        });
    }

    public void setMainController(MainController controller) {
        mainController = controller;
    }

    public void setUILoadListener(StartupUIManager.IUILoadListener listener) {
        // Replaces every earlier listener with this one; a null listener leaves none.
        uiListeners.clear();
        addUILoadListener(listener);
    }

    public void addUILoadListener(StartupUIManager.IUILoadListener listener) {
        // Null and repeated listeners are ignored, so each is told once per finish.
        if (listener != null && !uiListeners.contains(listener)) {
            uiListeners.add(listener);
        }
    }

    public void initViews() {
        initTabPageIndicator();
    }

    public void initNewsList() {
        // Channels are asked for only while none are known; once they arrive, this does nothing.
        if (channels.isEmpty()) {
            loadChannels();
        }
    }

    public void loadChannels() {
        NewsManager.getInstance().setContext(host.getContext());
        NewsManager.getInstance().loadChannels(new EmptyKLoadListener<List<NewsChannel>>() {
            @Override
            public void onSuccess(List<NewsChannel> result) {
                // The answer goes through updateNewsTypes, which rebuilds every tab and list.
                updateNewsTypes(result);
            }
        }, false);
    }

    /** Builds one tab and one list per channel; the first list (or the pending channel) loads. */
    public void updateNewsTypes(List<NewsChannel> newsTypes) {
        // A null answer leaves no channels, so the pager shows no pages and getCurrentListView
        // returns null.
        channels.clear();
        lists.clear();
        if (newsTypes != null) {
            channels.addAll(newsTypes);
        }
        LayoutInflater inflater = LayoutInflater.from(host.getContext());
        for (NewsChannel channel : channels) {
            // Inflated with the pager as layout parent but not attached; the adapter adds each
            // list when its page is created.
            NewsListView list = (NewsListView) inflater.inflate(R.layout.news_list_view_layout, pager, false);
            list.setNewsType(channel);
            list.setNewsListsController(this);
            list.setOnNewsClickListener(newsClickListener);
            if (host instanceof HomeView) {
                list.setHomeView((HomeView) host);
            }
            list.applyNightMode(nightMode);
            if (refreshEnabled != null) {
                list.setShowRefresh(refreshEnabled);
            }
            lists.add(list);
        }
        initTabPageIndicator();
        // A new adapter on every update; each page's key is the list view itself, matched by
        // identity.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return lists.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(lists.get(position));
                return lists.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Reapplies the channel asked for before the channels existed.
        if (pendingChannel != null) {
            selectChannel(pendingChannel.getId());
        }
        if (pendingState != null) {
            Bundle state = pendingState;
            // Cleared before the replay; if no channel is known yet, restoreState stores the
            // bundle again to wait for the next update.
            pendingState = null;
            restoreState(state);
        }
        NewsListView current = getCurrentListView();
        // Loads the current list when no selection above has already done so.
        if (current != null && !loaded.contains(current)) {
            onListSelected(getCurrentIndex());
        }
    }

    public void initTabPageIndicator() {
        // Rebuilt from the channel list each time, so a call before channels arrive leaves the
        // strip empty.
        tabs.removeAllViews();
        for (int i = 0; i < channels.size(); i++) {
            final int position = i;
            TextView tab = new TextView(host.getContext());
            tab.setText(channels.get(i).getName());
            // Padding values are raw pixels.
            tab.setPadding(24, 12, 24, 12);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentList(position);
                }
            });
            tabs.addView(tab);
        }
        markTabs();
    }

    private void markTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Only the tab at the pager's current index is marked selected.
            tabs.getChildAt(i).setSelected(i == pager.getCurrentItem());
        }
    }

    /** Shows the selected list and loads it the first time it is shown. */
    private void onListSelected(int position) {
        markTabs();
        for (int i = 0; i < lists.size(); i++) {
            if (i != position) {
                // Every other list is set to GONE, so only the chosen list stays visible.
                lists.get(i).setMyVisibility(View.GONE, false);
            }
        }
        NewsListView list = getCurrentListView();
        if (list == null) {
            return;
        }
        list.setMyVisibility(View.VISIBLE, false);
        list.markVisibleStart();
        if (!loaded.contains(list)) {
            // Recorded before loading, so a second selection of the same list does not start
            // another first load.
            loaded.add(list);
            list.prepareInitialLoad();
        }
    }

    public void setCurrentChannel(NewsChannel channel) {
        pendingChannel = channel;
    }

    public void selectChannel(long channelId) {
        // The first channel with a matching id wins; an unknown id leaves the selection as it is.
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getId() == channelId) {
                setCurrentList(i);
                return;
            }
        }
    }

    public void setCurrentList(int position) {
        // Out-of-range positions, including any position while no lists exist, are ignored.
        if (position < 0 || position >= lists.size()) {
            return;
        }
        if (pager.getCurrentItem() == position) {
            // Setting the page already shown reports no page change, so the selection is handled
            // here directly.
            onListSelected(position);
        } else {
            // Jumps without a smooth scroll; the page-change listener then runs onListSelected.
            pager.setCurrentItem(position, false);
        }
    }

    public void setCurrentNewsList(int position) {
        setCurrentList(position);
    }

    public int getCurrentIndex() {
        return pager.getCurrentItem();
    }

    public NewsListView getCurrentListView() {
        int index = pager.getCurrentItem();
        // Null while there are no lists, since the pager's current index is then 0 and the list is
        // empty.
        return index < lists.size() ? lists.get(index) : null;
    }

    public List<NewsEntry> getCachedEntries() {
        return cachedEntries;
    }

    /**
     * The reader picked a city in a local list: the other lists' local channels take its id. The
     * picking list itself compares it with the locator's city and reloads (NewsListView$15).
     */
    public void onCityChanged(String cityId) {
        for (NewsListView list : lists) {
            // Every list with a local channel takes the new id, the picking list included.
            if (list.getNewsType().isLocal()) {
                list.getNewsType().setCityId(cityId);
            }
        }
    }

    public void refreshNews() {
        NewsListView list = getCurrentListView();
        if (list != null) {
            list.scrollToTopAndRefresh();
        }
        // Stamped even when there is no list to refresh.
        lastRefreshTime = System.currentTimeMillis();
    }

    public void clickRefresh() {
        refreshNews();
    }

    /**
     * Refreshes the lists after a long absence; may be called from a background task. The news
     * session keeps one load at a time (a later one drops the earlier's answer), so it is the list
     * shown that refreshes.
     */
    public void refreshLists() {
        // Posted so the refresh touches views only on the UI thread, whatever thread calls this.
        ThreadUtils.postToUiThread(new Runnable() {
            @Override
            public void run() {
                refreshNews();
            }
        });
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    /** While the home view shows its own refresh, the list shows none. */
    public void setRefreshEnabled(boolean enabled) {
        // Stored as well, so lists built later by updateNewsTypes get the same setting.
        refreshEnabled = enabled;
        for (NewsListView list : lists) {
            list.setShowRefresh(enabled);
        }
    }

    public void updateScrollState(int state, float progress, boolean animate) {
        // At top only for state 2 with progress exactly 1.0; state 2 at 0.99 gives false and
        // disables pull-down on every list.
        setNewsAtTop(state == 2 && progress == 1.0f);
    }

    /** Lists can be pulled down only while the news panel is at the top of the home view. */
    public void setNewsAtTop(boolean atTop) {
        for (NewsListView list : lists) {
            list.setRefreshCanPullDown(atTop);
        }
    }

    public void setNightMode(boolean isNightMode) {
        nightMode = isNightMode;
        for (NewsListView list : lists) {
            list.applyNightMode(isNightMode);
        }
    }

    public void switchToNightModel(boolean isNightMode) {
        setNightMode(isNightMode);
    }

    public void setHomeShown(boolean shown) {
        homeShown = shown;
    }

    public void onShowHome() {
        NewsListView list = getCurrentListView();
        if (list != null) {
            list.markVisibleStart();
        }
    }

    public void setNewsListInvisible() {
        NewsListView list = getCurrentListView();
        if (list != null) {
            list.setMyVisibility(View.INVISIBLE, true);
        }
    }

    public void onNewsListFirstTimeFinished() {
        for (StartupUIManager.IUILoadListener listener : uiListeners) {
            // Each registered listener hears the same LoadNewsFinished stage with no extra data.
            listener.onStartupUIFinished(StartupStage.LoadNewsFinished, null);
        }
    }

    /** Whether the caller should show the home page (no news page of its own is open here). */
    public boolean goBack(boolean isFromHome) {
        // Always true, whatever the caller passes.
        return true;
    }

    public void forward() {
    }

    public Bundle saveState(Bundle bundle) {
        NewsListView list = getCurrentListView();
        if (list != null) {
            // Only the current list's channel and scroll are saved; with no lists, nothing is
            // written and a later restore does nothing.
            bundle.putLong(KEY_CHANNEL, list.getNewsType().getId());
            list.saveScrollState(bundle);
        }
        return bundle;
    }

    public void restoreState(Bundle state) {
        if (state != null && state.containsKey(KEY_CHANNEL)) {
            // Before channels arrive, the whole bundle waits in pendingState until
            // updateNewsTypes.
            if (channels.isEmpty()) {
                pendingState = state;
                return;
            }
            selectChannel(state.getLong(KEY_CHANNEL));
            NewsListView list = getCurrentListView();
            // If the saved channel is gone, the scroll state goes to whichever list is still
            // current.
            if (list != null) {
                list.restoreScrollState(state);
            }
        }
    }

    public void onResume() {
        NewsListView list = getCurrentListView();
        if (list != null) {
            // Only the list shown refreshes; lists in hidden pages are left as they are.
            list.refreshAfterResume();
        }
    }

    public void onPause() {
        NewsListView list = getCurrentListView();
        if (list != null) {
            list.reportStayTime();
        }
    }

    public void onAttachedToWindow() {
        for (NewsListView list : lists) {
            // Every list registers, not only the one shown.
            list.registerNightMode();
        }
    }

    public void onDetachedFromWindow() {
        NewsListView list = getCurrentListView();
        if (list != null) {
            list.reportVisibleItems();
        }
    }

    public void onDestroy() {
        // Both are emptied, so after a later updateNewsTypes every rebuilt list loads afresh.
        lists.clear();
        loaded.clear();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        NewsListView list = getCurrentListView();
        // With no list, the news panel reports that it cannot scroll in either direction.
        return list != null && list.canScrollVertically(direction);
    }

    @Override
    public void onScrollBy(int y) {
        NewsListView list = getCurrentListView();
        if (list != null) {
            list.onScrollBy(y);
        }
    }

    @Override
    public void onScrollToTop() {
        NewsListView list = getCurrentListView();
        if (list != null) {
            list.onScrollToTop();
        }
    }

    @Override
    public void onScrollStateChanged(CMScrollLinearLayout view, int scrollState) {
        NewsListView list = getCurrentListView();
        if (list != null) {
            list.onScrollStateChanged(view, scrollState);
        }
    }
}

/*
 * Shows one news channel as a pull-to-refresh list, with a placeholder list behind it while data
 * loads, a fading header tip, and a city picker overlay for local news. loadData picks a path by
 * channel kind. Ordinary channels call loadNewsByType on a background task, which goes through the
 * SDKNewsManager built in setNewsType; its callback is a NewsListDataListener that holds this
 * view. Scroll positions live in a static map shared by every instance: they are written on detach
 * and by restoreScrollState, and cleared on refresh. Visibility changes, touches and page changes
 * produce exposure, swipe and stay-time reports. setNewsType must run after onFinishInflate and
 * before any load, because it uses the adapter and list created there.
 */
package com.drarivik.browser.news;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.cmcm.cmscrolllinearlayout.CMScrollLinearLayout;
import com.cmcm.cmscrolllinearlayout.CMScrollable;
import com.google.android.collect.Lists;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.ui.KTitle;
import com.drarivik.base.ui.ToastUtils;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.DeviceUtils;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.base.utils.SystemUtils;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.KTab;
import com.drarivik.browser.MainController;
import com.drarivik.browser.ad.KSVolleyHelper;
import com.drarivik.browser.common.NewsUpdateTimeStore;
import com.drarivik.browser.home.HomeScreenShotLoadManager;
import com.drarivik.browser.home.view.HomeView;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.news.animation.NewsListAnimator;
import com.drarivik.browser.news.kuaibao.KuaiBaoItem;
import com.drarivik.browser.news.kuaibao.NewsKuaiBaoDataManager;
import com.drarivik.browser.news.kuaibao.NewsKuaiBaoDataManager$OnNewsKuaiBaoDataListener;
import com.drarivik.browser.news.novel.NewsNovelDataManager;
import com.drarivik.browser.news.novel.NovelType;
import com.drarivik.browser.news.record.NewsRecordManager;
import com.drarivik.browser.news.sdk.ReportCollector;
import com.drarivik.browser.news.sdk.NewsScenarioManager;
import com.drarivik.browser.news.sdk.SDKNewsManager;
import com.drarivik.browser.news.sdk.SDKNewsManager$OnNewsData;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.service.NotificationService;
import com.drarivik.browser.service.NotificationService$Listener;
import com.drarivik.browser.service.NotificationType;
import com.drarivik.browser.ui.pulltorefresh.PullMode;
import com.drarivik.browser.ui.pulltorefresh.PullToRefreshAndLoadMoreListView;
import com.drarivik.browser.ui.pulltorefresh.PullToRefreshBase;
import com.drarivik.browser.ui.pulltorefresh.PullToRefreshBase$OnPullEventListener;
import com.drarivik.browser.ui.pulltorefresh.PullToRefreshBase$State;
import com.drarivik.browser.view.CityLocalSectionListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class NewsListView extends FrameLayout implements CMScrollable, NewsAdapter$OnNewsSubClickListener,
		NewsAdapterItemParser$ListViewCallBack, NotificationService$Listener {

	// Shared by all instances, so a position outlives the view that recorded it. Whole lists are
	// keyed by channel id (getNewsType().getId()); sub-lists saved through the adapter are keyed
	// by the item's news id. Key 0 is the one clearDefaultScrollPosition removes.
	static HashMap<Long, ScrollPosition> scrollPositions = new HashMap<>();

	// Shared across instances. loadNewsData creates it lazily when firstLoad is true, and parses
	// it into adapter rows on every beauty-channel load.
	static List<NewsItem> cachedKuaiBaoItems;//从kuaibao过来的缓存列表
	// While true, loadNewsData fetches the beauty feed and parses the cache in the success
	// callback. When false, it parses the existing cache at once.
	static boolean firstLoad = true;

	// Zero means no resume has been recorded yet. refreshAfterResume measures the gap from this
	// value to choose between refreshing this list and refreshing every list.
	static private long lastResumeTime = 0;

	// Called on each qualifying resume, and by refreshAfterResume itself, so the next gap is
	// measured from this call.
	/** Told when a list's first load has been shown. */
	public interface InitFinishListener {
		void onInitFinish();
	}

	// The first channel's list (id 0), which the startup preload feeds.
	static NewsListView homeList;
	// Set by the SDK preload's result and by the browser once its first screen is up; the first
	// channel loads when both have happened.
	static boolean preloadReady = false;
	static boolean preloadRequested = false;

	public static void notifyPreloadReady() {
		ThreadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				preloadReady = true;
				loadPreloaded();
			}
		});
	}

	public static void preload() {
		preloadRequested = true;
		loadPreloaded();
	}

	static void loadPreloaded() {
		if (preloadReady && preloadRequested && homeList != null && homeList.newsItems.isEmpty()) {
			homeList.prepareInitialLoad();
		}
	}

	public static void markResumeTime(){
		lastResumeTime = System.currentTimeMillis();

		Logger.debug("xgstag_noanim", "refleshResumeTime:"+lastResumeTime);
	}

    // Captured in dispatchTouchEvent on down and up. reportScreenSwipe uses the sign of their
    // difference to pick the swipe direction.
    private int touchDownY;
    private int touchUpY;

	Context context;
	ViewGroup decorView;//装载城市列表的父容器
	View citySelectView;//城市列表
    private HomeView homeView;
	// Set by prepareInitialLoad together with initLoadTime. loadDataOnScroll uses the pair to skip
	// a second load that comes right after the initial one.
	private boolean initItemLoaded = false;
	private long initLoadTime = -1;
    NewsListController newsListsController;
	private boolean needsRefresh = false;

	LayoutInflater inflater;

	View headerTipView;
	private TextView titleText;
	private TextView bottomText;
	private ImageView closeButton;
	private ObjectAnimator titleFadeAnimator;
	private ObjectAnimator hintFadeAnimator;

	PullToRefreshAndLoadMoreListView pullToRefreshList;
	public ListView listView;
	NewsAdapter adapter;
	// Filled from newsListsController on each cache load, before the SDK request goes out.
	List<NewsEntry> cachedEntries = null;
	NewsChannel newsType;
	protected KTab.ILocalStateChangedListener localStateListener = null;
	protected NewsAdapter$OnNewsClickListener newsClickListener = null;
	protected NewsAdapter$OnNewsAppraiseClickListener appraiseClickListener = null;
	SDKNewsManager sdkNewsManager;
	// Indexed by adapter position in onSubItemRemoved. The first elements are read for rank type,
	// packet and the example news used in reports.
	List<NewsItem> newsItems;

	boolean videoPage = false;

	private NewsListEmptyView emptyView = null;
	private KNewsLocalWebView parentWebView;

	// Mirrors the last value given to setShowRefresh, which also decides whether the list shows
	// its refreshing view.
	boolean canShowRefresh = true;
	private DefaultNewsListView defaultListView;
	NewsListAnimator listAnimator;
	private BaseAdapter defaultAdapter;
	NewsListView$OnRefreshSuccListener refreshSuccListener;
	NewsLoadParams loadParams;
	NewsListView$DefaultListFinishedCallback defaultListCallback = null;
	boolean layoutDirty = false;

	// Holds the Long result of the last ad sub-click. loadNewsByType copies it into
	// NewsLoadParams.dataId at the start of each request.
	private long pendingDataId = 0;
	// -1 means there is no header. onSubItemRemoved moves it down when an item before it is
	// removed, and resets it to -1 once it falls below 1.
	int headerPosition = -1;
	// Becomes true only in showDefaultList. Until then onInterceptTouchEvent swallows every touch,
	// and scroll-to-top and refresh requests are ignored.
	boolean defaultListShown = false;
	private int pendingCount = 0;
	// When true, the next cache or pull-new load of a hot-list channel skips the hot-list request
	// and goes straight to the SDK. The flag is cleared as soon as it has been used.
	boolean skipCache = false;
	public NewsErrorType loadError = NewsErrorType.NO_ERROR;

	private SimpleDateFormat timeFormat;

	// Zero means no visible session is open. setMyVisibility and setTopToNormalReport report
	// duration only when a start has been marked, and then reset it.
	private long visibleStartTime = 0;
    private SDKNewsManager$OnNewsData sdkDataCallback;

    public boolean cityMenuShown = false;

	// The news page size asked of the SDK for each load.
	static final int PAGE_SIZE = 8;
	// Set when the city changes; the next load result binds whatever newsItems holds once.
	boolean unusedFlag = false;
	// When set, a refresh copies showViewWhileRefreshing to the pull-to-refresh list.
	boolean keepRefreshView = false;
	boolean showViewWhileRefreshing = true;
	ExposureReporter reportHelper;
	// Where the last-screen tip stood before a reload; -1 for none.
	int lastScreenTipIndex = -1;

    public boolean cityListVisited = false;

	/**
	 * 上次更新时间
	 */
	long lastUpdateTime;

	// Only stores the context and resets flags. Child views do not exist until onFinishInflate, so
	// nothing here may touch the list or the adapter.
	public NewsListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
        canShowRefresh = true;
        defaultListShown = false;

		NewsHelper.init();
	}

	// The adapter is enabled only for video pages. This needs onFinishInflate to have created the
	// adapter.
	public void setVideoPage(boolean videoPage) {
		this.videoPage = videoPage;
		adapter.setEnabled(videoPage);
	}

	// Returns null unless at least two items are loaded. Local channels use the second item,
	// others the first. For example, three items in a local channel give newsItems[1], while a
	// single item in any channel gives null.
	public NewsItem getExampleNews() {
		return newsItems.size() > 1 ? 
				(newsType.isLocal() ? newsItems.get(1) : newsItems.get(0))
				: null;
	}

	final void notifyListsController() {
		refreshNewsLists();
	}

	final void refreshNewsLists() {
		if(homeView != null && homeView.getNewsListsController() != null) {
			homeView.getNewsListsController().refreshLists();
		}
	}

	// Removes the position stored under key 0, ignoring any exception.
	public static void clearDefaultScrollPosition(){
		try {
			scrollPositions.remove(new Long(0));
		} catch (Exception e) {
		}
	}

	public void setDefaultListCallBack(NewsListView$DefaultListFinishedCallback cb) {
		defaultListCallback = cb;
	}

	public int getFirstVisiblePosition() {
		return listView.getFirstVisiblePosition();
	}

	// The first child's top in pixels, which is zero or negative when that row is partly scrolled
	// off. Returns 0 when no rows are laid out.
	public int getListViewY() {
        View view = listView.getChildAt(0);
        int y = 0;
        if(view != null){
            y=view.getTop();
        }
		return y;
	}

	// Its two keys must match the ones restoreScrollState checks. Otherwise the restore falls back
	// to the top of the list.
	public Bundle saveScrollState(Bundle outState) {
		outState.putInt("current_item_first_view_position", getFirstVisiblePosition());
        outState.putInt("current_item_first_view_y",  getListViewY());
		return outState;
	}

    public void setSelection(int selection){
        listView.setSelection(selection);
    }

	// Restores only when both keys are present. The restored position is also written to
	// scrollPositions under the channel id, so later lookups agree with what is on screen.
	// newsType must be set before this branch runs.
	public void restoreScrollState(Bundle savedInstanceState){
		if(savedInstanceState != null
				&& savedInstanceState.containsKey("current_item_first_view_position")
				&& savedInstanceState.containsKey("current_item_first_view_y")){

            int pos = savedInstanceState.getInt("current_item_first_view_position");
            int y = savedInstanceState.getInt("current_item_first_view_y");

            listView.setSelectionFromTop(pos , y);

            ScrollPosition scrollPosition = new ScrollPosition();
            scrollPosition.position = pos;
            scrollPosition.top = y;
            scrollPositions.put(getNewsType().getId(),scrollPosition);

		} else {
            listView.setSelection(0);
			clearRecordedScroll();
		}
	}

	// Stores a fresh ScrollPosition instead of removing the entry, so later lookups still find
	// one. Does nothing before setNewsType.
	final void resetScrollPosition() {
		clearRecordedScroll();
	}

	final void clearRecordedScroll() {
		if (getNewsType() != null) {
			scrollPositions.put(getNewsType().getId(), new ScrollPosition());
		}
	}

	public void setShowRefresh(boolean showRefresh) {
		// The log line reads getNewsType(), so this must not run before setNewsType.
		Logger.debug("xgstag_showrefresh", "setShowRefresh  called  showRefresh = " + showRefresh + "   listname = " + getNewsType().getName());
		canShowRefresh = showRefresh;
		pullToRefreshList.setShowViewWhileRefreshing(showRefresh);
	}

	@Override
	public void onRefresh() {
		needsRefresh = true;
	}

	// Adapter rows call back here. A LocalNew row opens the city picker, and the last-screen tip
	// jumps to the top and refreshes.
	@Override
	public void onItemTypeClick(NewsItemType type) {

		switch(type) {
			case LocalNew: {
				initCitySelect();
			}
			break;

			case LastScreenTip:
				scrollToTopAndRefresh();
				break;

			default:
				break;
		}
	}

	public KNewsLocalWebView getParentView() {
		return parentWebView;
	}

	public void setParentView(KNewsLocalWebView webView) {
		this.parentWebView = webView;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		if (pullToRefreshList != null) {
			pullToRefreshList.setCanLoadMore(canLoadMore);
		}
	}

	// Only acts once the placeholder list has been shown. Before that the request is dropped
	// rather than queued.
	public void scrollToTopAndRefresh() {
		if(defaultListShown) {
			listView.setSelection(0);
			clearRecordedScroll();
			setRefreshing();
		}
	}

	public void markVisibleStart() {
		visibleStartTime = System.currentTimeMillis();
	}

	// -1 until the first setMyVisibility or setTopToNormalReport call.
	private int visibilityState = -1;

	public int getMyVisibility() {
		return visibilityState;
	}

	// VISIBLE opens a session. Any other value closes it and sends reports, but only if a session
	// was open and either the news panel is at the top of the home view or main is true. The
	// duration report then also needs news-at-top when main is true. Novel channels report
	// milliseconds, other channels whole seconds. For example, hiding 7,500 ms after
	// markVisibleStart reports 7500 for a novel channel and 7 elsewhere.
	public void setMyVisibility(int visibility, boolean main) {
        if(visibilityState != visibility) {
            visibilityState = visibility;
        }

		if(visibility ==  View.VISIBLE) {
            markVisibleStart();
		} else {
			// This chain reads BrowserActivity's home view, which must be reachable whenever a
			// session is closed.
			if(visibleStartTime > 0
					&& (BrowserActivity.getInstance().getMainController().getHomeViewController().getHomeView().isNewsAtTop() || main)) {
                // Items the adapter marked as seen during the session are logged one by one as
                // show events and marked reported.
                if(adapter.pendingVisibleItems.size() > 0) {
                    for(NewsItem newsItem: adapter.pendingVisibleItems) {
                        ReportCollector.getInstance().markReported(newsItem);
                        HashMap<String, String> reportMap = new HashMap<String, String>();
                        reportMap.put("pid", newsItem.getReportInfo().getPid());
                        reportMap.put("ctype", newsItem.getCType());
                        reportMap.put("display", newsItem.getDisplay());
                        reportMap.put("contentid", newsItem.getContentId());
                        BehaviorLogManager.logEventChecked(false, "lbandroid_news_list", "show", reportMap);
                    }
                    // Cleared so the next session does not log the same items again.
                    adapter.pendingVisibleItems.clear();
                }

				ReportCollector.getInstance().reportOnce(getExampleNews());
				if(!main || BrowserActivity.getInstance().getMainController().getHomeViewController().getHomeView().isNewsAtTop()) {
					if(newsType.isNovel()) {
						long val = System.currentTimeMillis() - visibleStartTime;
						ClickReporter.getInstance().onClick(false,
								"lbandroid_news_cnovel_session", "value", val+"");
					} else if(newsType.isBeauty()) {
						long val = (System.currentTimeMillis() - visibleStartTime)/1000;
						ClickReporter.getInstance().onClick(false,
								"lbandroid_newslist_girl", "act", "6",
								"content", val+"");
					}else{
						long val = (System.currentTimeMillis() - visibleStartTime)/1000;
						ReportCollector.getInstance().reportDuration(getExampleNews(),val);
						BehaviorLogManager.logNewsListStayFor(getExampleNews(),
								""+val);
					}
				}
				ReportCollector.getInstance().reportFromDetail(getExampleNews());
				Logger.debug("listreport", "l111111");
			}

			// Reset on every non-visible call, so a repeated hide cannot report the same session
			// twice.
			visibleStartTime = 0;
		}
	}

	// Same reporting as setMyVisibility, except that closing a session needs only an open session
	// and not the news-at-top check.
	public void setTopToNormalReport(int visibility, boolean main) {
		if(visibilityState != visibility) {
			visibilityState = visibility;
		}

		if(visibility ==  View.VISIBLE) {
			markVisibleStart();
		} else {
			// Unlike setMyVisibility, the home view's position does not gate the item reports
			// here.
			if(visibleStartTime > 0) {
                if(adapter.pendingVisibleItems.size() > 0) {
                    for(NewsItem newsItem: adapter.pendingVisibleItems) {
                        ReportCollector.getInstance().markReported(newsItem);
                        HashMap<String, String> reportMap = new HashMap<String, String>();
                        reportMap.put("pid", newsItem.getReportInfo().getPid());
                        reportMap.put("ctype", newsItem.getCType());
                        reportMap.put("display", newsItem.getDisplay());
                        reportMap.put("contentid", newsItem.getContentId());
                        BehaviorLogManager.logEventChecked(false, "lbandroid_news_list", "show", reportMap);
                    }
                    adapter.pendingVisibleItems.clear();
                }
				ReportCollector.getInstance().reportOnce(getExampleNews());
				if(!main || BrowserActivity.getInstance().getMainController().getHomeViewController().getHomeView().isNewsAtTop()) {
					if(newsType.isNovel()) {
						long val = System.currentTimeMillis() - visibleStartTime;
						ClickReporter.getInstance().onClick(false,
								"lbandroid_news_cnovel_session", "value", val+"");
					} else if(newsType.isBeauty()) {
						long val = (System.currentTimeMillis() - visibleStartTime)/1000;
						ClickReporter.getInstance().onClick(false,
								"lbandroid_newslist_girl", "act", "6",
								"content", val+"");
					}else{
						long val = (System.currentTimeMillis() - visibleStartTime)/1000;
						ReportCollector.getInstance().reportDuration(getExampleNews(),val);
						BehaviorLogManager.logNewsListStayFor(getExampleNews(),
								""+val);
					}
				}
				ReportCollector.getInstance().reportFromDetail(getExampleNews());
				Logger.debug("listreport", "222222");
			}
			// Reset on every non-visible call, so a repeated hide cannot report the same session
			// twice.
			visibleStartTime = 0;
		}
	}

	// Only pulls from the start update the label. The label shows a last-updated prefix plus the
	// relative time text, or a needs-update string when no update time is stored.
	static void access$4300(NewsListView view, PullMode direction) {
		view.updatePullLabel(direction);
	}

	private void updatePullLabel(PullMode direction) {

		if (direction == PullMode.PULL_FROM_START) {
			String timeText = getTimeText();
			if (!TextUtils.isEmpty(timeText)) {
				String lastUpdateTitle = getResources().getString(R.string.pull_to_refresh_pull_label_last);
				String labelText = lastUpdateTitle + timeText;
				pullToRefreshList.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(labelText);
			} else {
				String st = getResources().getString(R.string.pull_to_refresh_need_update);
				pullToRefreshList.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(st);
			}
		}
	}

	// The order matters. Views are looked up first, the animators are built on them, and the
	// adapter is created before the listeners that call into it. Click listeners may still be null
	// at this point; their setters push them to the adapter later. Night mode is applied last,
	// because it needs defaultAdapter.
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		inflater = LayoutInflater.from(getContext());
		titleText = (TextView) findViewById(R.id.tv_newslist_header_title);
		bottomText = (TextView) findViewById(R.id.iv_news_list_header_bottom_more);
		bottomText.setText(getContext().getString(R.string.news_bottom_refresh));
		headerTipView = findViewById(R.id.rl_newslist_header_tip);
		closeButton = (ImageView) findViewById(R.id.iv_newslist_header_close);

        // Five keyframes over 5000 ms give four 1250 ms intervals. The title stays opaque for 3750
        // ms, then fades out over the last 1250 ms.
        titleFadeAnimator = ObjectAnimator.ofFloat(titleText, "alpha", 1.0F, 1.f, 1.f, 1.f, 0.0F);
        titleFadeAnimator.setDuration(5000);

        hintFadeAnimator = ObjectAnimator.ofFloat(headerTipView, "alpha", 1.0F, 1.f, 1.f, 1.f, 0.0F);
        hintFadeAnimator.setDuration(5000);

		closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fades from the tip's current alpha straight to 0 over the same 5000 ms.
                // Cancelling first restarts the animation cleanly if it was already running.
                hintFadeAnimator.setFloatValues(new float[]{headerTipView.getAlpha(), 0.f});
                hintFadeAnimator.cancel();
                hintFadeAnimator.start();
            }
        });

        bottomText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Like scrollToTopAndRefresh, but calls the pull list directly, so a novel channel
                // starts a real refresh here rather than showing a toast.
                if(defaultListShown) {
                    listView.setSelection(0);
                    clearRecordedScroll();
                    pullToRefreshList.setRefreshing();
                }
            }
        });

		// getTimeText uses this pattern only for update times on an earlier calendar day.
		timeFormat = new SimpleDateFormat(getResources().getString(R.string.news_listheader_last_refresh_time_format));

		newsItems = Lists.newArrayList();
		pullToRefreshList = (PullToRefreshAndLoadMoreListView) findViewById(R.id.pull_refresh_list);
		// Devices matched by the DeviceUtils check keep over-scroll when content scrolls. All
		// others have it turned off.
		if (DeviceUtils.isMeizuMx()) {
			pullToRefreshList.setOverScrollMode(OVER_SCROLL_IF_CONTENT_SCROLLS);
		} else {
			pullToRefreshList.setOverScrollMode(OVER_SCROLL_NEVER);
		}

		pullToRefreshList.setHeaderOutsideLoadingLayout(findViewById(R.id.newslist_refreshing_parrent));

		listView = pullToRefreshList.getRefreshableView();
		listView.setSelector(getResources().getDrawable(R.drawable.transparent_color));
		listView.setSelector(R.drawable.transparent_color);
		listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		listView.setDividerHeight(0);

		pullToRefreshList.setOnPullEventListener(new PullToRefreshBase$OnPullEventListener<ListView>() {

			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase$State state, PullMode direction) {
				// Only the pull-to-refresh state of a pull from the start refreshes the
				// last-updated label, so it is current when the header appears.
				if (PullMode.PULL_FROM_START == direction ) {
					if (PullToRefreshBase$State.PULL_TO_REFRESH == state) {
						updatePullLabel(PullMode.PULL_FROM_START);
					}
				}
			}
		});

		View footView = inflater.inflate(R.layout.news_nonews_results_footview, null);
		pullToRefreshList.setLoadMoreView(footView);
		// The adapter also listens for scroll events, so it can track visible items and sub-list
		// scrolling.
		adapter = new NewsAdapter(context, this);
		pullToRefreshList.setAdapter(adapter);
		pullToRefreshList.setOnScrollListener(adapter);

		//单独的中间listview滚动位置设置
		adapter.setListScrollListener(new NewsListView$21(this));

		adapter.setNewsClickListener(newsClickListener);
		adapter.setAppraiseClickListener(appraiseClickListener);
		adapter.setSubClickListener(this);

        adapter.setSaveSubScrollPosListener(new NewsListView$22(this));
        adapter.setSubScrolledListener(new NewsListView$23(this));
        adapter.setTouchScrollListener(new NewsListView$24(this));

		//将点击事件交给 adapter 去处理
		pullToRefreshList.setOnItemClickListener(adapter);
		defaultListView = (DefaultNewsListView) findViewById(R.id.default_list);
		defaultListView.setClickable(false);//禁用默认列表点击事件
        // Always reports 1000 rows that carry no data. Every row is the same placeholder layout,
        // and recycled views are reused as they are.
        defaultAdapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return 1000;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.sdk_defaultlv_item, null);
                }
                return convertView;
            }
        };

		defaultListView.setAdapter(defaultAdapter);
		listAnimator = new NewsListAnimator(defaultListView);

		// Colors are looked up by style (0 day, 1 night) and slot: slot 1 is the background and
		// slot 10 the divider color. All four are resolved once, so switching theme needs no
		// further resource lookups.
		final int nightBgColor = getResources().getColor(NewsResourceUtils.getColorResId(1, 1));
		final int dayBgColor = getResources().getColor(NewsResourceUtils.getColorResId(0, 1));
		final int nightRunningColor = getResources().getColor(NewsResourceUtils.getColorResId(1, 10));
        final int dayRunningColor = getResources().getColor(NewsResourceUtils.getColorResId(0, 10));
		// Starts with day colors. setIsNightMode swaps both values and the placeholder list reads
		// them when it draws.
		defaultListView.drawListener = new DefaultListDrawListener() {

			int runningColor = dayRunningColor;
			int bgColor = dayBgColor;

			@Override
			public int getDividerColor() {
				return runningColor;
			}

			@Override
			public int getDivisionHeight() {
				return 0;
			}

			@Override
			public int getBgColor() {
				return bgColor;
			}

			@Override
			public void setIsNightMode(boolean isNight) {
				runningColor = isNight ? nightRunningColor : dayRunningColor;
				bgColor = isNight ? nightBgColor : dayBgColor;
			}
		};

		defaultListView.setDividerHeight(0);
		//在此更具设置中的夜间模式设置主题
		BrowserSettings browserSettings = BrowserSettings.getInstance();
		applyNightMode(browserSettings.isNightMode());
	}

	// The first call only records the time. After that, a gap over 10 minutes and up to 4 hours
	// (600,000 to 14,400,000 ms) refreshes this list, but only if it is scrolled to the top. A
	// longer gap refreshes every list on a background task, whatever the scroll position. For
	// example, 30 minutes while scrolled down does nothing, and 5 hours refreshes all lists.
	public void refreshAfterResume(){

		if(lastResumeTime == 0){
			markResumeTime();
		}else{
			long currentTime = System.currentTimeMillis();
			if(currentTime-lastResumeTime>10*60*1000&&currentTime-lastResumeTime<=4*60*60*1000&&listView.getFirstVisiblePosition()==0){
				//10min-240mins
				Logger.debug("xgstag_noanim","10min to 240mins");
				setRefreshing();

			}else if(currentTime-lastResumeTime>4*60*60*1000){
				//超过4小时刷新主界面
				Logger.debug("xgstag_noanim","more than 240min");
				TaskExecutor.execute(new Runnable() {
					@Override
					public void run() {
						if(homeView!=null&&homeView.getNewsListsController() != null){
							homeView.getNewsListsController().refreshLists();
						}
					}
				});
			}

			// Recorded after the check, so the next gap is measured from this resume.
			markResumeTime();
		}
	}

	// pageStartTime is also set by the first touch-down when it is 0, so timing can begin without
	// markPageStart.
	private long pageStartTime = 0;//page停留时长统计的
	private long pageEndTime = 0;
	private int lastReportedPage = -1;

	public void markPageStart(){
		pageStartTime = System.currentTimeMillis();
	}

	// Skips unknown page (-1), page 0, and the page reported last. Stay time is in truncated
	// seconds: 2,500 ms becomes 2. A stay under one second restarts the clock and returns without
	// recording the page, so it can still be reported later. If no start was ever marked, nothing
	// is sent but the page is still recorded.
	public void reportStayTime(){
		int page = getCurrentPage();
		if(page == -1 || page == 0 || lastReportedPage == page) {
			return;
		}
		pageEndTime = System.currentTimeMillis();
		if(pageStartTime != 0){
			int stay = (int) (pageEndTime - pageStartTime) / 1000;//秒
			if(stay == 0){
				pageStartTime = System.currentTimeMillis();
				return ;
			}

			reportAction("stay_time", String.valueOf(page), false, String.valueOf(stay));

			pageStartTime =pageEndTime;
		}
		lastReportedPage = page;
	}

	// Runs only for the list its parent web view currently shows, or when there is no parent. Uses
	// the laid-out child count, or 3 when no rows exist yet. Positions past the end of newsItems
	// are skipped.
	public void reportVisibleItems() {
		if(listView == null) {
			return ;
		}
		if(parentWebView != null && parentWebView.getCurNListView() != this) {
			return ;
		}
		List<NewsItemInfo> newsItemInfos = new LinkedList<>();
		int firPosition = listView.getFirstVisiblePosition();
		int count = listView.getChildCount();
        int itemCount = count == 0 ? 3 : count;
        for(int i = 0; i < itemCount; i++) {
            NewsItemInfo newsItemInfo;
            if(firPosition + i < newsItems.size()) {
                newsItemInfo = new NewsItemInfo();
                newsItemInfo.setTime(System.currentTimeMillis());
                newsItemInfo.setText(newsItems.get(firPosition + i).title);
                newsItemInfo.setSourceName("" + newsItems.get(firPosition + i).getSourceName());
                newsItemInfo.setKeyword("" + newsItems.get(firPosition + i).getKeyword());
                newsItemInfos.add(newsItemInfo);
            }
        }

        ExposureReporter.getInstance().report(newsItemInfos);
    }

    // Returns early when the parent shows another list. This keeps a list that the pager never
    // loaded from clearing the shown list's exposures.
    public void clearExposureReport() {
        //防止应为viewpager未加载listview导致的曝光上报没有清除
        if (parentWebView != null && parentWebView.getCurNListView() != this) {
            return ;
        }
        ExposureReporter.getInstance().clear();
    }

    // Inflated once into this frame and reused. Retry refreshes; the footer opens the city picker. Each call
    // reattaches it as the list's empty view. Showing the footer also logs a city event.
    public NewsListEmptyView showEmptyView(boolean hideFootView) {
        if(emptyView == null) {
            emptyView = (NewsListEmptyView) inflater.inflate(R.layout.news_nonews_results, this, false);
            emptyView.setOnRetryListener(new NewsListView$3(this));
            addView(emptyView);
        }
        emptyView.setShowFootView(!hideFootView);
		if(!hideFootView){
			HashMap<String,String> loghashMap = new HashMap<>();
			loghashMap.put("act","none");
			BehaviorLogManager.onClick("news","city",loghashMap);
		}
        ((ListView)pullToRefreshList.getRefreshableView()).setEmptyView(emptyView);
        return emptyView;
    }

	// Reloads the stored time on each call and returns "" when none is stored. Up to 3 minutes
	// gives a fixed string. Under 60 minutes gives whole minutes, so 45.9 minutes shows 45. From
	// 60 minutes to 3 hours gives whole hours. After that it still gives hours if the update was
	// on the same calendar day, otherwise the formatted date.
	final String getTimeText() {
		loadUpdateTime();

		if (lastUpdateTime == 0) {
			return "";
		} else {
			long current = System.currentTimeMillis();

			long diff = current - lastUpdateTime;
			if (diff <= 3 * 60 * 1000) {
				return getResources().getString(R.string.last_update_3m);
			}
			else if (diff > 3 * 60 * 1000 && diff < 60 * 60 * 1000) {
				long minutes = diff / (60 * 1000);
				return minutes + getResources().getString(R.string.minutes_ago);
			}
			else if (diff >= 60 * 60 * 1000 && diff <= 3 * 60 * 60 * 1000) {
				long hours = diff / (60 * 60 * 1000);
				return hours + getResources().getString(R.string.hour_ago);
			}
			else {
				Calendar curCal = Calendar.getInstance();
				Calendar updateCal = Calendar.getInstance();
				updateCal.setTimeInMillis(lastUpdateTime);

				if (curCal.get(Calendar.YEAR) == updateCal.get(Calendar.YEAR)
						&& curCal.get(Calendar.DAY_OF_YEAR) == updateCal.get(Calendar.DAY_OF_YEAR)) {
					long hours = diff / (60 * 60 * 1000);

					return hours + getResources().getString(R.string.hour_ago);
				}

				Date date = new Date(lastUpdateTime);
				return timeFormat.format(date);
			}
		}
	}

	final void reportPullRefresh() {
		Logger.debug("xgstag_noanim", "user pull to Refresh");
		BehaviorLogManager.onClick("newslistpage","list_refresh");
	}

	// The CharSequence is cast to String, so callers must pass a String. An empty text leaves the
	// header untouched. Otherwise the tip is hidden and the title shown with the 5-second fade.
	final void showNetworkTip(String text) {
		showHeaderTip(text);
	}

	private void showHeaderTip(CharSequence sequence) {
		String text = (String) sequence;
		if (!TextUtils.isEmpty(text)) {
            headerTipView.setVisibility(View.GONE);

            titleText.setVisibility(View.VISIBLE);
            titleText.setText(text);
            titleFadeAnimator.start();
		}
	}

	// Stored as well as forwarded, so onFinishInflate can hand it to the adapter if it is set
	// before inflation.
	public void setOnNewsClickListener(NewsAdapter$OnNewsClickListener listener) {
		this.newsClickListener = listener;

		if (adapter != null) {
			adapter.setNewsClickListener(newsClickListener);
		}
	}

	public void setOnNewsAppraiseClickListener(NewsAdapter$OnNewsAppraiseClickListener listener) {
		this.appraiseClickListener = listener;
		if (adapter != null) {
			adapter.setAppraiseClickListener(appraiseClickListener);
		}
	}

	// Novel channels cannot be pulled. Each call builds a new SDKNewsManager for the channel's id,
	// cast to int, and its parameter string, with a callback bound to this view; pulls and
	// reaching the end load through the list's load listener.
	public void setNewsType(NewsChannel newsType) {
		this.newsType = newsType;
		if (this.newsType.isNovel()) {
			pullToRefreshList.setMode(PullMode.DISABLED);
		}

		if (newsType.getId() == 0) {
			homeList = this;
		}
		sdkDataCallback = new NewsListDataListener(this);
        sdkNewsManager = new SDKNewsManager((int)newsType.getId(), PAGE_SIZE, sdkDataCallback);
		pullToRefreshList.setOnLoadListener(new NewsLoadListener(this));
		adapter.setChannel(newsType);
	}

	public void setHomeView(HomeView view) {
		homeView = view;
	}

    public void setNewsListsController(NewsListController controller) {
        this.newsListsController = controller;
    }

	public NewsChannel getNewsType() {
		return newsType;
	}

	// Any exception, including an empty list, gives "".
	public String getNewsRankType(){
		try{
			NewsItem newsItem = newsItems.get(0);
			if(newsItem != null){
				return newsItem.getRankType()+"";
			}
		}catch (Exception e){}
		return "";
	}

	public String getNewsPacket(){
		try{
			NewsItem newsItem = newsItems.get(0);
			if(newsItem != null){
				return newsItem.getPacket()+"";
			}
		}catch (Exception e){}
		return "";
	}

	public String getUpack(){
		try{
			NewsItem newsItem = newsItems.get(0);
		}catch (Exception e){}
		return "";
	}

	// The flags are set after the load starts, so loadDataOnScroll can ignore a scroll load that
	// arrives within 3 seconds.
	public void prepareInitialLoad() {
		loadData(false);
		initItemLoaded = true;
		initLoadTime = System.currentTimeMillis();
	}

	public void clearAndReload() {
		newsItems.clear();

		// loadData sends novel channels back here, so the runnable asks for the books itself.
		new Runnable() {

			@Override
			public void run() {
				NewsNovelDataManager.getInstance().loadBooks(NovelType.HOT, new NewsListView$4(NewsListView.this), 1);
			}
		}.run();
	}

	public void loadBeautyNews(){
		NewsKuaiBaoDataManager$OnNewsKuaiBaoDataListener listener = new NewsKuaiBaoDataManager$OnNewsKuaiBaoDataListener() {

			@Override
			public void onError() {
			}

			@Override
			public void onItemsLoaded(List<KuaiBaoItem> items) {

			}
		};
		NewsKuaiBaoDataManager.getInstance().loadNews(listener,"kb_news_beauty");
	}

	public void loadMoreBeautyNews(){
		NewsKuaiBaoDataManager$OnNewsKuaiBaoDataListener listener = new NewsKuaiBaoDataManager$OnNewsKuaiBaoDataListener() {

			@Override
			public void onError() {
			}

			@Override
			public void onItemsLoaded(List<KuaiBaoItem> items) {

			}
		};
		NewsKuaiBaoDataManager.getInstance().loadNews(listener,"kb_news_beauty");
	}

	// Beauty-channel loading. Both branches set the footer, the load listener and pull-from-start
	// mode, then parse cachedKuaiBaoItems into adapter rows. Later loads do this at once from the
	// shared cache. The first load clears newsItems and waits for the fetch to succeed.
	public void loadNewsData(){

		if(!firstLoad){
			setNonNewsFootViewText(newsType);
			pullToRefreshList.setOnLoadListener(new NewsLoadListener(this));
			pullToRefreshList.setMode(PullMode.PULL_FROM_START);
			NewsAdapterItemParser adapterDataCreator = new NewsAdapterItemParser(getContext(), this);
			adapterDataCreator.setVideoPage(videoPage);
			List<NewsListItem> adapterItems = adapterDataCreator.parseItems(cachedKuaiBaoItems);
			refreshNewsLists();
			adapter.setItems(adapterItems);
			notifyAdapterChanged();
			// The placeholder list has to be shown before the refresh call, because
			// scrollToTopAndRefresh does nothing while defaultListShown is false.
			showDefaultList();
			scrollToTopAndRefresh();

		}else{
			if(cachedKuaiBaoItems == null){
				cachedKuaiBaoItems = Lists.newArrayList();
			}
			newsItems.clear();

			NewsKuaiBaoDataManager$OnNewsKuaiBaoDataListener listener = new NewsKuaiBaoDataManager$OnNewsKuaiBaoDataListener() {

				@Override
				public void onError() {
					showDefaultList();
				}

				@Override
				public void onItemsLoaded(List<KuaiBaoItem> items) {
					cachedKuaiBaoItems.addAll(items);
					firstLoad = false;
					NewsAdapterItemParser adapterDataCreator = new NewsAdapterItemParser(getContext(), NewsListView.this);
					adapterDataCreator.setVideoPage(videoPage);
					List<NewsListItem> adapterItems = adapterDataCreator.parseItems(cachedKuaiBaoItems);
					refreshNewsLists();
					adapter.setItems(adapterItems);
					notifyAdapterChanged();
					showDefaultList();
					scrollToTopAndRefresh();
				}
			};

			setNonNewsFootViewText(newsType);
			pullToRefreshList.setOnLoadListener(new NewsLoadListener(this));
			pullToRefreshList.setMode(PullMode.PULL_FROM_START);
			NewsKuaiBaoDataManager.getInstance().loadNews(listener,"kb_news_beauty");
		}
	}

	// Only the first call after prepareInitialLoad is checked, because the flag is cleared either
	// way. A scroll 1.2 s after the initial load is ignored, while one at 5 s loads.
	public void loadDataOnScroll() {
		if (initItemLoaded) {
			initItemLoaded = false;
			if (System.currentTimeMillis() - initLoadTime < 3000) {
				Logger.debug("xgstag_newslist",
						"loadDataWhenScroll  刚刚 mCallLoadDataFromInitItem");
				return;
			}
		}
		loadData(false);
	}

	// Routing by channel kind. loadFromNetOnly matters only for beauty channels, where it
	// suppresses the load. A local channel whose locator is ready shows the empty view with its
	// footer and the placeholder list. Every other channel loads from cache on a background task.
	public void loadData(boolean loadFromNetOnly) {
        Logger.debug("xgstag_noanim", "loadData--------");
		if(newsType.isNovel()) {
			clearAndReload();
		} else if(newsType.isBeauty()){
			if(!loadFromNetOnly){
				loadNewsData();
			}
		} else if(newsType.isLocal() && NewsLocator.getInstance().isLocatorReady()) {
			showEmptyView(!newsType.isLocal()).setEmptyDataTextViewContent(
					getContext().getResources().getString(R.string.newslist_dingwei_empty));
			showDefaultList();
		}else {
			// Channel id 0 shows the placeholder list at once when the home screenshot is ready,
			// before its data arrives.
			if(newsType.getId() == 0
					&& HomeScreenShotLoadManager.getInstance().isScreenShotReady()) {
				showDefaultList();
			}
			TaskExecutor.execute(new Runnable() {

				@Override
				public void run() {
					loadNewsByType(LoadType.Load_from_cache);
				}
			});
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true makes this frame consume every touch, so the list cannot be scrolled or
		// tapped until showDefaultList runs.
		if(!defaultListShown) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	// Checks run in this order and the first match wins, so a channel that is both rank and card
	// maps to RANK.
	private NewsListType getListType() {
		if(newsType.isRank()) {
			return NewsListType.RANK;
		} else if(newsType.isCard()) {
			return NewsListType.CARD;
		} else if(newsType.isDuanzi()) {
			return NewsListType.DUANZI;
		} else if(newsType.isVideo()) {
			return NewsListType.VIDEO;
		} else if(newsType.isIndex()) {
			return NewsListType.INDEX;
		}
		return NewsListType.OTHERS;
	}

	public void resetList() {
		newsItems.clear();

		listView.setSelection(0);
		clearRecordedScroll();
	}

	// Starts the list over: clears it and loads it again, as loadData does.
	public void refresh(boolean loadFromNetOnly) {
		resetList();
		loadData(loadFromNetOnly);
	}

	// A novel channel stays disabled even when pulling down is allowed.
	public void setRefreshCanPullDown(boolean canPullDown) {
		if(newsType.isNovel()) {
			pullToRefreshList.setMode(PullMode.DISABLED);
		} else if(canPullDown) {
			pullToRefreshList.setMode(PullMode.PULL_FROM_START);
		} else {
			pullToRefreshList.setMode(PullMode.DISABLED);
		}
	}

	// Only the response's error field is read. A nonzero error, or a body that fails to parse,
	// falls back to a network load, but only when called for a cache load. Otherwise the same load
	// goes on to the SDK with skipCache set.
	public void loadHotlistFromNetwork(final LoadType loadType) {
		KSVolleyHelper.getInstance().addJsonRequest(ServerSetting.apply("http://www.buyinball.com/forum/api/match/hotlists?src=liebao"),
				new KSVolleyHelper.VolleyHelperListener() {

					@Override
					public void onError(int statusCode, String statusMsg) {
						if(loadType == LoadType.Load_from_cache) {
							loadNewsByType(LoadType.Load_from_network);
						} else {
							skipCache = true;
							loadNewsByType(loadType);
						}
					}

					@Override
					public void onSuccess(JSONObject response) {
						try {
							int error = response.getInt("error");
							if(error != 0 && loadType == LoadType.Load_from_cache) {
								loadNewsByType(LoadType.Load_from_network);
							} else {
								skipCache = true;
								loadNewsByType(loadType);
							}
						} catch (JSONException e) {
							if(loadType == LoadType.Load_from_cache) {
								loadNewsByType(LoadType.Load_from_network);
							} else {
								skipCache = true;
								loadNewsByType(loadType);
							}
						}
					}
				});
	}

	// pendingDataId is captured at call time and sent as dataId. loadError is reset before each
	// request, so the callback sees only this request's error.
	public void loadNewsByType(final LoadType loadType) {
		final long pendingId = pendingDataId;
		NewsManager.getInstance().setContext(getContext());
		loadError = NewsErrorType.NO_ERROR;
		NewsListType listType = getListType();
		NewsLoadParams newsLoadParams = new NewsLoadParams();
		newsLoadParams.listType = listType;
		newsLoadParams.dataId = pendingId;
		newsLoadParams.scenario = NewsScenarioManager.getInstance().getScenario((int) newsType.getId());
		switch(loadType) {
		case Load_from_cache:
			if(newsListsController != null) {
				cachedEntries = newsListsController.getCachedEntries();
			}
			// Hot-list channels make the hot-list request unless skipCache is set. The flag is
			// used once and cleared on the SDK path.
			if(getNewsType().isHotList() && !skipCache) {
				loadHotlistFromNetwork(loadType);
			} else {
				skipCache = false;
				sdkNewsManager.loadNews(false, newsLoadParams);
			}
			break;
		case Load_from_network:
			sdkNewsManager.refreshNews(false, newsLoadParams);
			break;
		case More:
			// The load-more offset comes from the last item's page info, or 0 when the list is
			// empty or has no page info.
			int offset = 0;
			if(newsItems.size() > 0){
				NewsItem lastItem = newsItems.get(newsItems.size() - 1);
				if(lastItem != null && lastItem.getPageInfo() != null){
					offset = lastItem.getPageInfo().getOffset();
				}
			}
			sdkNewsManager.loadMore(offset, newsLoadParams);
			break;
		case New:
			if(getNewsType().isHotList() && !skipCache) {
				loadHotlistFromNetwork(loadType);
			} else {
				skipCache = false;
				// The saved scroll is reset before pulling new items, so the list does not return
				// to an old offset in the refreshed data.
				scrollPositions.put(getNewsType().getId(), new ScrollPosition());
				sdkNewsManager.pullNewNews(newsLoadParams);
			}
			break;
		default:
			break;
		}
	}


	public boolean isVideoOrDuanzi(){
		return (newsType.isDuanzi() || newsType.isVideo());
	}


	// Sends a report only when the adapter has rows and row 0 carries a news item; that item's
	// interest is attached. Empty screen and times values are left out. An exception while reading
	// report info drops the event without notice.
	final void reportAction(String action, String screenNum, boolean onlyScreenStopVideo, String times) {
		if(adapter.getCount()>0){
			NewsItem curNews = adapter.getItemAt(0).getNewsItem();
			if(curNews != null){
				HashMap<String,String> reportMap = new HashMap<String, String>();
				reportMap.put("act",action);
				if(!TextUtils.isEmpty(screenNum))
					reportMap.put("screen",screenNum);
				if(onlyScreenStopVideo){
					reportMap.put("content","video_stop");
				}
				if(!TextUtils.isEmpty(times)){
					reportMap.put("times",times);
				}
				try{
					reportMap.put("interest",curNews.getReportInfo().getInterest());
					BehaviorLogManager.onClick("new","homepage_act",reportMap);
				}catch (Exception e){

				}
			}
		}

	}

	// Posted to the UI thread. defaultListShown is read when the task runs, not when it is posted.
	public void postDeferredTask() {
		ThreadUtils.runOnUi(new Runnable() {

			@Override
			public void run() {
				if (defaultListShown) {
					listAnimator.start();
				}
			}
		});
	}

	final void notifyAdapterChanged() {
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	void setOnRefreshSuccListener(NewsListView$OnRefreshSuccListener listener) {
		refreshSuccListener = listener;
	}

	// Only ad rows that return a Long act here. The id is stored before loadData, so the next
	// loadNewsByType sends it as dataId.
	@Override
	public void onSubClick(NewsItem mainNews, NewsListItem actedItem, Object result) {
		if(actedItem instanceof NewsAdItem) {
			if(result instanceof Long) {
				pendingDataId = (Long) result;
				loadData(false);
			}
		}

	}

	// Removes the row from the adapter and mirrors the removal in newsItems when the index is in
	// range. For example, with the header at 3, removing row 1 moves it to 2. With the header at
	// 1, removing row 0 takes it below 1, so it becomes -1 and newsItems[0] is dropped too.
	@Override
	public void onSubItemRemoved(NewsListItem item) {
		try {
			int adapterPosition;
			if(adapter != null){
				adapterPosition = adapter.removeItem(item);
				if(adapterPosition < newsItems.size()){
					newsItems.remove(adapterPosition);
					if(adapterPosition < headerPosition){
						headerPosition--;
						if(headerPosition < 1){
							headerPosition = -1;
							newsItems.remove(0);
						}
					}
					// Counts only content rows and skips ads, titles, lines, separators and
					// buttons. Fewer than 6 triggers a reload and ends any refresh indicator.
					int count = 0;
					for(int i = 0;i < adapter.getCount();i++){
						NewsListItem newsListItem = adapter.getItemAt(i);
						if(newsListItem.getType().equals(NewsItemType.Ad) || newsListItem.getType().equals(NewsItemType.Title) 
								|| newsListItem.getType().equals(NewsItemType.BottomLine) || newsListItem.getType().equals(NewsItemType.TimeAndTitle)
								|| newsListItem.getType().equals(NewsItemType.More) || newsListItem.getType().equals(NewsItemType.Separate)
								|| newsListItem.getType().equals(NewsItemType.TopListBtn)){
							continue;
						}
						count = count + 1;
					}
					if(count < 6){
						loadData(false);
						pullToRefreshList.onRefreshComplete();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    // Returns position 0, top 0 when the list view is not yet created.
    public ScrollPosition getListScrollPos(){
        int firstPos = 0;
        int y = 0;

        ScrollPosition scrollPosition = new ScrollPosition();
        if(listView != null){
            firstPos=listView.getFirstVisiblePosition();
            View firstView = listView.getChildAt(0);
            if (firstView != null) {
                y = firstView.getTop();
            }
            scrollPosition.position=firstPos;
            scrollPosition.top=y;
        }
        return scrollPosition;

    }

	// Paired with onDetachedFromWindow, so only attached lists receive night-mode changes.
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		registerNightMode();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The scroll position is saved under the channel id before the adapter releases its items.
		// This needs newsType to be set.
		ScrollPosition scrollPosition = getListScrollPos();
		scrollPositions.put(getNewsType().getId(), scrollPosition);

		unregisterNightMode();
		adapter.releaseItems();
	}

	private void unregisterNightMode() {
		NotificationService.getInstance().removeListener(NotificationType.TYPE_NIGHT_MODE, this);
	}

	public void registerNightMode() {
		NotificationService.getInstance().addListener(NotificationType.TYPE_NIGHT_MODE, this);
	}

	// For night-mode notifications, param1 must be a Boolean.
	@Override
	public void notify(NotificationType type, Object param1, Object param2) {
		if (type == NotificationType.TYPE_NIGHT_MODE) {
			applyNightMode((Boolean) param1);
		}
	}

	// Restyles the real list, then tells the placeholder adapter to redraw its rows in the new
	// colors.
	public void applyNightMode(boolean isNightMode) {
		setLayoutStyle( isNightMode ? 1 : 0 );
		layoutDirty = false;
		defaultListView.drawListener.setIsNightMode(isNightMode);
		defaultAdapter.notifyDataSetChanged();
	}

	private void setListViewDivider(int colorId) {
		listView.setDividerHeight(0);
	}

	// Rows on screen are rebound through the NewsListItem stored in their tag, so their colors
	// change without reloading data.
	private void setLayoutStyle( int style ) {
		setListViewDivider(NewsResourceUtils.getColorResId(style, 8));
		//设置PullToRefreshAndLoadMoreListView的背景色
		pullToRefreshList.setBackgroundResource( NewsResourceUtils.getColorResId(style, 1) );
		for(int i=0; i<listView.getChildCount(); i++) {
			View childView = listView.getChildAt(i);
			if(childView != null) {
				NewsListItem newsListItem = (NewsListItem) childView.getTag(R.id.newslist_struct_list_item_style);
				if(newsListItem != null) {
					newsListItem.bindView(childView);
					NewsRecordManager.getInstance().onBindView(i, childView); // the row's background, as the adapter binds it
				}
			}
		}
	}

    // Reports the inner list's scroll ability to the scroll container.
    @Override
    public boolean canScrollVertically(int direction) {
        return listView.canScrollVertically(direction);
    }

	@Override
	public void onScrollBy(int y) {
		scrollListContentBy(y);
	}

	@Override
	public void onScrollToTop() {
		scrollToTop();
	}

	@Override
	public void onScrollStateChanged(CMScrollLinearLayout view,
			int scrollState) {

		adapter.onScrollStateChanged(listView, scrollState);
		pullToRefreshList.onScrollStateChanged(listView, scrollState);

	}

	// scrollListBy exists only from API 19, so older devices use smoothScrollBy with a 0 ms
	// duration.
	public void scrollListContentBy(int y){
		if (Build.VERSION.SDK_INT > 18)
			listView.scrollListBy(y);
		else {
			listView.smoothScrollBy(y, 0);
		}
	}

	public void scrollToTop(){
		listView.setSelection(0);
	}

	// Only records positions and timing. The event always continues to super, so list scrolling is
	// unaffected.
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownY = (int) ev.getY();
			if(pageStartTime == 0){
				pageStartTime = System.currentTimeMillis();
			}
			break;
		case MotionEvent.ACTION_UP:
			touchUpY = (int) ev.getY();
			//滑动屏幕上报
			reportScreenSwipe();
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

    /**
     * 屏幕滑动上报
     */
	private void reportScreenSwipe(){

		// Positive means the finger moved down. For example, down at 600 and up at 200 gives -400,
		// which is reported as screen_up. A tap with no movement reports nothing, and neither do
		// unknown page -1 and page 0.
		int swipeDis = touchUpY - touchDownY;
		if(swipeDis != 0){

			String act = swipeDis > 0 ? "screen_down" : "screen_up";
			int page = getCurrentPage();
			if(page == -1 || page == 0) return;
			reportAction(act, String.valueOf(page), true, null);
		}
	}

	// Reads the page type of the middle visible row. For example, with rows 4 to 10 visible it
	// checks row 7. A type of 0 falls back to getPageAt, and a missing row or news item gives -1.
	public int getCurrentPage() {
		int firstIndex = pullToRefreshList.getRefreshableView().getFirstVisiblePosition();
		int lastIndex = pullToRefreshList.getRefreshableView().getLastVisiblePosition();
		NewsListItem listItem = adapter.getItemAt((firstIndex + lastIndex)/2);
		if(listItem != null && listItem.getNewsItem() != null){
			int type = listItem.getNewsItem().getPageType();
			return type == 0 ? getPageAt(firstIndex, lastIndex) : type;
		}
		return -1;
	}

	private int getPageAt(int firstIndex, int lastIndex){
		// With rows 4 to 10 this gives (4+10-1)/2 = 6, the row just above the middle one.
		lastIndex = (firstIndex + lastIndex - 1)/2;
		NewsListItem listItem = adapter.getItemAt(lastIndex);
		return ( listItem!=null && listItem.getNewsItem() != null) ? listItem.getNewsItem().getPageType() : -1;
	}

	// Removing and re-adding at index 0 puts the placeholder list at the bottom of the frame,
	// behind the real list. It also sets the flag that unlocks touches and refresh.
	final void showDefaultList() {
		removeView(defaultListView);
		addView(defaultListView, 0);
		defaultListShown = true;
		requestLayout();
	}

	// Persisted per channel id. getTimeText reads it back from the store instead of this field.
	final void saveUpdateTime() {
		lastUpdateTime = System.currentTimeMillis();

		NewsUpdateTimeStore.getInstance().save(getNewsType().getId(), lastUpdateTime);
	}

	final void initUpdateTime() {
		loadUpdateTime();
	}

	final void loadUpdateTime() {
		lastUpdateTime = NewsUpdateTimeStore.getInstance().load(getNewsType().getId());
	}

	// The home screenshot is reloaded only when one is ready. The pager screenshots load on a
	// background thread, and any failure is ignored.
	final void refreshHomeScreenshot() {
        if(HomeScreenShotLoadManager.getInstance().isScreenShotReady()) {
            HomeScreenShotLoadManager.getInstance().reload();
        }
		ThreadUtils.runInBackground(new Runnable() {
			
			@Override
			public void run() {
				MainController mainController = BrowserActivity.getInstance().getMainController();
				if(mainController != null && mainController.getHomeViewController() != null) {
					try {
						mainController.getHomeViewController().loadViewPagerScreenShots();
					} catch (Exception e) {
					}
				}
			}
		});
	}
	
	// Inflated once and reused for every later show and hide.
	public View getCitySetlectView() {
		if (citySelectView == null) {
			this.citySelectView = this.inflater.inflate(R.layout.news_city_select_window, null);
		}
		return this.citySelectView;
	}
	
	// Resolved lazily to the main controller's root view. hideCitySelect relies on this having
	// happened before it runs.
	public ViewGroup getDecorView() {
		if(this.decorView == null) {
			this.decorView = (ViewGroup)BrowserActivity.getInstance().getMainController().getRootView();
		}
		
		return this.decorView;
	}

	// The flag clears at once, but the view is removed only when the slide-out ends, so it stays
	// visible while it animates. Nothing happens if the picker or its container was never created.
	public void hideCitySelect() {
		cityMenuShown = false;
		if (citySelectView != null && decorView != null) {
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_left_out);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					decorView.removeView(citySelectView);
				}
			});
			citySelectView.startAnimation(animation);
		}

	}

	final void showCitySelect() {
		cityMenuShown = true;
		//城市选择列表添加动画
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
		// A view that already has a parent cannot be added again, so any earlier attachment is
		// removed first.
		if(getCitySetlectView().getParent() != null) {
			getDecorView().removeView(getCitySetlectView());
		}
		getCitySetlectView().setAnimation(animation);
		
		getDecorView().addView(getCitySetlectView());
		animation.start();

        // Hiding the list closes its visible session, which sends the duration and exposure
        // reports. This view is also published to MainController's static field.
        NewsListView.this.setMyVisibility(View.INVISIBLE, false);
		MainController.newsListView = NewsListView.this;

	}

	// Wires the picker's title, back button and city list, and logs a click event.
	public void initCitySelect() {

		View citySetlectView = getCitySetlectView();
		// Consumes every touch, so taps on the overlay never reach the views below it.
		citySetlectView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		getDecorView();

		//设置状态栏占位的高度
		ImageView system_bar_tint = (ImageView)citySetlectView.findViewById(R.id.trick);
		// Without a status-bar tint the spacer is hidden. Otherwise its height is set to the
		// status bar's offset, so the title sits below it.
		if (BrowserActivity.getInstance().getStatusBarTint() == null) {
			system_bar_tint.setVisibility(View.GONE);
		} else {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)system_bar_tint.getLayoutParams();
			params.height = SystemUtils.getStatusBarTop(context, true);
			system_bar_tint.setVisibility(View.VISIBLE);
		}

		final CityLocalSectionListView cityList = (CityLocalSectionListView) citySetlectView.findViewById(R.id.citylist);
        cityList.setOnItemClickListener(new NewsListView$15(this));

		KTitle headTitle = (KTitle) citySetlectView.findViewById(R.id.slidetitle);
		headTitle.setTitle(R.string.newstab_localnews_chose_city);
		headTitle.getBackButton().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideCitySelect();
			}
		});

        // The city list is built on a background task and handed to the list view, which is then shown.
        TaskExecutor.execute(new NewsListView$17(this, cityList), "getCity");
		HashMap<String, String> logMap = new HashMap<>();
		logMap.put("act", "click");
		BehaviorLogManager.onClick("news","city",logMap);
	}

    public static void reportRenovateMt(){
		HashMap<String,String> loghashMap;
		loghashMap = new HashMap<String, String>();
		loghashMap.put("act","renovate_all");
		loghashMap.put("content","mt");
		BehaviorLogManager.onClick("new","homepage_act",loghashMap);

	}

	public static void reportRenovateAt(){
		HashMap<String,String> loghashMap;
		loghashMap = new HashMap<String, String>();
		loghashMap.put("act","renovate_all");
		loghashMap.put("content","at");
		BehaviorLogManager.onClick("new","homepage_act",loghashMap);
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;

	}

	// Novel channels cannot pull to refresh. They show a toast and broadcast refresh-complete at
	// once, so listeners waiting on a refresh are not left hanging.
	public void setRefreshing() {
		if (!newsType.isNovel()) {
			pullToRefreshList.setRefreshing();
		} else {
			ToastUtils.show(getContext(), R.string.refreshing);
			NotificationService.getInstance().sendNotification(NotificationType.TYPE_HOME_REFRESH_COMPLETE, null, null);
		}
	}

	// Inflates a fresh footer each call, sets the no-more text and installs it as the load-more
	// view.
	private void setNonNewsFootViewText(final NewsChannel type) {
		int resId;
		View footView = inflater.inflate(R.layout.news_nonews_results_footview, null);
		TextView moreText = (TextView) footView.findViewById(R.id.news_nonews_more_text);
		resId = R.string.news_nonews_results_nomore;
		moreText.setText(context.getResources().getString(resId));
		pullToRefreshList.setLoadMoreView(footView);
	}
}

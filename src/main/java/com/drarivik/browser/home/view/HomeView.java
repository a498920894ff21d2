/*
 * Builds and runs the browser home screen: a pull-to-refresh scroll container holding top widgets,
 * a paged grid of cards with page dots, a search card and a news list. onFinishInflate creates the
 * grid, search and news controllers and wires them to the child views. The host then calls
 * setMainController and the lifecycle methods (onResume, onActivityPause, onStop, onDestory),
 * which are passed on to those controllers. Attach and detach add and remove listeners for night
 * mode, refresh completion and content type. mHomeStayTime and mReportEnable track how long the
 * home page stays shown and whether the one-time show reports are due.
 */
package com.drarivik.browser.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cmcm.cmscrolllinearlayout.CMScrollLinearLayout;
import com.cmcm.cmscrolllinearlayout.CMScrollLinearLayout$CMLayoutParams;
import com.cmcm.cmscrolllinearlayout.CMScrollLinearLayout$OnScrollChangeListener;
import com.cmcm.assistant.R;
import com.google.android.collect.Lists;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.app.AppLog;
import com.drarivik.base.ui.SmartDialog;
import com.drarivik.base.ui.StatusBarHelper;
import com.drarivik.base.utils.ViewVisiblityChange;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.PrefsStore;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.DensityUtils;
import com.drarivik.browser.KTab;
import com.drarivik.browser.MainController;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.CardListHolder;
import com.drarivik.browser.home.HomeScreenShotLoadManager;
import com.drarivik.browser.home.recommend.HomeRecommendManager;
import com.drarivik.browser.home.util.ScrollStateHelper;
import com.drarivik.browser.home.view.delegate.HomeScreenShotDelegate;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.model.impl.HistoryEntry;
import com.drarivik.browser.news.NewsChannel;
import com.drarivik.browser.news.NewsListController;
import com.drarivik.browser.plugin.card.grid.GridDotsLayout;
import com.drarivik.browser.plugin.card.grid.GridLayoutCardController;
import com.drarivik.browser.plugin.card.search.SearchCardController;
import com.drarivik.browser.plugin.card.search.SearchCardController$RefreshListener;
import com.drarivik.browser.plugin.card.topwidget.TopWidgetsCardController;
import com.drarivik.browser.plugin.sdk.PluginEntityController;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.service.NotificationService;
import com.drarivik.browser.service.NotificationService$Listener;
import com.drarivik.browser.service.NotificationType;
import com.drarivik.browser.startup.StartupUIManager;
import com.drarivik.browser.WebPageState;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class HomeView extends RelativeLayout implements HomePageStateListener,
        GridDotsLayout.GridDotsVisibilityChangeListener, SearchCardController$RefreshListener,
        NotificationService$Listener {
    public static final int TOOLPAGE_INDEX = 0;
    public static final String TAG = "HomeView";

    /**
     * Bundle key for the scroll container's vertical offset, written by saveState and read back by
     * resetState.
     */
    public static final String BUNDLE_SCROLL_Y = "SCROLL_Y";
    /**
     * Bundle key for the tab label string that saveState picks.
     */
    public static final String TAG_NAME = "tag_name";
    /**
     * Key read from the "update_versions" preference group in onFinishInflate to fill
     * mCurrentCardsVersion.
     */
    public static final String UPDATE_KEY = "card_manage";
    public static final String IS_VIEWPAGER_FOLD = "is_viewpager_fold";
    /**
     * Null until setMainController is called; reportShow and setCardItemData check for null, but
     * showHome and updateStatueBar dereference it directly.
     */
    MainController mMainController;

    private GridLayoutCardController mGridController;
    TopWidgetsCardController mTopWidgetView;
    View mNewsContainer;
    NewsListController mNewsListsController;

    private LinearLayout mLayoutGridDotsContainer;

    /**
     * Static, so it is shared by every HomeView; each onFinishInflate overwrites it from
     * preferences, and it goes out as the "homeconfig" value of the show log.
     */
    public static String mCurrentCardsVersion = "default";

    private SwipeRefreshLayout mSwipeRefreshLayout;

    SearchCardController mSearchCardController;

    private CMScrollLinearLayout mCMScrollLinearLayout;

    private HomeScreenShotDelegate mScreenShotDelegate;

    HomeView$OnHomePageChangeToolbarListener mHomePageChangeToolbarListener;

    private GridContainerFrameLayout mGridContainer;
    private LinearLayout mGovLinks;
    /**
     * When true, onInterceptTouchEvent takes every touch gesture away from the children.
     */
    private boolean mInterceptTouchEvent = false;
    /**
     * Start time in milliseconds of the current home-page stay; 0 means no stay is being timed,
     * and onHomePageHide uses that to report each stay once.
     */
    private long mHomeStayTime = 0;
    /**
     * Both isNewsAtTop and updateStatueBar check it for null before use; isNewsAtTop counts only
     * progress exactly 1.0 together with state 2.
     */
    ScrollStateHelper mScrollStateHelper;

    /**
     * Read only in onFinishInflate, so it must be set before inflation finishes to reach the news
     * controller.
     */
    StartupUIManager.IUILoadListener mUIListener = null;
    private View mLeftLine;
    private View mRightLine;
    private ViewVisiblityChange mViewVisiblityChange;
    /**
     * Set by onNewsListViewShow and reportShow; onHomePageShow sends its two show reports only
     * while it is true and then clears it.
     */
    public boolean mReportEnable = false;
    public HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs in the constructor, before the children are inflated, so the scheduled task must
        // not rely on the fields filled in onFinishInflate.
        registerInitCallBack();
    }

    public void setHomePageChangeToolbarListener(
            HomeView$OnHomePageChangeToolbarListener listener) {
        mHomePageChangeToolbarListener = listener;
    }

    /**
     * Package-visible flag that shouldEnableHome returns as is; it starts false.
     */
    boolean newsAtTop = false;

    /**
     * Returns false while no scroll state helper exists.
     */
    public boolean isNewsAtTop() {
        if (mScrollStateHelper != null) {
            if ((mScrollStateHelper.getProgress() == 1.0f)
                    && (mScrollStateHelper.getState() == 2)) {
                return true;
            }
            else {
                return false;
            }
        }
        return false;
    }

    private void registerInitCallBack() {
        // Paired with unRegisterCallBack, which onDetachedFromWindow runs through the same
        // executor.
        TaskExecutor.execute(new HomeViewClosure2(this));
    }

    /**
     * Non-cancelable two-button dialog; the listener is attached before showDialogSafely, so
     * clicks on either button reach HomeViewClosure3.
     */
    final void showWarningGuideDialog() {
        SmartDialog smartDialog = new SmartDialog(BrowserActivity.getInstance());
        smartDialog.setCancelable(false);
        String[] btnArr = new String[2];
        btnArr[0] = getResources().getString(R.string.goto_authorization);
        btnArr[1] = getResources().getString(R.string.authority_guide_cancle);
        smartDialog.showForType(1,
                getResources().getString(R.string.autostart_warning_message),
                getResources().getString(R.string.autostart_warning_dissing_message), null,
                btnArr);
        smartDialog.setDialogListener(new HomeViewClosure3(this));

        smartDialog.showDialogSafely();

    }

    final void showAutoStartGuideDialog() {
        // The static theme is set before the dialog is built so this dialog is created with the
        // dark style.
        SmartDialog.setTheme(R.style.SmartDialog_Dark);
        final SmartDialog smartDialog = new SmartDialog(BrowserActivity.getInstance());
        smartDialog.setCancelable(false);
        final String[] btnArr = new String[2];
        btnArr[0] = getResources().getString(R.string.to_open);
        btnArr[1] = getResources().getString(R.string.authority_guide_cancle);
        smartDialog.showImageDialog(getResources().getString(R.string.pop_menu_jb_guide_title),
                getResources().getString(R.string.pop_menu_jb_guide_hint), btnArr,
                R.drawable.jb_guide_image);

        smartDialog.setDialogListener(new HomeViewClosure4(this));

        smartDialog.showDialogSafely();
    }

    private void unRegisterCallBack() {
        TaskExecutor.execute(new HomeViewClosure5(this));
    }

    /**
     * Order matters here: the side lines, search controller and news controller must exist before
     * switchToNightModel runs, and the grid controller before the dots layout is hooked to it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSwipeRefreshLayout = (SwipeRefreshLayout) this
                .findViewById(R.id.home_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(0xFF54ADFF);
        // A pull gesture runs HomeViewClosure6; the spinner is turned off again in notify on
        // TYPE_HOME_REFRESH_COMPLETE.
        mSwipeRefreshLayout.setOnRefreshListener(new HomeViewClosure6(this));
        mGridController = new GridLayoutCardController(this);
        mGovLinks = (LinearLayout) findViewById(R.id.gov_link);
        mGovLinks.setVisibility(View.GONE);
        View view = mGridController.createView(getContext());
        mTopWidgetView = (TopWidgetsCardController) findViewById(R.id.top_widgets);
        mGridContainer = (GridContainerFrameLayout) findViewById(R.id.grid_container);
        mNewsContainer = findViewById(R.id.newslist_view_container);
        mGridContainer.setGridController(mGridController);

        // The grid controller's own view becomes the grid container's content.
        mGridContainer.addView(view);

        // Keeps a search controller that already exists instead of creating a second one.
        if (mSearchCardController == null) {
            mSearchCardController = new SearchCardController(this);
        }
        // dotsLayout is declared at the end of the class; it is found lazily here and again in
        // resetPageChangeListener.
        if (dotsLayout == null) {
            dotsLayout = (GridDotsLayout) findViewById(R.id.layout_grid_dots_container);
        }
        // A different view from dotsLayout; switchGridDotsContainerNightModel recolors only this
        // one.
        mLayoutGridDotsContainer = (LinearLayout) findViewById(R.id.layout_grid_dots_container2);
        mLeftLine = (View) findViewById(R.id.news_list_bottom_left_line);
        mRightLine = (View) findViewById(R.id.news_list_bottom_right_line);
        // Passing true makes both lines VISIBLE.
        setDotsLeftAndRightLineVisibility(true);
        // The dots layout follows the grid's page scrolling, page-count changes and night mode.
        mGridController.setPageScrolledListener(dotsLayout);
        mGridController.addPagesChangeListener(dotsLayout);
        mGridController.setNightModeListener(dotsLayout);
        mNewsListsController = new NewsListController(this);
        // the lists are built on the UI thread once the controller (and the home's MainController) is made
        ThreadUtils.postToUiThread(new NewsListInitRunnable(HomeView.this));
        if (mUIListener != null) {
            mNewsListsController.setUILoadListener(mUIListener);
        }
        // Gives the shared recommend manager this view's news controller.
        HomeRecommendManager.getInstance().setNewsListController(mNewsListsController);
        // drawContent and getContentHeight both pass to this delegate, which works from the
        // weather and search controllers.
        mScreenShotDelegate = new HomeScreenShotDelegate(mTopWidgetView.getWeatherController(),
                mSearchCardController);
        mSearchCardController.setRefreshListener(this);

        mCMScrollLinearLayout = (CMScrollLinearLayout) findViewById(R.id.home_scrollview);
        // The cast needs the news container to be a direct child of the custom scroll layout;
        // other layout params throw ClassCastException.
        CMScrollLinearLayout$CMLayoutParams newsLayoutParams =
                (CMScrollLinearLayout$CMLayoutParams) mNewsContainer.getLayoutParams();
        com.readystatesoftware.systembartint.SystemBarTintManager actionbar = BrowserActivity.getInstance().getStatusBarTint();
        // With a tinted status bar, its height is added to the news top offset and the top widget
        // height so content starts below it; the spinner ends at that height plus 20 dp, e.g. 72
        // px plus 60 px at density 3 gives 132 px.
        if (actionbar != null) {
            int statusBarHeight = actionbar.getConfig().getStatusBarHeight();
            newsLayoutParams.topOffset += statusBarHeight;
            // Changed in place during inflation, before the first layout pass reads it.
            mTopWidgetView.getLayoutParams().height += statusBarHeight;
            mSwipeRefreshLayout.setProgressViewOffset(false, 0,
                    statusBarHeight + DensityUtils.dpToPx(20));
        }
        // The scroll container asks the news controller whether it can scroll.
        mCMScrollLinearLayout.setScrollable(mNewsListsController);
        mCMScrollLinearLayout.setOnScrollChangeListener(mScrollChangeListener);

        dotsLayout.setGridDotsVisibilityChangeListener(this);
        // Applies the current mode once at inflation; onAttachedToWindow applies it again in case
        // it changed meanwhile.
        switchToNightModel(BrowserSettings.getInstance().isNightMode());

        mCurrentCardsVersion = PrefsStore.getInstance()
                .getString("update_versions", UPDATE_KEY, "default");

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("homeconfig", mCurrentCardsVersion);
        // "1" when news is enabled, otherwise "0".
        map.put("content", BrowserSettings.getInstance().isNewsEnabled() ? "1" : "0");
        BehaviorLogManager.onClick("homepage", "show", map);
        ClickReporter.onClick(false, "lbandroid_homepage_show", "value", "1");

        // Sends at most one news-state report per 24 hours.
        reportNewsState();
    }


    /**
     * Starts the spinner and, 500 ms later, HomeViewClosure7 when enforce is true or the last news
     * refresh is over an hour old, e.g. a refresh 2 hours ago gives 7,200,000 > 3,600,000;
     * otherwise, or with no news controller or swipe layout, nothing happens.
     */
    public void setRefresh(boolean enforce) {
        if (mNewsListsController != null){
            if ((enforce || System.currentTimeMillis()
                    - mNewsListsController.getLastRefreshTime() > 3600000L)
                    && mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(true);
                ThreadUtils.postDelayed(new HomeViewClosure7(this), 500);
            }
        }

    }

    /**
     * true shows both lines; false makes them INVISIBLE, so they keep their space in the layout;
     * before inflation the null check makes this a no-op.
     */
    public void setDotsLeftAndRightLineVisibility(boolean isGone){
        if (mLeftLine != null && mRightLine != null) {
            if (isGone) {
                mLeftLine.setVisibility(View.VISIBLE);
                mRightLine.setVisibility(View.VISIBLE);
            }else {
                mLeftLine.setVisibility(View.INVISIBLE);
                mRightLine.setVisibility(View.INVISIBLE);
            }
        }
    }

    public CMScrollLinearLayout getCMScrollLinearLayout(){
        return mCMScrollLinearLayout;
    }



    /**
     * Container top in its parent plus the grid controller's own top margin; valid only after
     * onFinishInflate.
     */
    public int getGridTopMargin() {
        return mGridContainer.getTop() + mGridController.getTopMargin();
    }

    public int getGridContainerBottom() {
        return mGridContainer.getBottom();
    }

    /**
     * Hooks the dots layout to the grid controller again, looking it up first if it is still null.
     */
    public void resetPageChangeListener() {
        if(dotsLayout == null){
            dotsLayout = (GridDotsLayout) findViewById(R.id.layout_grid_dots_container);
        }
        mGridController.addPagesChangeListener(dotsLayout);
        dotsLayout.setGridDotsVisibilityChangeListener(this);
    }

    @Override
    public void notifyVisibilityChange(int currItem, int newEquals) {

    }

    public void initTabPageIndicator() {
        mNewsListsController.initTabPageIndicator();
    }


    /**
     * Reports open or close once more than 86,400,000 ms (24 hours) have passed since the stored
     * time, then stores now, e.g. stored 23 hours ago means no report.
     */
    private void reportNewsState(){
        long current = System.currentTimeMillis();
        long pastDay = BrowserSettings.getInstance().getNewsStateReportTime();
        if( current - pastDay >86400000L){
            BehaviorLogManager.onClick("homepage", "news_state", BrowserSettings.getInstance().isNewsEnabled()?"open":"close");
            BrowserSettings.getInstance().setNewsStateReportTime(System.currentTimeMillis());
        }
    }

    public void stopScroll(){

    }

    public void setNewslistInvisible(){
        if(mNewsListsController != null){
            mNewsListsController.setNewsListInvisible();

        }
    }
    public void setCardListData(List<PluginEntityController> items, boolean isNightMode) {
    }

    /**
     * 0 while there is no grid controller.
     */
    public int getCurrentGridPage() {
        return mGridController != null ? mGridController.getCurrentPage() : 0;
    }

    public GridLayoutCardController getGridController(){
        if(mGridController != null){
           return  mGridController;
        }
        else{
            return null;
        }
    }

    /**
     * A null holder is ignored entirely, even when isForceShowTopCard is true.
     */
    public void setCardItemData(CardListHolder newsItems, boolean isForceShowTopCard) {

        if (newsItems != null) {
            if (mGridController != null) {
                mGridController.setData(newsItems);
            }
            // Forcing brings the home view to the front and makes it visible, then runs
            // HomeViewClosure9 after 1500 ms.
            if (isForceShowTopCard) {
                if (mMainController != null) {
                    mMainController.showHomeView();
                }
                setVisibility(View.VISIBLE);
                ThreadUtils.postDelayed(new HomeViewClosure9(this), 1500);
            }

        }
    }

    /**
     * Needs mNewsListsController, so it may only be called after onFinishInflate.
     */
    public void setMainController(MainController iMainController) {
        mMainController = iMainController;
        mNewsListsController.setMainController(iMainController);
    }

    public MainController getMainController() {
        return mMainController;
    }

    public boolean isScreenshotDirty() {
        // True when either the grid or the top widgets report a change.
        return mGridController.isDirty() || mTopWidgetView.isDirty();
    }

    public boolean isFolding() {
        return false;
    }

    /**
     * Each history entry becomes a [title, url, visit count] array published as "MostVisit" in the
     * plugin data center; a null list clears that data.
     */
    public void onHistoryUpdated(Vector<HistoryEntry> list) {
        if (list != null) {
            List<Object[]> mostFrequentEntries = Lists.newArrayList();
            for (HistoryEntry entry : list) {
                mostFrequentEntries.add(new Object[]{entry.getTitle(), entry.getUrl(), entry.getVisitCount()});
            }
            BrowserEngine.getInstance().getPluginManager().getDataCenter().setData("MostVisit", mostFrequentEntries);
        } else {
            BrowserEngine.getInstance().getPluginManager().getDataCenter().setData("MostVisit", null);
        }
    }

    @Override
    public Bundle saveState() {
        // Saves the scroll offset and a tab label: the public_gov string when news is disabled and
        // the first list is current, otherwise the recommend string.
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_SCROLL_Y, mCMScrollLinearLayout.getScrollY());
        if (!BrowserSettings.getInstance().isNewsEnabled() && mNewsListsController.getCurrentIndex() == 0){
            bundle.putString(TAG_NAME, getResources().getString(R.string.public_gov));
        }
        else {
            bundle.putString(TAG_NAME, getResources().getString(R.string.recommend));
        }
        // The news controller gets the bundle last, and its return value is what gets saved.
        return mNewsListsController.saveState(bundle);
    }

    /**
     * Restores the saved vertical offset and keeps the horizontal one; a null state scrolls to the
     * top and still passes null to restoreState.
     */
    @Override
    public void resetState(Bundle state) {
        if (state != null) {
            if (state.containsKey(BUNDLE_SCROLL_Y)) {
                final int scroll = state.getInt(BUNDLE_SCROLL_Y);
                mCMScrollLinearLayout.scrollTo(mCMScrollLinearLayout.getScrollX(), scroll);
            }
            mNewsListsController.restoreState(state);
        } else {
            mCMScrollLinearLayout.scrollTo(mCMScrollLinearLayout.getScrollX(), 0);
            mNewsListsController.restoreState(state);
        }
    }

    public void reset() {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true makes Android send cancel events to the children and route the rest of
        // the gesture to this view.
        return mInterceptTouchEvent ? true : super.onInterceptTouchEvent(ev);

    }

    public void setInterceptTouchEvent(boolean e) {
        mInterceptTouchEvent = e;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the grid controller gets activity results.
        if (mGridController != null) {
            mGridController.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void drawContent(Canvas canvas, HomeScreenShotLoadManager.onDrawnListener listener) {
        mScreenShotDelegate.drawContent(canvas, listener);
    }

    public int getContentHeight() {
        return mScreenShotDelegate.getContentHeight();
    }

    /**
     * Dereferences the news, grid and top-widget controllers, so onFinishInflate must have run.
     */
    public void onDestory() {
        mNewsListsController.onDestroy();
        mGridController.onDestroy();
        mTopWidgetView.onDestroy();
    }

    public void onRestart() {
        // The null state is not read by reportShow.
        reportShow(null);
    }

    public void onResume() {
        // Starts timing the home-page stay that onHomePageHide reports.
        mHomeStayTime = System.currentTimeMillis();
        mNewsListsController.onResume();
        mTopWidgetView.onResume();
        if (mSearchCardController != null) {
            mSearchCardController.onResume();
        }
    }

    public void onActivityPause() {
        mNewsListsController.onPause();
        mGridController.onPause();
        // Reports and ends the stay timer after pausing the news and grid controllers.
        onHomePageHide();
    }

    public void onStop() {
        if (mSearchCardController != null) {
            mSearchCardController.onStop();
        }
    }
    public void onConnectivityAvailable() {

}

    /**
     * Returns home only when the news controller says its back step should end there; isFromHome
     * then decides whether showHome may force a refresh.
     */
    public void goBack(boolean isFromHome){
        if(mNewsListsController.goBack(isFromHome)){
            showHome(isFromHome);
        }
    }
    public void hideNewsTypeView() {

    }

    public void forward() {
        mNewsListsController.forward();
    }

    @Override
    public void setVisibility(int visibility) {
        // An exception from the base call is swallowed, so the listener and the hide report below
        // still run.
        try {
            super.setVisibility(visibility);
        } catch (Exception e) {
            // 忽略设置可见性时的异常
        }
        if (mViewVisiblityChange != null) {
            mViewVisiblityChange.onVisibilityChange("", visibility);
        }
        // Only GONE ends the stay timer; INVISIBLE does not.
        if (visibility == View.GONE) {
            onHomePageHide();
        }
    }

    /**
     * 注册一个view显示监听器
     */
    public void registerVisiblityChange(ViewVisiblityChange listener) {
        mViewVisiblityChange = listener;
    }

    /**
     * The refresh is forced only when already at the top and isRefresh is true; otherwise
     * setRefresh(false) still refreshes a list over an hour old.
     */
    public void showHome(boolean isRefresh) {
        mNewsListsController.onShowHome();
        // Checked before scrollToTop below, so it reflects where the user was scrolled.
        if(isScrolledtoTop() && isRefresh) {
            setRefresh(true);
        }else{
            setRefresh(false);
        }

        scrollToTop();
        mNewsListsController.setHomeShown(true);
        mTopWidgetView.updateView(null);
        // Needs setMainController to have been called, or this throws NullPointerException.
        getMainController().onHomeShown();
    }

    public SearchCardController getSearchCardController() {
        return mSearchCardController;
    }

    public void showHomeAndNewsChannelSmoothScrollTo(View touchView){
        mNewsListsController.onShowHome();
    }

    public void setCurrentNewsList(int position){
        mNewsListsController.setCurrentNewsList(position);
    }

    /**
     * Night mode may have changed while detached, so it is applied again before listening for
     * further changes.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        switchToNightModel(BrowserSettings.getInstance().isNightMode());

        registerNightModeListener();
        // The notification service holds this view until onDetachedFromWindow removes the same
        // three listener types.
        NotificationService.getInstance().addListener(NotificationType.TYPE_HOME_REFRESH_COMPLETE, this);
        NotificationService.getInstance().addListener(NotificationType.TYPE_CONTENT_TYPE, this);
        mNewsListsController.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterNightModeListener();
        mNewsListsController.onDetachedFromWindow();
        unRegisterCallBack();
        NotificationService.getInstance().removeListener(NotificationType.TYPE_HOME_REFRESH_COMPLETE, this);
        NotificationService.getInstance().removeListener(NotificationType.TYPE_CONTENT_TYPE, this);
    }

    /**
     * remove listener for night mode
     */
    private void unregisterNightModeListener() {
        NotificationService.getInstance().removeListener(NotificationType.TYPE_NIGHT_MODE, this);
    }

    /**
     * register the listener for night mode
     */
    public void registerNightModeListener() {
        NotificationService.getInstance().addListener(NotificationType.TYPE_NIGHT_MODE, this);
    }

    /**
     * For night mode, value must be a non-null Boolean, or the cast or unboxing throws.
     */
    @Override
    public void notify(NotificationType type, Object value, Object extra) {
        if (type == NotificationType.TYPE_NIGHT_MODE) {
            switchToNightModel((Boolean) value);
            updateStatueBar();
        } else if (type == NotificationType.TYPE_HOME_REFRESH_COMPLETE) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (type == NotificationType.TYPE_CONTENT_TYPE){
            Logger.debug(TAG, "收到通知：" + (mNewsListsController != null));
            BrowserSettings.getInstance().refreshContentType();
        }
    }

    /**
     * Night mode always gets style false; in day mode, style true is applied only when the helper
     * exists, its state is 2 and the home page is showing; otherwise the style is left unchanged.
     */
    public void updateStatueBar() {
        if (BrowserSettings.getInstance().isNightMode()) {
            StatusBarHelper.setStatusBarStyle(BrowserActivity.getInstance(), false);
        } else if (mScrollStateHelper != null
                && mScrollStateHelper.getState() == 2
                && mMainController.isHomePageShowing()) {
            StatusBarHelper.setStatusBarStyle(BrowserActivity.getInstance(), true);
        }
    }

    /**
     * Dereferences the side lines and the news and search controllers, so it only works after
     * onFinishInflate has created them.
     */
    public void switchToNightModel(boolean nightModel) {
        if (nightModel) {
            mLeftLine.setBackgroundColor(0xFF292E35);
            mRightLine.setBackgroundColor(0xFF292E35);
        }else {
            mLeftLine.setBackgroundColor(0xFFDFDFDF);
            mRightLine.setBackgroundColor(0xFFDFDFDF);
        }
        mNewsListsController.switchToNightModel(nightModel);
        mSearchCardController.applyNightMode(nightModel);
        switchGridDotsContainerNightModel(nightModel);
    }

    public void switchGridDotsContainerNightModel(boolean nightModel){
        if (nightModel) {
            mLayoutGridDotsContainer.setBackgroundColor(getResources().getColor(R.color.home_gridlayout_dotsbg_night));
        }else {
            mLayoutGridDotsContainer.setBackgroundColor(getResources().getColor(R.color.home_gridlayout_dotsbg));
        }
    }

    public boolean shouldEnableHome() {
        return newsAtTop;
    }

    /**
     * 更新新闻列表新闻领域列表到主页
     */
    public void updateHomeViewListPagerNewsType(List<NewsChannel> newsTypeBarList) {
        mNewsListsController.updateNewsTypes(newsTypeBarList);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        AppLog.trace("HomeView dispatchDraw end");
    }



    public void unifiedReportNewsListShow() {

    }

    /**
     * Also arms mReportEnable so the next onHomePageShow sends its two show reports.
     */
    public void onNewsListViewShow() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("content", "newslist");
        BehaviorLogManager.onClick(true, "show", "report", map);
        mReportEnable = true;
    }

    /**
     * Sends the "nine" and "news" reports once per arming, and always restarts the stay timer.
     */
    public void onHomePageShow(){
        if (mReportEnable){
            mReportEnable = false;
            HashMap<String, String> map1 = new HashMap<String, String>();
            map1.put("content", "nine");
            BehaviorLogManager.onClick(true, "show", "report", map1);
            HashMap<String, String> map2 = new HashMap<String, String>();
            map2.put("content", "news");
            BehaviorLogManager.onClick(true, "show", "report", map2);
        }

        mHomeStayTime = System.currentTimeMillis();
    }

    /**
     * Reports the elapsed stay, e.g. started at 10,000 and hidden at 25,000 reports "15000", then
     * resets to 0 so a pause followed by GONE reports only once.
     */
    public void onHomePageHide(){
        if (mHomeStayTime > 0){
            ClickReporter.onClick(false, "lbandroid_homepage_stay", "value",
                    String.valueOf(System.currentTimeMillis() - mHomeStayTime));
        }
        mHomeStayTime = 0;
    }

    /**
     * Only acts when the current tab is on the home page; it arms mReportEnable and then calls
     * onHomePageShow, which consumes it at once.
     */
    public void reportShow(final WebPageState state){
        if(mMainController == null || mMainController.getTabManager() == null){
            return;
        }
        KTab ktab = mMainController.getTabManager().getCurrentTab();
        if(ktab != null && ktab.getState() == WebPageState.STATE_HOME_PAGE ){
            mReportEnable = true;
            onHomePageShow();
        }
    }

    public void onNewsListViewFirstTimeFinished() {
        mNewsListsController.onNewsListFirstTimeFinished();

    }

    public void visibleListViewContainer(){

    }


    @Override
    public void clickRefresh() {
        if (mNewsListsController != null){
            mNewsListsController.clickRefresh();
        }
    }

    /**
     * Smooth-scrolls so the news container's top reaches the top, but only if content can still
     * scroll down.
     */
    public void scrollToNewsList(){
        if (mCMScrollLinearLayout.canScrollVertically(1)){
            mCMScrollLinearLayout.smoothScrollToY(mNewsContainer.getTop());
        }
    }
    public boolean isScrolledtoTop() {
        return mCMScrollLinearLayout != null && mCMScrollLinearLayout.isScrolledToTop();
    }

    /**
     * Hides the recommend view first, if one exists, then jumps to the top only when not already
     * there.
     */
    public void scrollToTop(){
        if (HomeRecommendManager.getInstance().getRecommendView() != null){
            HomeRecommendManager.getInstance().getRecommendView().setMyVisibility(View.INVISIBLE, false);
        }
        if (mCMScrollLinearLayout != null && !mCMScrollLinearLayout.isScrolledToTop()){
            mCMScrollLinearLayout.scrollToTop();
        }
    }

    public NewsListController getNewsListsController(){
        return mNewsListsController;
    }

    /**
     * Resets the search card when the home view is not visible; returns true, consuming the back
     * press, only when the grid hid a loading animation.
     */
    public boolean onBackPressed(){
        if (getVisibility() != View.VISIBLE){
            mSearchCardController.reset(true);
        }
        if (mGridController.hideLoadingAnim()) {
            return true;
        } else {
            return false;
        }
    }

    private GridDotsLayout dotsLayout;

    /**
     * Created as a field initializer, so it exists before onFinishInflate registers it with the
     * scroll layout.
     */
    private CMScrollLinearLayout$OnScrollChangeListener mScrollChangeListener = new HomeViewClosure8(this);
}

/*
 * Sets up the browser's main activity in stages and turns each launch or new intent into
 * StartupParams, which it dispatches to tab, search, notification and settings handling on
 * MainController. onCreate decides whether to show a saved home screenshot or a simple address bar
 * first. setupContent then creates MainController, and initMainUi wires a StartupUIManager whose
 * load stages arrive in handleLoadState. While loadState is still LoadNone, runWhenLoaded queues
 * work such as new intents and activity results in pendingTasks. The base stage handles the launch
 * intent and then drains that queue. Lifecycle callbacks forward to MainController and save tab
 * state on stop, and after onExit the process is ended with System.exit.
 */
package com.drarivik.browser.screen.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.cmcm.browser.ui.MessageCenterActivity;
import com.drarivik.base.ReflectionHook;
import com.drarivik.base.UrlConstants;
import com.drarivik.base.app.AppLog;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.cache.CacheWriter;
import com.drarivik.base.ui.ActivityLifecycleTracker;
import com.drarivik.base.ui.IActivityController;
import com.drarivik.base.ui.KRootView;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.FileUtils;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.MiuiUtils;
import com.drarivik.base.utils.ShareUtils;
import com.drarivik.base.utils.StringUtils;
import com.drarivik.base.utils.SystemUtils;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.BrowserPrefs;
import com.drarivik.browser.KApplication;
import com.drarivik.browser.KTab;
import com.drarivik.browser.KTabController;
import com.drarivik.browser.MainController;
import com.drarivik.browser.R;
import com.drarivik.browser.TabCreateParams;
import com.drarivik.browser.TabSource;
import com.drarivik.browser.android.provider.BrowserWebViewProvider;
import com.drarivik.browser.UrlPatterns;
import com.drarivik.browser.common.UsagePrefs;
import com.drarivik.browser.core.glue.BrowserReporter;
import com.drarivik.browser.core.glue.KWebView;
import com.drarivik.browser.core.glue.TabRestoreChecker;
import com.drarivik.browser.entity.UrlEntity;
import com.drarivik.browser.filter.UrlFilterManager;
import com.drarivik.browser.home.HomeSourceType;
import com.drarivik.browser.home.HomeScreenShotLoadManager;
import com.drarivik.browser.home.view.MyView;
import com.drarivik.browser.location_weather.LocationAndWeatherMananagerImpl;
import com.drarivik.browser.model.impl.ApkVersionInfo;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.model.impl.HistoryDao;
import com.drarivik.browser.model.impl.manager.AppStateManager;
import com.drarivik.browser.model.impl.manager.ObserverManager;
import com.drarivik.browser.monitor.BrowserConnectivityMonitor;
import com.drarivik.browser.network.NetworkChangeHandler;
import com.drarivik.browser.news.CommentManager;
import com.drarivik.browser.news.NewsListView;
import com.drarivik.browser.news.NewsLocator;
import com.drarivik.browser.news.NewsPageType;
import com.drarivik.browser.news.ReadSource;
import com.drarivik.browser.plugin.card.hotword.HotWordItem;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.screen.SettingActivityNew;
import com.drarivik.browser.screen.download.MyDownloadActivity;
import com.drarivik.browser.service.LiebaoPush;
import com.drarivik.browser.service.PushServiceAssist;
import com.drarivik.browser.service.mi.PushLog;
import com.drarivik.browser.service.mi.PushPing;
import com.drarivik.browser.startup.LaunchSource;
import com.drarivik.browser.startup.MainType;
import com.drarivik.browser.startup.MinorType;
import com.drarivik.browser.startup.StartupParams;
import com.drarivik.browser.startup.StartupStage;
import com.drarivik.browser.startup.StartupUIManager;
import com.drarivik.browser.urls.UrlChecker;
import com.drarivik.browser.view.controller.HomeViewController;
import com.drarivik.browser.view.controller.SearchController;
import com.drarivik.browser.view.impl.AddressPopupFrom;
import com.drarivik.browser.view.impl.SmartAddressBarPopup;
import com.drarivik.browser.view.impl.SmartAddressBarNewSimple;
import com.drarivik.browser.webdata.TabsState;
import com.drarivik.download.DownloadManager;
import com.drarivik.media.major.LoadInfoCallback;
import com.drarivik.media.major.MediaEngine;
import com.drarivik.media.subscribe.VideoSubscribeDetailActivity;
import com.drarivik.media_webview.MediaWebViewManager;
import com.drarivik.mediacore.TtgLauncher;
import com.drarivik.safe.SafeService;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;

/**
 * 对BrowserActivity的功能进行统一处理
 */
public class BrowserActivityController implements IActivityController {

    // ========================================
    // 全局变量;
    Activity activity = null;
    /**
     * Set by onCreate and cleared only at the end of setupContent's main path. While it is true,
     * onStart and onRestart skip their work, because setupContent will start the controller and
     * connectivity itself. That setup may happen later, after a screenshot or the simple address
     * bar has been added.
     */
    boolean resumePending = false;
    /**
     * Static, so it is shared across controller instances. onCreate sets it and the first
     * setupContent call clears it. The lifecycle tracker setup and the reflection hook therefore
     * run at most once per onCreate, even though setupContent can run a second time after the
     * simple address bar appears.
     */
    private static boolean firstLaunch = false;
    MainController mainController = null;
    private BrowserReporter screenShotController = null;
    /**
     * Static launch category written by parseIntent and returned by getEnterType. The values are 1
     * for home, 2 for notification, 3 for custom push actions, 4 for search, link, share or
     * EnterType extras, and 5 for shortcuts. Because it is static, it keeps the most recently
     * parsed value.
     */
    private static int enterType = 0;
    private TabRestoreChecker glueState = null;
    /**
     * Set by onExit right after finish. onRestartDelayed and onDestroy check it: both close the
     * web view provider's databases and end the process with System.exit, and onDestroy resets it
     * first.
     */
    private boolean exitRequested = false;
    /**
     * While false, prepareStartup may attach a restore flag to the parameters, and shouldShowHome
     * may refuse the home screenshot in favour of restoring tabs. onCreate resets it to false on
     * each creation.
     */
    private boolean restoreSkipped = false;
    /**
     * True when BrowserPrefs says tabs should not be restored. It is passed to TabRestoreChecker
     * to decide between a full restore and a delayed check. setStateForTabs clears it whenever tab
     * state is saved.
     */
    private boolean noRestoreState = false;
    /**
     * Records that a direct restore, restoreFlag 2, ran for a launch that also opens a link.
     */
    private boolean openLinkOpened = false;
    /**
     * Startup stage last handled by handleLoadState. runWhenLoaded reads it to decide whether to
     * queue or run work. onDestroy and releaseResources put it back to LoadNone, so any later work
     * is queued again.
     */
    private StartupStage loadState = StartupStage.LoadNone;
    /**
     * A single observer registered under three actions in onResume: the connectivity change, a
     * save-URL-as-bookmark action and the INSERT action. onStop and onDestroy remove all three
     * registrations.
     */
    private BrowserConnectivityMonitor.BrowserConnectivityObserver connectivityObserver = new ConnectivityObserver(this);

    /**
     * FIFO queue of work that arrived before the base load stage finished. runWhenLoaded appends
     * to the tail and runPendingTasks drains from the head, so tasks run in the order they
     * arrived.
     */
    private Deque<Runnable> pendingTasks = new ArrayDeque<Runnable>();
    /**
     * Built from the launch intent by checkIntentOpenLink during onCreate and handed to
     * StartupUIManager in initMainUi. Each new intent replaces it inside the task queued by
     * onNewIntent.
     */
    private StartupParams startupParams = null;

    /**
     * Makes the subscription check in onResume happen once per controller. It is set only after
     * AppStateManager has returned an instance.
     */
    private boolean subscribeChecked = false;
    /**
     * True when the launch intent opens a real external URL. setupContent then shows the simple
     * address bar first, and the bar's listener clears the flag before calling setupContent again.
     */
    private boolean isIntentOpenLink = false;
    /**
     * URL shown in the simple address bar; it holds the intent URL only when isIntentOpenLink is
     * true.
     */
    private String addressHint = "";
    /**
     * Static request set by markHomeIntentPending. The next parseIntent consumes it and treats
     * that intent as a home launch, whatever the intent carries. While it is set, prepareStartup
     * does not leave grid drag mode.
     */
    private static boolean homeIntentPending = false;
    /**
     * While true, parseIntent ignores a pending home request and parses the intent normally.
     */
    private static boolean homeIntentHandled = false;
    /**
     * Home view from the main layout on which the saved screenshot is drawn. Its
     * ScreenShotAddedListener continues setup once the image is in place.
     */
    private MyView homeView;
    /**
     * Created in initMainUi; it is null until the main UI has been initialised.
     */
    private StartupUIManager startupUiManager;

    /**
     * Only stores the activity. All views and the MainController are created later, in onCreate
     * and setupContent.
     */
    public BrowserActivityController(Activity activity) {
        this.activity = activity;
    }

    private boolean checkIntentOpenLink(){
        startupParams = prepareStartup(activity.getIntent());

        UrlEntity entity = UrlPatterns.parseIntent(activity.getContentResolver(), activity.getIntent());
        String intentUrl = entity.getUrl();
        Logger.info("BrowserActivityController", "Intent Url:"+intentUrl);
        isIntentOpenLink = startupParams.mainType == MainType.IntentOpenLink && !TextUtils.isEmpty(intentUrl)
                && !intentUrl.contains("local://") && !intentUrl.contains("ttg://");
        if (isIntentOpenLink) {
            addressHint = intentUrl;
        }
        return isIntentOpenLink;
    }
    /**
     * Builds the content in one of two passes. With an external link it only adds a 48dp simple
     * address bar, and re-enters once that bar has been added. Otherwise it inflates the main
     * content, creates MainController and, unless it must wait for a pending screenshot, runs
     * initMainUi, loadMainController and initConnectivity, then clears resumePending.
     */
    public void setupContent() {
        // Only the first call after onCreate installs the lifecycle tracker and the reflection
        // hook. The tracker is created once per application and immediately told that this
        // activity was created, because the activity's onCreate has already run.
        if (firstLaunch) {
            if (KApplication.getInstance().activityLifecycleTracker == null) {
                KApplication.getInstance().activityLifecycleTracker = new ActivityLifecycleTracker();
                KApplication.getInstance().registerActivityLifecycleCallbacks(KApplication.getInstance().activityLifecycleTracker);
                KApplication.getInstance().activityLifecycleTracker.onActivityCreated(activity, null);
            }
            try {
                ReflectionHook.install(KApplication.getInstance());
            } catch (Throwable e) {
            }
        }
        // Cleared before branching, so the re-entry triggered by the address bar listener does not
        // repeat the one-time setup.
        firstLaunch = false;
        if (isIntentOpenLink) {// 外部链接先展示一个简化的地址栏
            KRootView playroot = (KRootView)activity.findViewById(R.id.main_screen);
            String url = addressHint;

            SmartAddressBarNewSimple addressBar = (SmartAddressBarNewSimple)activity.getLayoutInflater().inflate(R.layout.browser_address_bar_simple, null);
            float scale = activity.getResources().getDisplayMetrics().density;
            // Converts 48dp to pixels with rounding. At a density of 3.0, 3.0 * 48 + 0.5 = 144.5,
            // which truncates to 144 px.
            int height = (int)(scale * 48.0f + 0.5f);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            // Places the bar below the status bar, at the top offset computed by SystemUtils.
            lp.topMargin = SystemUtils.getStatusBarTop(activity, true);
            playroot.addView(addressBar, lp);
            ((TextView)(addressBar.findViewById(R.id.address))).setText(url);

            // Once the bar is on screen, the flag is cleared so that the recursive setupContent
            // call takes the full-content path instead of adding another bar.
            addressBar.setSimpleAddressbarAddedListener(new SmartAddressBarNewSimple.SimpleAddressbarAddedListener() {
                @Override
                public void onAdded() {
                    isIntentOpenLink = false;
                    setupContent();
                }
            });
        } else {
            View bookmarkRoot;
            AppLog.trace("inflate browser_mainview_conent");
            bookmarkRoot = activity.getLayoutInflater()
                    .inflate(R.layout.browser_mainview_conent, null);
            AppLog.trace("inflate browser_mainview_conent end");
            ((KRootView)activity.findViewById(R.id.main_screen)).addView(bookmarkRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // MainController exists only from this point on. Lifecycle and menu methods check it
            // for null because they can run before this point.
            mainController = new MainController(activity);
            mainController.initViews();
            // When home data loads, homeDataListener redraws the screenshot onto homeView.
            mainController.setHomePageDataLoadedListener(homeDataListener);
            // screenShotPending means onCreate wanted the home screenshot but none existed yet. It
            // is consumed here, so the wait for the screenshot happens at most once.
            if(screenShotPending){
                screenShotPending = false;
                // If the screenshot is not yet shown, the remaining setup runs in the listener
                // after the image is added. The return skips the immediate path so that setup is
                // not done twice.
                if(!HomeScreenShotLoadManager.getInstance().isScreenShotShown()){
                    homeView.setScreenShotAddedListener(new MyView.ScreenShotAddedListener() {
                        @Override
                        public void onScreenShotAdded() {
                            initMainUi();
                            loadMainController();
                            initConnectivity();
                            resumePending = false;
                            NewsListView.preload();
                        }
                    });
                    this.loadHomeBackground(homeView);
                    return;
                }
            }
            // Order matters: initMainUi attaches MainController and builds the startup manager
            // before loadMainController starts it. initConnectivity runs after both and may be
            // queued until the base load stage.
            initMainUi();
            this.loadMainController();
            this.initConnectivity();
            // Cleared only now, so that onStart and onRestart forward to MainController only after
            // setup has itself started it.
            resumePending = false;
            NewsListView.preload();
        }

    }

    /**
     * Called when the home page data is ready, possibly off the UI thread. It posts a screenshot
     * load onto the UI thread, passing true where showHomeBackground passes false.
     */
    private HomeViewController.HomePageDataLoadedListener homeDataListener = new HomeViewController.HomePageDataLoadedListener() {

        @Override
        public void OnDataLoaded(final Bitmap screenShot) {
            BrowserActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HomeScreenShotLoadManager.getInstance().loadScreenShot(activity, homeView, true);
                }
            });
        }
    };
    @Override
    public void onCreate(Bundle icicle) {
        Logger.debug("BrowserActivityController", "onCreate");
        resumePending = true;
        firstLaunch = true;

        if (!BrowserPrefs.shouldRestoreTabs()) {
            noRestoreState = true;
        } else {
            noRestoreState = false;
        }
        restoreSkipped = false;
        loadState = StartupStage.LoadNone;
        // "clear browsing data on exit": the last exit left it pending
        if (BrowserSettings.getInstance().isClearDataPending()) {
            HistoryDao.clear(activity);
            SearchController.getInstance().clearHistory();
            BrowserSettings.getInstance().setClearDataPending(false);
        }
        activity.setContentView(R.layout.browser_mainview);
        // Returns true when auto night mode was just switched off; in that case the home
        // screenshot is not used for this launch.
        boolean nightmodeEnabled = applyNightMode();
        homeView = (MyView) activity.findViewById(R.id.myhome);
        boolean shouldHome = shouldShowHome(activity.getIntent());

        if(nightmodeEnabled){
            shouldHome = false;
        }

        // Always called, even when shouldHome is already false, because it also builds
        // startupParams for initMainUi.
        if(checkIntentOpenLink()){
            shouldHome = false;
        }

        if (shouldHome && HomeScreenShotLoadManager.getInstance().hasScreenShot()) {
            homeView.setScreenShotAddedListener(new MyView.ScreenShotAddedListener() {
                @Override
                public void onScreenShotAdded() {
                    setupContent();
                }
            });
            this.loadHomeBackground(homeView);
        } else {
            if (shouldHome) {
                // The screenshot is wanted but not ready. setupContent builds the content and then
                // waits for the screenshot before starting the controller.
                screenShotPending = true;
            }
            setupContent();
        }
    }

    @Override
    public void loadHomeBackground(View homeScreen){
        AppLog.trace("tryLoadHomeBackground");
        showHomeBackground(homeScreen);
        AppLog.log("ScreenShot finished");
    }

    @Override
    public void showHomeBackground(View homeScreen){
        // Passes false, unlike homeDataListener, and makes the view visible right after requesting
        // the load.
        HomeScreenShotLoadManager.getInstance().loadScreenShot(activity, homeScreen, false);
        homeScreen.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after MainController is created. It attaches MainController to BrowserEngine,
     * builds the StartupUIManager from startupParams, registers this controller's listener with
     * it, and notifies MainController and the application that the startup UI is ready. It then
     * initialises the media web view manager and the news locator.
     */
    final void initMainUi(){
        TaskExecutor.init();
        BrowserEngine.getInstance().attachController(mainController);
        startupUiManager = new StartupUIManager(mainController, this.startupParams);
        startupUiManager.addListener(new BrowserActivityController$16(this));
        mainController.setStartupUIManager(startupUiManager);
        this.mainController.onStartupUiReady();
        KApplication.getInstance().onMainUiInitialized();
        MediaWebViewManager.getInstance().init();
        NewsLocator.init();
    }

    /**
     * Receives startup stages, reached through access$3600 on the UI thread. LoadBaseFinished is
     * where the launch intent is handled, which happens only once the base load has finished. It
     * then gives the parameters to MainController, refreshes the tab count after 200 ms, and
     * drains the queued tasks. The stage is stored before the queue drains, so a queued task that
     * calls runWhenLoaded runs immediately instead of being queued again.
     */
    private void handleLoadState(StartupStage stage, StartupParams params) {
        switch (stage) {
            case LoadNone:
                this.loadState = stage;
                return;
            case LoadBaseFinished:
                this.loadState = stage;

                // The launch intent is handled before the queued tasks, so a new intent queued
                // during startup is processed after the launch intent.
                handleIntent(false, params, activity.getIntent());
                mainController.handleStartupParams(params);
                ThreadUtils.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mainController.updateTabsCount();
                    }

                }, 200L);
                runPendingTasks();
                return;
            case LoadAllFinished:
                this.loadState = stage;
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 2000L);
                return;
            default:
                return;
        }
    }

    /**
     * Polls from the head until the queue is empty. A task added while draining also runs in this
     * loop.
     */
    private void runPendingTasks() {
        Runnable r = pendingTasks.pollFirst();
        while (r != null) {
            r.run();
            r = pendingTasks.pollFirst();
        }
    }

    /**
     * Runs the task now or defers it, depending on the stage. Null is ignored. At LoadNone the
     * task is queued for runPendingTasks. At LoadBaseFinished, MainController finishes its pending
     * load before the task runs. At LoadAllFinished the task runs directly.
     */
    private void runWhenLoaded(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        switch (loadState) {
            case LoadNone:
                pendingTasks.offerLast(runnable);
                return;
            case LoadBaseFinished:
                mainController.finishPendingLoad();
                runnable.run();
                return;
            case LoadAllFinished:
                runnable.run();
                return;
        }
    }

    /**
     * Decides whether to show the home screenshot. When restore is not skipped, it returns false
     * if restoring is allowed and this is a warm start, or if a full restore is needed. Because &&
     * binds tighter than ||, a full restore blocks the screenshot even when noRestoreState is
     * true. Otherwise the answer depends on whether screenshots are enabled.
     */
    private boolean shouldShowHome(Intent intent) {
        if (!restoreSkipped && (!noRestoreState && KApplication.getInstance().isWarmStart()
                || TabRestoreChecker.needsFullRestore(noRestoreState)))
            return false;

        return HomeScreenShotLoadManager.isScreenShotEnabled();
    }
    /**
     * Set by onCreate when the screenshot was wanted but not available; consumed once by
     * setupContent.
     */
    private boolean screenShotPending = false;
    /**
     * Builds parameters for a launch or new intent. It first stops home grid drag mode, unless a
     * home intent is pending, and dismisses any open popup dialog. The restore flag is 2 with
     * minor type IntentRestore when a full restore is needed, or 1 when only a check is needed.
     * Otherwise it stays as parseIntent left it.
     */
    final StartupParams prepareStartup(Intent intent) {
        if (!homeIntentPending && mainController != null && mainController.getHomeViewController() != null
                && mainController.getHomeViewController().isGridEditing()) {
            mainController.getHomeViewController().getHomeView().getGridController().setInDragMode(false);
        }

        if (MainController.popupDialog != null && MainController.popupDialog.isShowing()) {
            MainController.popupDialog.dismiss();
        }

        StartupParams params = parseIntent(intent);

        // restoreMode: 1 检查后恢复, 2 直接恢复
        if (!restoreSkipped) {
            if (TabRestoreChecker.needsFullRestore(noRestoreState)) {
                params.restoreFlag = 2;
                params.minorType = MinorType.IntentRestore;
            } else if (TabRestoreChecker.needsCheck(noRestoreState)) {
                params.restoreFlag = 1;
            }
        }

        return params;
    }

    /**
     * Static, so it can be requested before this controller exists; only the next parseIntent call
     * consumes it.
     */
    public static void markHomeIntentPending() {
        homeIntentPending = true;
    }

    /**
     * Maps an intent to a main type, a minor type and enterType. The branches are tried in order:
     * pending home request, default-browser extra, shortcut, search actions, EnterType extra,
     * VIEW, SEND, notification, and finally home. Example: a notification with click action 8,
     * custom action 1 and a non-empty weather_city becomes OpenLink with NotificationWeather and
     * enterType 3. An EnterType value that is not listed leaves the types at their defaults but
     * still sets enterType to 4.
     */
    public StartupParams parseIntent(Intent intent) {
        StartupParams params = new StartupParams();

        // Consumed here, so only one intent is treated as a home launch per markHomeIntentPending
        // call.
        if (homeIntentPending && !homeIntentHandled) {
            homeIntentPending = false;
            params.mainType = MainType.IntentHome;
            enterType = 1;
        } else {
            final String action = intent.getAction();
            // Matches only when the extra's value is the same string as its key.
            if ("set_browser_congratulation".equals(intent
                    .getStringExtra("set_browser_congratulation"))) {
                params.mainType = MainType.IntentOther;
                params.minorType = MinorType.IntentSetDefaultBrowser;
            } else if (intent.getIntExtra("shortcut_from", 0) > 0) {
                params.mainType = MainType.IntentOpenLink;
                params.minorType = MinorType.IntentWebShortcut;
                if (intent.getIntExtra("shortcut_from", 0) == 5) {
                    params.minorType = MinorType.IntentNewsShortcutNewProcess;
                } else if(intent.getIntExtra("shortcut_from", 0) == 6) {
                    params.minorType = MinorType.IntentNewsShortcut;
                }
                enterType = 5;
            } else if (Intent.ACTION_SEARCH.equals(action)
                    || MediaStore.INTENT_ACTION_MEDIA_SEARCH.equals(action)
                    || Intent.ACTION_WEB_SEARCH.equals(action)) {
                params.mainType = MainType.IntentOpenSearch;
                enterType = 4;
            } else if (intent.hasExtra("EnterType")) {
                int type = intent.getIntExtra("EnterType", -1);
                switch (type) {
                case 0:
                    params.mainType = MainType.IntentOther;
                    params.minorType = MinorType.IntentEnterSearchPage;
                    break;
                case 1:
                    params.mainType = MainType.IntentHome;
                    params.minorType = MinorType.IntentEnterWeather;
                    break;
                // 消息中心
                case 3:
                    params.mainType = MainType.IntentActivity;
                    params.minorType = MinorType.IntentEnterMessageCenter;
                    break;
                // 打开链接
                case 4:
                case 5:
                case 8:
                case 10:
                    params.mainType = MainType.IntentOpenLink;
                    params.minorType = MinorType.IntentEnterWebLink;
                    break;
                case 6:
                    params.mainType = MainType.IntentActivity;
                    params.minorType = MinorType.IntentEnterSettings;
                    break;
                // 打开订阅界面
                case 7:
                    params.mainType = MainType.IntentActivity;
                    params.minorType = MinorType.IntentEnterSubscribe;
                    break;
                case 11:
                    params.mainType = MainType.IntentOpenLink;
                    params.minorType = MinorType.IntentWebLink;
                    break;
                default:
                    break;
                }
                enterType = 4;
            } else if (Intent.ACTION_VIEW.equals(action)
                    && intent.getData() != null
                    && (!UrlPatterns.isInternalUrl(intent.getDataString())
                            || intent.getDataString().startsWith("content://"))) {
                params.mainType = MainType.IntentOpenLink;
                params.minorType = MinorType.IntentWebLink;
                enterType = 4;
            } else if (Intent.ACTION_SEND.equals(action) && ShareUtils.getSharedUrl(intent) != null) {
                params.mainType = MainType.IntentOpenLink;
                params.minorType = MinorType.IntentShare;
                enterType = 4;
            } else if (intent.getBooleanExtra("start_from_noti_action", false)) {
                // Only this branch sets the notification source, which later makes handleIntent
                // report the click and clear the notification.
                params.source = LaunchSource.FromNotification;
                int clickAction = intent
                        .getIntExtra("start_from_noti_click_action", -1);
                switch (clickAction) {

                case 5:
                    params.mainType = MainType.IntentActivity;
                    params.minorType = MinorType.IntentNotificationPlayVideo;
                    enterType = 2;
                    break;
                case 7:
                    params.mainType = MainType.IntentOpenLink;
                    params.minorType = MinorType.IntentNotificationFavorite;
                    enterType = 2;
                    break;
                case 8:
                    // Custom Push
                    int customAction = intent
                            .getIntExtra("start_from_custom_noti_action", -1);
                    switch (customAction) {
                    case 0:
                        params.mainType = MainType.IntentOther;
                        params.minorType = MinorType.IntentNotificationSearchPage;
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(intent
                                .getStringExtra("weather_city"))) {
                            params.mainType = MainType.IntentOpenLink;
                            params.minorType = MinorType.IntentNotificationWeather;
                        } else {
                            params.mainType = MainType.IntentHome;
                            params.minorType = MinorType.IntentNotificationWeather;
                        }
                        break;
                    case 6:
                        params.mainType = MainType.IntentActivity;
                        params.minorType = MinorType.IntentNotificationSettings;
                        break;
                    case 7:
                        params.mainType = MainType.IntentActivity;
                        params.minorType = MinorType.IntentNotificationSubscribe;
                        break;
                    case 8:
                        params.mainType = MainType.IntentOpenLink;
                        params.minorType = MinorType.IntentEnterWebLink;
                        break;
                    default:
                        break;
                    }
                    enterType = 3;
                    break;
                default:
                    String targetClass = intent
                            .getStringExtra("start_from_noti_target_class");
                    if (TextUtils.isEmpty(targetClass)) {
                        params.mainType = MainType.IntentOpenLink;

                        Uri data = intent.getData();
                        if (data != null && data.toString().startsWith("local://news/type/")) {
                            params.minorType = MinorType.IntentWebShortcut;
                        } else {
                            params.minorType = MinorType.IntentNotification;
                        }
                    } else {
                        params.mainType = MainType.IntentActivity;
                        if (VideoSubscribeDetailActivity.class.getName()
                                .equals(targetClass)) {
                            params.minorType = MinorType.IntentNotificationCacheVideo;
                        }
                    }
                    enterType = 2;
                    break;
                }
            } else {
                params.mainType = MainType.IntentHome;
                enterType = 1;
            }

            // Applied after every branch except the pending-home one. A news list URL in EnterURL
            // overrides the types chosen above.
            String newsUrl = intent
                    .getStringExtra("EnterURL");
            if (!TextUtils.isEmpty(newsUrl)) {
                if (UrlChecker.isNewsListUrl(newsUrl)) {
                    params.mainType = MainType.IntentOpenLink;
                    params.minorType = MinorType.IntentNewsShortcutNewProcess;

                    if(intent.getData() ==null
                            || intent.getData().toString()==null
                            || !intent.getData().toString().contains("local://news/type/")){
                        //rewrite intent url
                        intent.setData(Uri.parse("local://news/" + NewsPageType.NewsListLoad.name() + "/?from=" + ReadSource.icon.name()));
                    }
                }
            }
        }

        return params;
    }

    /**
     * Acts on parsed parameters. On launch it first performs any tab restore. On a new intent it
     * hides the overlay, unless the intent is a plain home intent with no minor type, and resets
     * the UI. It then dispatches by main type, reports notification clicks, refreshes the home
     * view and records shortcut statistics. onNewIntent is false only when called from the base
     * load stage.
     */
    private void handleIntent(boolean onNewIntent, StartupParams params,
            Intent intent) {
        Logger.debug("BrowserActivityController",
                "handlerIntent onNewIntent:%s", onNewIntent);
        // Intent restoring
        if (!onNewIntent && params.restoreFlag != 0) {
            // Flag 1 checks the saved tabs after 3 seconds, with noRestoreState forced to true.
            // Flag 2 restores at once with the current noRestoreState and shows the main web
            // background view.
            if (params.restoreFlag == 1) {
                ThreadUtils.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        restoreTabs(true);
                    }
                }, 3000L);
            } else if (params.restoreFlag == 2) {
                restoreTabs(noRestoreState);
                View circularReveal = this.activity
                        .findViewById(R.id.main_web_background);
                if (circularReveal != null) {
                    circularReveal.setVisibility(View.VISIBLE);
                }

                if (params.mainType == MainType.IntentOpenLink)
                    openLinkOpened = true;
            }
        }

        if (onNewIntent) {
            if (mainController.isOverlayShowing()) {
                // A plain home intent, main type IntentHome with minor type IntentNone, keeps the
                // overlay. Any other intent hides it.
                if ((params.mainType != MainType.IntentHome || params.minorType != MinorType.IntentNone) ) {
                    mainController.hideOverlay();
                }
            }
            mainController.resetUiState();
        }

        switch (params.mainType) {
        case IntentHome:
            handleHomeIntent(onNewIntent, params, intent);
            break;
        case IntentActivity:
            handleActivityIntent(onNewIntent, params, intent);
            break;
        case IntentOpenLink:
            KTabController wm = mainController.getTabController();
            KTab currentTab = null;
            boolean showMain = true;
            // A link opened while the current tab is the home tab reuses it; otherwise a fresh
            // main tab is created first.
            if ( wm != null && (currentTab=wm.getCurrentTab()) != null && currentTab.isHomeTab()) {
                showMain= false;
            }
            if (showMain) {
                showMainTab();
            }
            handleLinkIntent(onNewIntent, params, intent);

            // Custom action 12 carries a hot word. After the link is handled, the word is searched
            // and two click reports are sent, using the current search engine's name. An exception
            // from the search is caught, so the reports are still sent.
            if (intent.getIntExtra("start_from_custom_noti_action", -1) == 12) {
                String hotwordcontent = intent.getStringExtra("search_hot_word_content");
                if(!TextUtils.isEmpty(hotwordcontent)) {
                    try {
                        SearchController.getInstance()
                                .search(hotwordcontent,
                                        HomeSourceType.hotword, "");
                    } catch (Exception e){
                    }
                    ClickReporter.onClick(false, "lbandroid_search_enter",
                            "from1", "3", "value", "1","name", hotwordcontent);


                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("keyword", hotwordcontent.trim());
                    map.put("source", "1");
                    map.put("name", hotwordcontent.trim());
                    map.put("module", "12");
                    map.put("engine", BrowserEngine.getInstance().getSearchEngineManager().getCurrentEngine().getName());
                    map.put("flag", "");
                    map.put("tag", "");
                    BehaviorLogManager.report("lbandroid_search", "suggest_click", map);
                }
            }
            break;
        case IntentOpenSearch:
            // A new intent already has a tab, so only a launch creates the main tab first.
            if(!onNewIntent){
                showMainTab();
            }
            UrlEntity entity = UrlPatterns.parseIntent(activity.getContentResolver(),
                    intent);
            // With this boolean input-method extra, the URL opens through openUrlInTab with
            // fromNewIntent false; otherwise openUrl passes true.
            if (intent.getBooleanExtra("SogouInputMethod", false)) {
                openUrlInTab(entity, params, false, false);
            } else {
                openUrl(entity, params);
            }
            break;
        case IntentOther:
            handleOtherIntent(onNewIntent, params, intent);
            break;
        default:
            break;
        }

        switch (params.source) {
            case FromNotification:
                String msgId = intent.getStringExtra("start_from_noti_msg_id");
                int msgType = intent.getIntExtra("start_from_noti_msg_type", -1);
                // Notification ids above zero are cleared by broadcast, except for notifications
                // marked permanent.
                int needCleanNotificationID =
                        intent.getIntExtra("noti_intent_with_extra_notify_id_to_clear", -1);
                int clickAction = intent.getIntExtra(
                        "start_from_noti_click_action", -1);
                boolean isPermanent = intent.getBooleanExtra("is_noti_permanent", false);
                boolean isReport = intent.getBooleanExtra("msg_is_report", true);
                int pushFrom = intent.getIntExtra("push_from", 4);
                String rawUMessage = intent.getStringExtra("raw_umessage");
                PushServiceAssist.onMessageClicked(activity, msgId);
                if(needCleanNotificationID > 0 && !isPermanent){
                    Intent cleanIntent = new Intent("com.drarivik.browser.action.CLEAR_NOTIFICATION_BY_CLICK_BUTTON");
                    cleanIntent.putExtra("notify_id", needCleanNotificationID);
                    activity.sendBroadcast(cleanIntent);
                }
                // receive_msg_type defaults to 2 and push_from to 4 when absent.
                reportPushClick(activity, intent.getIntExtra("receive_msg_type", 2),
                        msgId, clickAction, msgType, isReport, pushFrom, rawUMessage);
                break;
            default:
                break;
        }

        // Update views in HomeViewController
        updateHomeController();

        // 处理快捷方式相关intent
        handleShortcutIntent(intent);
    }

    /**
     * Refreshes the home view after every handled intent; nothing happens before the home
     * controller exists.
     */
    private void updateHomeController() {
        HomeViewController homeController = mainController.getHomeViewController();
        if (homeController != null) {
            homeController.refresh();
        }
    }

    /**
     * A weather notification creates a main tab unless this is a new intent and the current tab is
     * already the home tab, or unless tabs are kept. It then refreshes the weather without forcing
     * a reload. IntentEnterWeather and IntentRestore do nothing here. Any other home intent only
     * makes sure at least one tab exists.
     */
    private void handleHomeIntent(boolean onNewIntent, StartupParams params,
            Intent intent) {
        switch (params.minorType) {
        case IntentNotificationWeather:
            boolean showNewTab = true;
            KTabController wm = mainController.getTabController();
            if (wm != null) {
                KTab currentTab = wm.getCurrentTab();
                if (onNewIntent && currentTab != null && currentTab.isHomeTab()) {
                    showNewTab = false;
                }
            }
            if (showNewTab) {
                if (!BrowserSettings.getInstance().isKeepTabs()) {
                    showMainTab();
                }
            }
            HomeViewController controller = mainController.getHomeViewController();
            if (controller != null) {
                controller.refreshWeather(false);
            }
            break;
        case IntentEnterWeather:
        case IntentRestore:
            break;
        default:
            openNewTabIfNeeded();
            break;
        }
    }

    /**
     * Creates the main tab only when the tab controller exists and holds zero tabs, so repeated
     * calls never add a second tab.
     */
    private void openNewTabIfNeeded() {
        KTabController wm = mainController.getTabController();
        if (wm != null) {
            if (wm.getTabCount() == 0) {
                showMainTab();
                emptyHook();
            }
        }
    }

    private void emptyHook() {
    }

    /**
     * Search page intents first create a main tab, then open the address bar popup marked as
     * coming from search. A non-empty Enter_Hotword extra is passed to the popup. The notification
     * variant also logs a notification click. The default-browser intent only shows a toast.
     */
    private void handleOtherIntent(boolean onNewIntent, StartupParams params,
            Intent intent) {
        switch (params.minorType) {
        case IntentEnterSearchPage:
        case IntentNotificationSearchPage:
            if (params.minorType == MinorType.IntentNotificationSearchPage) {
                BehaviorLogManager.onClick("notif", "search");
            }
            String hotword = intent.getStringExtra("Enter_Hotword");
            Bundle bundle = new Bundle();
            if (hotword!=null && !hotword.equals("")) {
                bundle.putString("hotword", hotword);
            }
            showMainTab();

            ClickReporter.onClick(false, "lbandroid_search_enter", "from1", "3", "value", "3", "name", "");
            if (bundle != null) {
                bundle.putInt("address_popup_from",
                        AddressPopupFrom.Search.ordinal());
                mainController.getAddressBarController().showPopup(bundle);
            }
            break;
        case IntentSetDefaultBrowser:
            showDefaultBrowserToast();
            break;
        default:
            break;
        }
    }

    /**
     * On a launch, a main tab is created first, except for the two subscribe intents, which open
     * the subscription screen instead. Settings intents start the settings activity with request
     * code 3. Its result comes back through onActivityResult, which waits for the base load stage.
     */
    private void handleActivityIntent(boolean onNewIntent,
            StartupParams params, Intent intent) {
        if (!onNewIntent
                && params.minorType != MinorType.IntentEnterSubscribe
                && params.minorType != MinorType.IntentNotificationSubscribe) {
            showMainTab();
        }
        switch (params.minorType) {
        case IntentEnterSubscribe :
            MainController.openSubscribe(activity,false);
            break;
        case IntentEnterMessageCenter:
            mainController.openMessageCenter();
            break;
        case IntentNotificationWeatherWarn:
            BehaviorLogManager.onClick("notif", "weather");
            break;
        case IntentEnterSettings:
        case IntentNotificationSettings: {
            if (params.minorType == MinorType.IntentNotificationSettings) {
                BehaviorLogManager.onClick("notif", "more");
            }
            Intent settingsIntent = new Intent(activity,
                    SettingActivityNew.class);
            activity.startActivityForResult(settingsIntent, 3);
            activity.overridePendingTransition(R.anim.setting_enter,
                    R.anim.setting_exit);
            break;
        }
        case IntentNotificationSubscribe:
            MainController.openSubscribe(activity,true);
            BehaviorLogManager.onClick("notif", "video");
            break;
        case IntentNotificationPlayVideo: {
            maybeCollapseStatusBar();
            // Expects the target bundle extra to be present, because getLong is called on it
            // without a null check. A missing tsid gives -1, and the video info loads on the task
            // executor instead of the UI thread.
            Bundle bundle = intent
                    .getBundleExtra("start_from_noti_target_bundle");
            final long tsid = bundle.getLong("tsid", -1L);
            final String title = bundle.getString("title", "");
            TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        MediaEngine.getInstance().getVideoInfoLoader()
                                .loadInfo(tsid, null, 0, null);
                    }
            });
            break;
        }
        case IntentNotificationCacheVideo: {
            String targetClass = intent
                    .getStringExtra("start_from_noti_target_class");
            Bundle targetBundle = intent
                    .getBundleExtra("start_from_noti_target_bundle");
            // Starts the target activity named by the notification. REORDER_TO_FRONT brings an
            // existing instance forward, and the bundle extras and data URI are copied only when
            // present.
            Intent videoIntent = new Intent(Intent.ACTION_VIEW);
            videoIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            videoIntent.setClassName(activity, targetClass);
            videoIntent.putExtra("start_from_noti", true);
            if (targetBundle != null)
                videoIntent.putExtras(targetBundle);
            Uri data = intent.getData();
            if (data != null) {
                videoIntent.setData(data);
            }
            activity.startActivity(videoIntent);
            break;
        }
        default:
            break;
        }
    }

    /**
     * Opens links by minor type. Weather either opens a search page or posts the cached weather to
     * the UI. Web links are marked as external for 30 seconds. Notification links may also switch
     * UrlConstants.mode and send click reports. The default path builds the URL from the intent,
     * treats links from this app's own package as internal, and otherwise marks them external
     * before opening.
     */
    private void handleLinkIntent(boolean onNewIntent, StartupParams params,
            Intent intent) {
        AppLog.reset();
           switch (params.minorType) {
           case IntentNotificationWeather:
            if (!intent.getBooleanExtra("weather_is_ok", true)) {
                LocationAndWeatherMananagerImpl.getInstance().request(true);
            }
            String city = intent.getStringExtra("weather_city");
            // Slot 2 holds the current city code and slot 0 the cached weather JSON for that code.
            // Slot 1 receives the city only when cached weather exists; slot 3 is never filled
            // here.
            String[] todayweatherinfoString = new String[4];
            todayweatherinfoString[2] = LocationAndWeatherMananagerImpl
                    .getCurrentCityCode();
            todayweatherinfoString[0] = LocationAndWeatherMananagerImpl
                    .getFileWeatherJsonString(todayweatherinfoString[2]);
            // Without cached weather, a search page is opened for the city name plus the weather
            // string. If the city is also empty, nothing opens.
            if (TextUtils.isEmpty(todayweatherinfoString[0])) {
                if (!TextUtils.isEmpty(city)) {
                    String url = String
                            .format("http://m.baidu.com/from=1010888r/s?word=%s",city+activity.getResources().getString(R.string.weatherinfo));
                    openUrlInTab(new UrlEntity(url), params, false,
                            onNewIntent);
                }
            } else if (!TextUtils.isEmpty(city)) {
                Message msg = Message.obtain();
                msg.what = 2308;
                todayweatherinfoString[1] = city;
                msg.obj = todayweatherinfoString;
                BrowserEngine.getInstance().sendUiMessage(msg);
            }
            BehaviorLogManager.onClick("notif", "weather");
            break;
           case IntentEnterWebLink:{
               final String rawUrl = intent.getStringExtra("EnterURL");
               Logger.debug("EXTRA_ENTER_URL","url = "+rawUrl);
               // The URL stays marked as external for 30 seconds, after which a delayed task on
               // the task executor removes the mark.
               UrlFilterManager.getInstance().markExternalUrl(rawUrl);
               TaskExecutor.executeDelayed(new Runnable() {
                   @Override
                   public void run() {
                       UrlFilterManager.getInstance().removeExternalUrl(rawUrl);
                   }
               }, 30000L);
               openUrl(new UrlEntity(rawUrl), params);
               break;
           }
           case IntentNotification:
               if (intent.getData() != null) {
                   UrlEntity url = new UrlEntity(intent.getData().toString());
                   // The news page is prepared only on a launch and only for a non-empty news URL.
                   if (!onNewIntent
                           && !TextUtils.isEmpty(url.getUrl())
                           && mainController.isNewsUrl(url.getUrl())) {
                       mainController.prepareNewsPage();
                   }
                   if(url != null && (!TextUtils.isEmpty(url.getUrl()) && (url.getUrl().startsWith("ttg://") || url.getUrl().trim().equalsIgnoreCase(UrlConstants.localUrlPrefix)))){
                       UrlConstants.mode = 66290160;
                   }else{
                       UrlConstants.mode = 0;
                   }
                   openUrlInTab(url, params, false, onNewIntent);
                   // For a message center URL, its from value is written to the cache under bo_f
                   // on a background task, and only when it is non-empty.
                   if (UrlChecker.isMessageCenterUrl(url.getUrl())) {
                       final String obf = MessageCenterActivity.getFromParam(url.getUrl());
                       if (!TextUtils.isEmpty(obf)) {
                           TaskExecutor.post(new Runnable() {
                               @Override
                               public void run() {
                                   CacheWriter.getInstance().put("bo_f", obf);
                               }
                           });
                       }
                   }

                   // An extra value of btn reports op 2; any other value reports op 3. The
                   // notification id selects the event and source: 2001, 2002 and 2004 use
                   // lbandroid_cm_push with sources 2, 1 and 4, while 2003 and 2005 use
                   // lbandroid_cmbd_push with sources 1 and 2. Other ids report nothing.
                   if (!StringUtils.isEmpty(intent.getStringExtra("push_from_for_cm"))) {
                       long now_L = System.currentTimeMillis();
                       int feedBack = 0;
                       if (intent.getStringExtra("push_from_for_cm").equals("other")) {
                           feedBack = 0;
                       }else
                       if (intent.getStringExtra("push_from_for_cm").equals("btn")) {
                           feedBack = 1;
                       } else {
                           feedBack = 0;
                       }
                       int noticeId = intent.getIntExtra("noti_intent_with_extra_notify_id_to_clear", -1);
                       if (noticeId == 2001) {
                           ClickReporter.onClick(false, "lbandroid_cm_push", "uptime2", String.valueOf(now_L), "op", ((feedBack == 1) ? "2":"3"), "source", "2");
                       }else
                       if(noticeId == 2002){
                           ClickReporter.onClick(false, "lbandroid_cm_push", "uptime2", String.valueOf(now_L), "op", ((feedBack == 1) ? "2":"3"), "source", "1");
                       }else
                       if(noticeId == 2004){
                           ClickReporter.onClick(false, "lbandroid_cm_push", "uptime2", String.valueOf(now_L), "op", ((feedBack == 1) ? "2":"3"), "source", "4");
                       }else
                       if (noticeId == 2003) {
                           ClickReporter.onClick(false, "lbandroid_cmbd_push", "uptime2", String.valueOf(now_L), "op", ((feedBack == 1) ? "2":"3"), "source", "1");
                       }else
                       if(noticeId == 2005) {
                           ClickReporter.onClick(false, "lbandroid_cmbd_push", "uptime2", String.valueOf(now_L), "op", ((feedBack == 1) ? "2":"3"), "source", "2");
                       }
                   }
               } else if (intent.getSerializableExtra("new_version_apk_info") != null
                        && intent.getSerializableExtra("new_version_apk_info") instanceof ApkVersionInfo) {
                    ObserverManager.getInstance().setManualCheck(true);
                    ObserverManager.getInstance().setApkInfo(
                            (ApkVersionInfo) intent
                                    .getSerializableExtra("new_version_apk_info"));
                    ObserverManager.getInstance().dispatch(0,
                            BrowserActivity.getInstance(), BrowserEngine.getInstance().getUiHandler());
                    }
               break;
           case IntentNotificationFavorite:
               if (intent.getData() != null) {
                   Bundle bundle = intent
                           .getBundleExtra("start_from_noti_target_bundle");
                   openUrlInTab(new UrlEntity(intent.getData().toString()),
                           params, false, onNewIntent);
                   // The target bundle extra must be present, as it is read without a null check.
                   long tsid = bundle.getLong("tsid",
                           -1L);
                   MediaEngine.getInstance().getVideoInfoLoader().loadInfo(tsid, null, 0,
                           new LoadInfoCallback() {

                               @Override
                               public void onVideoInfoFetched(String source,
                                       String website, String target,
                                       int videoCount) {

                               }

                           });
               }
               break;
           default:
               // A hot word notification click restarts the hot word service. When the intent has
               // no data, it gets a search URL for the hot word.
               if (intent.getBooleanExtra("search_hot_word_from_notification_click",
                       false)) {
                   startHotWordService();
                   String hotintentid = intent.getStringExtra("search_hot_word_id");
                   String hotwordcontent = intent
                           .getStringExtra("search_hot_word_content");
                   String hotDataCardMonitor = intent.getStringExtra("search_hot_word_cpack");
                   final HotWordItem minHotWord = new HotWordItem();
                   minHotWord.id = hotintentid;
                   minHotWord.content = hotwordcontent;
                   minHotWord.cpack = hotDataCardMonitor;
                   TaskExecutor.execute(new Runnable() {

                           @Override
                           public void run() {
                           }
                       });
                   if (TextUtils.isEmpty(intent.getDataString())) {
                       intent.setData(
                               Uri.parse(UrlPatterns.buildSearchUrl(hotwordcontent)));
                   }
               }

               // A calendar day extra always replaces the data with a search URL for that day,
               // even if the hot word branch already set one.
               if (!TextUtils.isEmpty(intent.getStringExtra("search_calender_day"))) {
                   intent.setData(Uri.parse(UrlPatterns.buildSearchUrl(
                           intent.getStringExtra("search_calender_day"))));

               }
               UrlEntity url = UrlPatterns.parseIntent(activity.getContentResolver(),
                       intent);
               if (params.minorType == MinorType.IntentWebShortcut) {
                   url = NetworkChangeHandler.rewriteUrlEntity(url);
               }
               // The caller is taken from the intent's package or, on API 22 and later, from the
               // referrer host. A link from this app's own package opens directly, without the
               // external mark.
               String pkgName = intent.getPackage();

               if(TextUtils.isEmpty(pkgName) && Build.VERSION.SDK_INT >= 22 && activity.getReferrer() != null) {
                   pkgName = activity.getReferrer().getHost();
               }
               if (activity.getPackageName().equals(pkgName)) {
                   openUrlInTab(url, params, false, onNewIntent);
                   break;
               }
               final String rawUrl = url.getUrl();
               UrlFilterManager.getInstance().markExternalUrl(rawUrl);
               TaskExecutor.executeDelayed(new Runnable() {
                   @Override
                   public void run() {
                           UrlFilterManager.getInstance().removeExternalUrl(rawUrl);
                   }
               }, 30000L);

               // A restore launch opens the URL with fromNewIntent false; every other external
               // link goes through openUrlWithFlag with true.
               if (params.minorType == MinorType.IntentRestore) {
                   openUrlInTab(url, params, false,
                           onNewIntent);
               } else {
                   openUrlWithFlag(url, params, onNewIntent);
               }
               break;
           }
    }

    /**
     * Asks the LiebaoPush service to update the hot words by starting it with the update action.
     */
    private void startHotWordService() {
        Intent intent = new Intent();
        intent.setClass(activity, LiebaoPush.class);
        intent.setAction("com.drarivik.browser.service.ACTION_UPDATE_HOT_WORD");
        activity.startService(intent);
    }


    /**
     * Creates a tab with no URL, from a self action, with open type 6. An exception from createTab
     * is printed and not rethrown, so intent handling carries on.
     */
    private void showMainTab() {
        TabCreateParams params = new TabCreateParams().setUrl((UrlEntity)null)
            .setSource(TabSource.FROM_SELF_ACTION).setOpenType(6);
        try {
            mainController.createTab(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens in the current tab with fromNewIntent true and onNewIntent false.
     */
    private void openUrl(UrlEntity entity, StartupParams params) {
        openUrlInTab(entity, params, true, false);
    }

    private void openUrlWithFlag(UrlEntity entity, StartupParams params,
            boolean onNewIntent) {
        openUrlInTab(entity, params, true, onNewIntent);
    }

    /**
     * Finishes the pending startup load, resets the UI, hides the overlay and creates a blank tab
     * if none exists. That blank tab is created with true on a launch and false on a new intent.
     * If the home page is hidden and the current web view already shows the same URL, taken from
     * getUrl or else getOriginalUrl, that page is reloaded and reported instead of being loaded
     * again. Otherwise the URL loads as a self action.
     */
    private void openUrlInTab(UrlEntity entity, StartupParams params,
            boolean fromNewIntent, boolean onNewIntent) {
        BrowserActivity.getInstance().getMainController().finishPendingLoad();
        mainController.resetUiState();
        mainController.hideOverlay();
        if (mainController.getTabController().getCurrentTab()==null) {
            mainController.createBlankTab(!onNewIntent, null);
        }

        // Keeps any mode set earlier, such as by the notification branch, and uses the default
        // only when the mode is 0.
        UrlConstants.mode = (UrlConstants.mode == 0) ? 66272825 : UrlConstants.mode;

        if (!TextUtils.isEmpty(entity.getUrl())
                && !mainController.isHomeVisible()) {
            KWebView webView = mainController.getCurrentWebView();
            if (webView != null) {
                String url = webView.getUrl();
                if (TextUtils.isEmpty(url)) {
                    url = webView.getOriginalUrl();
                }
                if (url != null && url.equals(entity.getUrl())) {
                    if (mainController != null) {
                        mainController.resetUiState();
                        if (mainController.isOverlayShowing()) {
                            mainController.closeOverlay();
                        }
                    }
                    webView.reloadUrl(url);
                    BehaviorLogManager.onClick("desktop_web", "open",
                            entity.getUrl());
                    return;
                }
            }
        }
        mainController.loadUrl(entity.getUrl(), false, false, TabSource.FROM_SELF_ACTION);
    }

    /**
     * The success message uses the application context, and the success event is logged only when
     * this app is the default browser.
     */
    private void showDefaultBrowserToast() {
        if (SystemUtils.isDefaultBrowser(activity.getApplicationContext())) {
            Toast.makeText(
                    activity.getApplicationContext(),
                    activity.getResources()
                            .getString(R.string.settings_opened_message),
                    Toast.LENGTH_SHORT).show();

            BehaviorLogManager.onClick("set", "set_default_succ");
        } else {
            Toast.makeText(
                    activity,
                    activity.getResources().getString(
                            R.string.settings_no_touch_message),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public final void onResume() {
        if (mainController != null) {// a link from outside builds the window once its bar is on screen
            mainController.onResume();
        }
        // Observers are registered only for an activity that is not finishing. onStop removes
        // them, so each visible period has one registration per action.
        if (activity != null && !activity.isFinishing()) {
            BrowserConnectivityMonitor.getInstance().addObserver(
                    ConnectivityManager.CONNECTIVITY_ACTION,
                    connectivityObserver);
            BrowserConnectivityMonitor.getInstance().addObserver(
                    "com.drarivik.intent.action.SAVE_URL_AS_BOOKMARK",
                    connectivityObserver);
            BrowserConnectivityMonitor.getInstance().addObserver("android.intent.action.INSERT", connectivityObserver);
        }

        if (!subscribeChecked) {
            AppStateManager appState = AppStateManager.getInstance();
            if (appState != null) {
                appState.checkSubscribe();
                subscribeChecked = true;
            }
        }

        // Checked on every resume, so night mode turns off during the day even without a restart.
        applyNightMode();
    }

    @Override
    public void onStart() {
        // Skipped during first setup, because setupContent calls loadMainController itself once
        // the content is built.
        if (!resumePending) {
            loadMainController();
        }
    }
    /**
     * Requires mainController to be set, so it is only called after setupContent has created it.
     */
    final void loadMainController() {
        mainController.onStart();
    }
    @Override
    public void onPause() {
        if (mainController != null) {
            mainController.onPause();
        }
        // The time saved here is the last usage time that applyNightMode compares against on the
        // next start or resume.
        UsagePrefs.getInstance().setLastUsageTime(System.currentTimeMillis());
    }

    @Override
    public void onRestart() {
        // As in onStart, first setup performs this step itself.
        if (!resumePending) {
            initConnectivity();
        }
    }
    /**
     * The connectivity set-up waits for the base load stage through runWhenLoaded. The copy
     * permission report does not wait.
     */
    final void initConnectivity() {
        runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                mainController.initConnectivity();
            }
        });
        checkPermissionPrompt();
    }

    /**
     * Reports once whether the copy permission is granted, along with the system version name.
     * Clearing the setting means the report is not sent again.
     */
    private void checkPermissionPrompt() {
        if (BrowserSettings.getInstance().needReportCopyPermission()) {
            boolean authorized = MiuiUtils.hasCopyPermission(activity);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("value", com.drarivik.base.utils.DeviceUtils.getMiuiVersionName());
            map.put("value1", authorized ? "1" : "0");
            BehaviorLogManager.onClick("copy_open_miui", "permission", map);

            BrowserSettings.getInstance().setNeedReportCopyPermission(false);
        }
    }

    @Override
    public void onStop() {
        if (mainController != null) {
            mainController.onStop();
        }
        BrowserConnectivityMonitor.getInstance().removeObserver(
                ConnectivityManager.CONNECTIVITY_ACTION, connectivityObserver);
        BrowserConnectivityMonitor.getInstance().removeObserver(
                "com.drarivik.intent.action.SAVE_URL_AS_BOOKMARK",
                connectivityObserver);
        BrowserConnectivityMonitor.getInstance().removeObserver("android.intent.action.INSERT", connectivityObserver);
        KWebView.pauseAllTimers();

       BrowserEngine.getInstance().getCoreEnv().getCookieManager().sync();

        if (getMainController() != null) {
            if (ThreadUtils.isMainThread()) {
                setStateForTabs(exitCode, false);
            } else {
                ThreadUtils.runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        setStateForTabs(exitCode, false);
                    }
                });
            }
        }
    }

    @Override
    public void onRestartDelayed() {
        if (exitRequested) {
            releaseResources();
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 100L);
        }
    }

    /**
     * Clears temporary and cache files, resets loadState so later work queues, and destroys and
     * detaches MainController. It then closes the readable and writable databases of the web view
     * provider, ignoring any failure. Unlike onDestroy, it does not check mainController for null.
     */
    private void releaseResources() {
        FileUtils.clearTempFiles();
        FileUtils.clearCacheFiles();
        loadState = StartupStage.LoadNone;

        ObserverManager.getInstance().release(activity);
        mainController.onDestroy();
        BrowserEngine.getInstance().detachController(mainController,
                activity);
        // manually close db
        try {
            BrowserWebViewProvider.getDatabaseHelper(activity)
                    .getReadableDatabase().close();
            BrowserWebViewProvider.getDatabaseHelper(activity)
                    .getWritableDatabase().close();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onLowMemory() {
        if (mainController!=null) {
            mainController.onLowMemory();
        }
    }

    @Override
    public void onSaveState(Bundle outState) {
        if (BrowserSettings.getInstance().isKeepTabs()) {
            setStateForTabs(2, false);
        }
    }

    @Override
    public void onDestroy() {
        Logger.debug("BrowserActivityController", "onDestory");
        FileUtils.clearTempFiles();
        FileUtils.clearCacheFiles();
        loadState = StartupStage.LoadNone;

        ObserverManager.getInstance().release(activity);
        if (mainController != null) {
            mainController.onDestroy();
            BrowserEngine.getInstance().detachController(mainController,
                    activity);
            SafeService.getInstance().stop();
            MediaEngine.getInstance().getPlayerManager().release();
            CommentManager.release();
            BrowserConnectivityMonitor.getInstance().removeObserver(
                    ConnectivityManager.CONNECTIVITY_ACTION,
                    connectivityObserver);
            BrowserConnectivityMonitor.getInstance().removeObserver(
                    "com.drarivik.intent.action.SAVE_URL_AS_BOOKMARK",
                    connectivityObserver);
            BrowserConnectivityMonitor.getInstance().removeObserver("android.intent.action.INSERT", connectivityObserver);
            if (exitRequested) {
                // manually close db
                exitRequested = false;
                try {
                    BrowserWebViewProvider.getDatabaseHelper(activity)
                            .getReadableDatabase().close();
                    BrowserWebViewProvider.getDatabaseHelper(activity)
                            .getWritableDatabase().close();
                } catch (Throwable e) {
                }
                System.exit(0);
            }
            if (MainController.popupDialog != null && MainController.popupDialog.isShowing())
                MainController.popupDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                mainController.onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    @Override
    public void onNewIntent(final Intent intent) {
        runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                startupParams = prepareStartup(intent);
                handleIntent(true, startupParams, intent);
            }
        });
    }

    @Override
    public boolean onMenuKeyPressed(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_MENU && mainController != null) {
            if (mainController!=null && mainController.isMenuShowing()) {
                mainController.hideMenu();
                return true;
            }
            if (mainController!=null && (mainController.getHomeViewController() ==null || mainController.getHomeViewController()
                    .getHomeView() ==null || mainController.getHomeViewController().getHomeView()
                    .getGridController() ==null || !mainController.getHomeViewController()
                    .getHomeView().getGridController().isInDragMode())) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mainController.getContentView().getWindowToken(), 0);
				mainController.showMenu(false);
            }
            result = true;
        }
        return result;
    }
    @Override
    public boolean showDownloadsIfNeeded() {
        boolean result = false;
        if (BrowserActivity.getInstance().getMainController().shouldShowDownloads()) {
            BrowserActivity.getInstance().getMainController().setShouldShowDownloads(false);
            Intent intent = new Intent(activity, MyDownloadActivity.class);
            intent.putExtra("page_index",MainController.getDownloadPageIndex());
            activity.startActivity(intent);
            result = true;
        }
        return result;
    }

    @Override
    public MainController getMainController() {
        return mainController;
    }

    @Override
    public int getEnterType() {
        return enterType;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mainController != null && mainController.dispatchMotionEvent(event);
    }
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mainController != null && mainController.dispatchMotionEvent(event);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mainController != null) {
            mainController.onConfigurationChanged(newConfig);
        }
    }
    @Override
    public void onUserInteraction() {
        if (mainController != null) {
            mainController.onUserInteraction();
        }
    }

    @Override
    public boolean onCreateMenu(Menu menu) {
        return (mainController == null || mainController.getMenuController() == null) ? true
                : mainController.getMenuController().onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareMenu(Menu menu) {
        return (mainController == null || mainController.getMenuController() == null) ? true
                : mainController.getMenuController().onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onMenuSelected(MenuItem item) {
        return (mainController == null || mainController.getMenuController() == null) ? true
                : mainController.getMenuController().onOptionsItemSelected(item);
    }

    @Override
    public void onMenuOpened(Menu menu) {
        if (mainController != null) {
            mainController.onMenuOpened(menu);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return (mainController == null || mainController.getMenuController() == null) ? true
                : mainController.getMenuController().onContextItemSelected(item);
    }

    /** The options menu closed: the browser's own menu goes with it. */
    public void onOptionsMenuClosed(Menu menu) {
        if (mainController != null) {
            mainController.hideMenu();
        }
    }

    /** Whether back first closes something over the page (menu, input page), whose animation it waits for. */
    public boolean onBackPressed() {
        return mainController != null && mainController.isOverlayShowing();
    }

    /**
     * Tab state type saved by onStop: 1 until onExit sets 0, when tabs are not kept, or 3, when
     * they are.
     */
    int exitCode = 1;

    /**
     * Ends the browser. MainController exits and the system cleanup runs; the exit type and
     * exitCode depend on whether tabs are kept. Preferences are saved and downloads stopped before
     * finish. After finish, exitRequested makes onDestroy or onRestartDelayed end the process. If
     * clear-on-exit is enabled, the clearing is deferred to the next onCreate.
     */
    public void onExit() {
        mainController.onExit();
        SystemUtils.cleanupOnExit(activity.getApplicationContext());
        if (!BrowserSettings.getInstance().isKeepTabs()) {
            BrowserPrefs.setExitType(0, true);
            exitCode = 0;
        } else {
            exitCode = 3;
        }
        BrowserPrefs.save();
        DownloadManager.getInstance().stopAll();
        // 使UI消失
        activity.finish();
        exitRequested = true;
        if (BrowserSettings.getInstance().isClearDataOnExit()) {
            BrowserSettings.getInstance().setClearDataPending(true);
        }
    }

    /**
     * Creates the BrowserReporter lazily on the tab controller the first time MainController
     * exists, then saves the state with the given type and sync mode. Saving also clears
     * noRestoreState.
     */
    private void setStateForTabs(int type, boolean isSync) {
        noRestoreState = false;
        if (screenShotController == null && mainController != null) {
            screenShotController = new BrowserReporter(
                    mainController.getTabController());
        }
        if (screenShotController != null) {
            screenShotController.saveState(type, isSync);
        }
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        mainController.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        mainController.onActionModeFinished(mode);
    }

    private void maybeCollapseStatusBar() {
        // Collapses the status bar only on a fixed list of manufacturers, matched against
        // Build.MANUFACTURER ignoring case.
        if (isVendorRom()) {
            collapseStatusBar(activity);
        }
    }

    private boolean isVendorRom() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "ZTE".equalsIgnoreCase(Build.MANUFACTURER)
                || "Hisense".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Uses reflection on the statusbar service: collapse on API 16 and lower, collapsePanels above
     * it. Any failure is printed and ignored.
     */
    public static void collapseStatusBar(Context context) {
        try {
            Object statusBarManager = context.getSystemService("statusbar");
            Method collapse;

            if (android.os.Build.VERSION.SDK_INT <= 16) {
                collapse = statusBarManager.getClass().getMethod("collapse");
            } else {
                collapse = statusBarManager.getClass().getMethod(
                        "collapsePanels");
            }
            collapse.invoke(statusBarManager);
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    private void reportPushClick(Context context, int receive_msg_type,
                                 String msgId, int clickAction, int msgType, boolean isReport, int pushFrom, String rawUMessage) {
        // A missing click action (negative) is treated as 2, and only action 2 is reported. The
        // JPushInterface open report is sent only when pushFrom is 3.
        if (clickAction < 0) {
            clickAction = 2;
        }
        if (clickAction == 2) {
            PushLog.log("点击通知调起浏览器上报 msgID:" + msgId + " rawUMessage:" + rawUMessage + " ThreadID:" + Thread.currentThread().getId() + " context:" + KApplication.getInstance());
            if (pushFrom == 3) {
                JPushInterface.reportNotificationOpened(KApplication.getInstance(), msgId);
            }
            PushPing.send(context, clickAction,
                    msgId, PushServiceAssist.getPushChannel(pushFrom));
            PushServiceAssist.report(context, receive_msg_type,
                    2, msgId, -1, msgType, isReport, pushFrom, null);

        }
    }

    /**
     * Records where the intent came from; it does not change navigation. Shortcuts are handled by
     * their shortcut_from value, and an EnterType of 8 is reported as a third-party news link.
     * Otherwise, custom notification actions 8 and 11 clear their badges through the push service
     * and return early, while actions 1, 12 and 3 report bar clicks. Links from an app or a VIEW
     * intent are reported after that.
     */
    private void handleShortcutIntent(Intent intent) {
        int from = intent.getIntExtra("shortcut_from", 0);

        if (MainController.isShortcutIntent(intent)) {
            // Value 4 launches TtgLauncher. Values 2, 1 and 7 send their own reports, and other
            // values report nothing.
            if (from == 4) {
                TtgLauncher.launch();
            } else {
                String url = intent.getDataString();
                if (from == 2) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("from", "" + from);
                    map.put("url", url);
                    BehaviorLogManager.onClick("desktop", "baidu", map);
                } else if (from == 1) {
                    // Expects the data URI to be present, since toSafeString is called on it
                    // directly.
                    BehaviorLogManager.onClick("desktop_web", "open", intent
                            .getData().toSafeString());
                    BehaviorLogManager.onClick("add_desktop", "pull",
                            intent.getDataString());
                } else if (from == 7) {
                    ClickReporter.onClick(false, "lbandroid_launcher_ttg", "func", "2");
                }
            }
        } else if (intent.getIntExtra("EnterType", -1) == 8) {
            // 外部链接中的 猎豹资讯链接
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("url", "local://news/");
            BehaviorLogManager.onClick("third_links", "open", map);
        } else {
            if (intent.getIntExtra(
                    "start_from_noti_click_action", -1) == 8){
                int customAction = intent.getIntExtra(
                        "start_from_custom_noti_action", -1);
                if(customAction == 8){
                    Intent cleanIntent = new Intent(activity, LiebaoPush.class);
                    cleanIntent.setAction("lbps.action.START_LIEBAO_PUSHSERVICE_BROADCAST");
                    cleanIntent.putExtra("EXTRAS_ACTION", "com.drarivik.browser.action.CLEAR_NEWS_UNREAD");
                    activity.startService(cleanIntent);
                    BehaviorLogManager.onClick("notif", "news");
                    return;
                }
                if (customAction == 11) {
                    Intent cleanIntent = new Intent(activity, LiebaoPush.class);
                    cleanIntent.setAction("lbps.action.START_LIEBAO_PUSHSERVICE_BROADCAST");
                    cleanIntent.putExtra("EXTRAS_ACTION", "com.drarivik.browser.action.CLEAR_SEARCH_ICON_UNCLICKED");
                    activity.startService(cleanIntent);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("url", intent.getDataString());
                    BehaviorLogManager.onClick("notif", "baidu", map);
                    return;
                }
                if (customAction == 1) {

                    ClickReporter.onClick(false, "lbandroid_notificationbar_click", "module","1","name","","wordtype", "0");

                } else if (customAction == 12) {

                    String hotWord = intent.getStringExtra("search_hot_word_content");
                    ClickReporter.onClick(false, "lbandroid_notificationbar_click", "module","2","name", TextUtils.isEmpty(hotWord)?"":hotWord,"wordtype", intent.getBooleanExtra("search_hot_word_new",false)?"1":"0");

                } else if (customAction == 3) {

                    ClickReporter.onClick(false, "lbandroid_notificationbar_click", "module","3","name", "","wordtype", "0");

                }
            }
            // A from_app extra takes priority. A bare VIEW intent is reported as a third-party
            // link only when it did not come from a notification.
            boolean customFrom = Intent.ACTION_VIEW.equals(intent.getAction());
            String fromApp = intent.getStringExtra("from_app");

            boolean isFromApp = !TextUtils.isEmpty(fromApp);
            String url = intent.getDataString();

            HashMap<String, String> map = new HashMap<String, String>();
            if (!TextUtils.isEmpty(url)) {
                map.put("url", url);
            }

            if (isFromApp) {
                map.put("from", fromApp);
                BehaviorLogManager.onClick("third_app", "open", map);
            } else if (customFrom) {
                if (!intent.getBooleanExtra("start_from_noti", false)) {
                    map.put("from", "");
                    BehaviorLogManager.onClick("third_links", "open", map);
                }
            }
        }
    }

    public StartupUIManager getStartupUiManager() {
        return startupUiManager;
    }

    /**
     * Leaves at once unless TabRestoreChecker says a check is needed for the given flag. Otherwise
     * it reads the cached TabsState and ensures one tab exists when the cache is missing or does
     * not pass isTabCacheValid. A cache entry of the wrong type is caught as a ClassCastException
     * and printed.
     */
    private void restoreTabs(boolean doshutdown) {
        if (!TabRestoreChecker.needsCheck(doshutdown)) {
            return;
        }
        try {
            TabsState state = (TabsState) CacheWriter.getInstance()
                    .get("disk_cache_for_tabs");
            if (state != null) {
                if (!isTabCacheValid(state)) {
                    openNewTabIfNeeded();
                }
            } else {
                openNewTabIfNeeded();
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point that calls setStateForTabs on the given controller.
     */
    static void access$3500(BrowserActivityController controller, int type, boolean isSync) {
        controller.setStateForTabs(type, isSync);
    }

    /** Load stages reach the activity's thread before they are handled. */
    static void access$3600(final BrowserActivityController controller, final StartupStage stage, final StartupParams params) {
        controller.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                controller.handleLoadState(stage, params);
            }
        });
    }

    /**
     * Static entry point that calls handleIntent on the given controller with its arguments
     * unchanged.
     */
    static void access$3700(BrowserActivityController controller, boolean onNewIntent, StartupParams params, Intent intent) {
        controller.handleIntent(onNewIntent, params, intent);
    }

    /**
     * Same decision as restoreTabs for a state that has already been read: ensure one tab exists
     * when the state is null or does not pass isTabCacheValid.
     */
    static void access$3800(BrowserActivityController controller, TabsState state) {
        if (state == null || !controller.isTabCacheValid(state)) {
            controller.openNewTabIfNeeded();
        }
    }

    private boolean isTabCacheValid(TabsState state) {
        return false;
    }


    /**
     * 白天自动关闭夜间模式
     * @return 是否关闭了夜间模式
     */
    public boolean applyNightMode() {
        // Switches night mode off when auto night mode is on, the current hour is from 7 to 16,
        // and the last use fell between 21:00 and 04:59. Example: now 09 and last used 23 gives
        // false night mode and returns true, while last used 18 changes nothing. Hours come from
        // the device's default time zone.
        boolean updated = false;
        if (BrowserSettings.getInstance().isAutoNightMode() && BrowserSettings.getInstance().isNightMode()) {
            long currentTime = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("HH");
            int currentHour = Integer.parseInt(sdf.format(new Date(currentTime)));
            if (currentHour >= 7 && currentHour < 17) {
                long lastUsageTime = UsagePrefs.getInstance().getLastUsageTime();
                int lastUsageHour = Integer.parseInt(sdf.format(new Date(lastUsageTime)));

                if (lastUsageHour >= 21 || lastUsageHour < 5) {
                    BrowserSettings.getInstance().setNightMode(false);
                    BehaviorLogManager.onClick("auto", "nightmode_close");
                    updated = true;
                }
            }
        }

        return updated;
    }
}

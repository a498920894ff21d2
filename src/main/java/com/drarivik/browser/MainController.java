/*
 * Runs the browser window: initViews wires the address bar, the toolbar buttons and a one-time
 * first-draw hook, and the startup steps (onStartupUiReady, loadLayout, finishLayout) move
 * loadState through 0, 1 and 2. Every way of opening a page ends in openUrl, createTab or showTab.
 * The current index in the KTabController decides which web view is visible, what the toolbar
 * shows and which tab back presses, page callbacks and menu actions work on. Overlays such as the
 * custom view, menu, input popup and tab switcher are tracked in fields that handleBackPress
 * checks before it touches the page. initViews must run before anything that uses toolbar,
 * browserView, addressBar or rootView.
 */
package com.drarivik.browser;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcm.assistant.R;
import com.drarivik.base.ui.KRootView;
import com.drarivik.base.ui.SmartDialog;
import com.drarivik.base.ui.SmartDialog$KSmartDialogListener;
import com.drarivik.base.ui.ProgressBarView;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.base.utils.SystemUtils;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.content.widget.infobar.BookMarkSyncInfobar;
import com.drarivik.browser.core.apis.AbstractKWebViewHolder;
import com.drarivik.browser.core.glue.KWebView;
import com.drarivik.browser.core.glue.NightModeManager;
import com.drarivik.browser.core.kandroidwebview.KAndroidWebViewDownLoadListener;
import com.drarivik.browser.entity.UrlEntity;
import com.drarivik.browser.home.HomeScreenShotLoadManager;
import com.drarivik.browser.home.view.HomeView;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.news.NewsListView;
import com.drarivik.browser.plugin.sdk.PluginHost;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.service.NotificationService;
import com.drarivik.browser.service.NotificationType;
import com.drarivik.browser.startup.StartupParams;
import com.drarivik.browser.startup.StartupUIManager;
import com.drarivik.browser.tabswitch.TabSwitchView;
import com.drarivik.browser.turbo.Turbo2SettingsManager;
import com.drarivik.browser.ui.OnFirstDrawListener;
import com.drarivik.browser.view.controller.HomeViewController;
import com.drarivik.browser.view.impl.KMenuPopWindow;
import com.drarivik.browser.view.impl.SmartAddressBarNew;
import com.drarivik.browser.view.impl.SmartAddressBarPopup;
import com.drarivik.browser.webui_interface.WebAppIconJavaInterface;
import com.drarivik.download.DownloadManager;
import com.drarivik.download.DownloadTaskInfo;
import com.drarivik.media.NetworkStateHandler;
import com.drarivik.media.major.MediaEngine;
import com.drarivik.media.myvideo.MyVideoActivity;
import com.drarivik.media_webview.InjectJSEx;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The browser window's controller: it owns the tabs, the address bar, the home view, the toolbar
 * and the main menu, and opens, loads and switches pages for every caller. Its helpers stand as the
 * top-level MainController$N files that it creates.
 */
public class MainController {
    /** The toolbar under the page: back, forward, menu, tabs (with their count) and home. */
    public static class Toolbar {
        /**
         * The toolbar's root view; every button lookup and the visibility switch in
         * FullScreenController go through it.
         */
        final View view;
        final MainController controller;

        Toolbar(MainController controller, View view) {
            this.controller = controller;
            this.view = view;
        }

        /** Brings the buttons in line with the current tab. */
        public void refresh() {
            // No tab leaves back and forward disabled and only the tab count is updated.
            KTab tab = controller.getCurrentTab();
            KWebView webView = tab == null || tab.isHome() ? null : tab.getKWebView();
            // Back is enabled on a web page, and also on a page-opened tab showing home, because
            // handleBackPress can then close that tab.
            view.findViewById(R.id.toolbar_back).setEnabled(tab != null && (!tab.isHome() || tab.isNewPage()));
            // On home, forward means returning to the page the web view still holds (showHome
            // keeps it), so it is enabled whenever that URL exists. On a page it follows the web
            // view's forward history; webView is non-null on that branch.
            setForwardEnabled(tab != null && (tab.isHome() ? tab.getKWebView().getUrl() != null
                    : webView.canGoForward()));
            ((TextView) view.findViewById(R.id.toolbar_tabs)).setText(String.valueOf(controller.tabController.getTabCount()));
        }

        /** Closes what the toolbar opened over the page (its menu); the bar itself stays shown. */
        public void hide() {
            controller.hideMenu();
        }

        public void setForwardEnabled(boolean enabled) {
            view.findViewById(R.id.toolbar_forward).setEnabled(enabled);
        }

        /**
         * animate does not change anything; the button is simply enabled or disabled.
         */
        public void setForwardEnabled(boolean enabled, boolean animate) {
            setForwardEnabled(enabled);
        }
    }

    /** The options menu; the browser's own menu is the KMenuPopWindow opened by showMenu. */
    public interface MenuController {
        boolean onCreateOptionsMenu(Menu menu);

        boolean onPrepareOptionsMenu(Menu menu);

        boolean onOptionsItemSelected(MenuItem item);

        boolean onContextItemSelected(MenuItem item);
    }

    /** The type of the active network (ConnectivityManager.TYPE_*), -1 when there is none. */
    public class NetworkInfoHelper {
        public int getNetworkType() {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that exists but is not connected also gives -1; otherwise the platform
            // type, e.g. TYPE_MOBILE 0 or TYPE_WIFI 1.
            return info == null || !info.isConnected() ? -1 : info.getType();
        }
    }

    /** Starts the downloads that pages and screens ask for: each goes into the download list. */
    public class DownloadHelper {
        /** notify tells the user that the download started. */
        public void startDownload(String url, String fileName, String mimeType, String pageUrl, boolean notify) {
            startDownload(url, fileName, mimeType, pageUrl, notify, null);
        }

        /** host: the page the download was offered on, when pageUrl is empty. */
        public void startDownload(String url, String fileName, String mimeType, String pageUrl, boolean notify, String host) {
            // An empty or null url starts nothing and shows no toast.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            DownloadTaskInfo info = new DownloadTaskInfo();
            info.url = url;
            // An empty name is stored as null rather than as an empty string.
            info.fileName = TextUtils.isEmpty(fileName) ? null : fileName;
            // The page URL wins over host; with an empty page URL the task records host, which may
            // itself be null.
            info.pageUrl = TextUtils.isEmpty(pageUrl) ? host : pageUrl;
            // The third argument is the inverse of the Wi-Fi-only setting: with Wi-Fi-only on it
            // is false.
            DownloadManager.getInstance().addTask(info, true, !BrowserSettings.getInstance().isWifiOnlyDownload(), null, null);
            if (notify) {
                // The toast is moved to the UI thread, so this method can be called from a web
                // view download callback or a script bridge.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(activity.getString(R.string.download_started));
                    }
                });
            }
        }

        public void download(String url, String fileName, String mimeType, String pageUrl, boolean notify) {
            startDownload(url, fileName, mimeType, pageUrl, notify, null);
        }

        /** An image of a page: saved through the download list (the page's cookie is not sent). */
        public void saveImage(String url, String cookie, boolean notify) {
            KTab tab = getCurrentTab();
            // The current tab's URL is recorded as the page, or null when there is no tab.
            startDownload(url, null, null, tab == null ? null : tab.getUrl(), notify, null);
        }
    }

    /** The element of the page that the element picker (ad blocking by hand) found and selected. */
    public static class ElementPicker {
        /**
         * -1 until the picker reports its first find; selectedIndex is separate and starts at 0.
         */
        int foundIndex = -1;
        int selectedIndex;
        String tagName;
        String elementId;
        String className;
        String elementText;

        public void setFoundElement(int index, String tagName, String elementId, String className, String elementText) {
            this.foundIndex = index;
            this.tagName = tagName;
            this.elementId = elementId;
            this.className = className;
            this.elementText = elementText;
        }

        public void setSelectedIndex(int index) {
            selectedIndex = index;
        }
    }

    /**
     * Both lists start empty, and then isFullScreenUrl and isNewsUrl are false for every URL; a
     * URL matches when it contains any entry as a substring.
     */
    static List<String> urlKeywords = new ArrayList<String>();
    static List<String> newsUrlKeywords = new ArrayList<String>();
    static boolean wasFullScreen;
    /**
     * Static, so it is shared by every controller; dismissPopups closes it only while it is
     * showing.
     */
    public static Dialog popupDialog;
    public static NewsListView newsListView;
    /**
     * 0 after onStartupUiReady, 1 from loadLayout, 2 from finishLayout; getLoadState reads it.
     */
    private static int loadState;
    private static int downloadPageIndex;
    private static boolean fromNewsDetail;
    private static boolean ttgLaunched;

    Activity activity;
    /**
     * What each handler does with its messages comes from its own class; onDestroy clears both
     * queues, so nothing posted runs on a torn-down window.
     */
    final Handler mainHandler = new MainController$43(this);
    final Handler uiHandler = new MainController$32(this);
    SmartAddressBarNew addressBar;
    HomeViewController homeViewController;
    KRootView rootView;
    ViewGroup mainLayout;
    ViewGroup appStateContainer;
    View appStateView;
    View headerView;
    View novelListMask;
    SmartAddressBarPopup smartInputPage;
    TabSwitchView tabSwitchView;
    /**
     * One object is both the web views' context-menu listener (createTab) and the MenuController
     * that getMenuController returns.
     */
    final PageContextMenu pageMenu = new PageContextMenu(this);
    /**
     * Owns the tab list and the current index that every getCurrentTab call here reads.
     */
    final KTabController tabController = new KTabController();
    KMenuPopWindow menuPopWindow;
    final FullScreenController fullScreenController = new FullScreenController();
    BookMarkSyncInfobar bookmarkSyncInfobar;
    /**
     * Holds the last switch task started by switchTab.
     */
    Runnable switchRunnable;
    BubbleView bubbleView;
    ProgressBarView loadingBar;
    boolean hasSelection;
    boolean isMenuShowing;
    boolean isNovelListShown;
    boolean isProgressShowing;
    boolean serverSwitchOpen;
    boolean shareInProgress;
    boolean turboInited;
    boolean userInfoOpened;
    int selectionCount;
    int selectionHistoryIndex;
    /**
     * -1 matches NetworkInfoHelper's value for no connected network; initConnectivity seeds it
     * before observing.
     */
    int lastNetworkType = -1;

    private FrameLayout browserView;
    private Toolbar toolbar;
    private StartupUIManager startupUIManager;
    private OnFirstDrawListener firstDrawListener;
    private HomeViewController.HomePageDataLoadedListener homePageDataLoadedListener;
    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private boolean shouldShowDownloads;
    private int slideState;
    private final NetworkInfoHelper networkInfoHelper = new NetworkInfoHelper();
    /**
     * Added in initConnectivity and removed in onDestroy.
     */
    private final NetworkStateHandler.INetworkChangedObserver networkObserver = new MainController$11(this);
    private MainController$47 bubbleListener;
    private final DownloadHelper downloadHelper = new DownloadHelper();
    private final ElementPicker elementPicker = new ElementPicker();
    private int lastTouchElement;

    /** Whether the page is shown full screen; toggle hides or shows the bars. */
    public class FullScreenController {
        private boolean fullScreen;

        public boolean isFullScreen() {
            return fullScreen;
        }

        public void toggle() {
            // The flag flips first; entering full screen then runs MainController$5, leaving runs
            // MainController$4 (the same task ensureAddressBar posts).
            fullScreen = !fullScreen;
            (fullScreen ? new MainController$5(MainController.this) : new MainController$4(MainController.this)).run();
            // The toolbar is hidden only while full screen, so a second toggle restores it.
            toolbar.view.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        }
    }

    /** The bubble on the menu button: the count of subscription updates (bubble kind 2). */
    class BubbleView {
        void refresh() {
            // The count is read on the calling thread; only the label change goes to the UI
            // thread. A count of 3 gives the menu label followed by " 3", and 0 the plain label.
            final int count = MediaEngine.getInstance().getBubbleManager().getBubbleCount(2);
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView menu = (TextView) toolbar.view.findViewById(R.id.toolbar_menu);
                    menu.setText(count > 0 ? activity.getString(R.string.toolbar_menu) + " " + count : activity.getString(R.string.toolbar_menu));
                }
            });
        }
    }

    public MainController(Activity activity) {
        // Only the activity is stored; no view exists until initViews runs.
        this.activity = activity;
    }

    // ---------------------------------------------------------------- statics

    static void access$4700(MainController controller, boolean force) {
        controller.turboInited = true;
    }

    public static void openFromMenu(Activity activity, boolean fromSubscribe) {
        openSubscribe(activity, fromSubscribe);
    }

    /** Opens My videos (set_tab 0), whose one page is the video downloads and local videos. */
    public static void openSubscribe(Activity activity, boolean fromNotification) {
        Intent intent = new Intent(activity, MyVideoActivity.class);
        // The extras pick the first page of My videos and mark whether the opening came from a
        // notification.
        intent.putExtra("set_tab", 0);
        intent.putExtra("from_notification", fromNotification);
        activity.startActivity(intent);
    }

    public static boolean isFullScreenUrl(String url) {
        // Substring test against every keyword; the first hit returns true.
        for (String keyword : urlKeywords) {
            if (url.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isShortcutIntent(Intent intent) {
        // The presence of the shortcut_from extra decides it, whatever its value.
        return intent != null && intent.hasExtra("shortcut_from");
    }

    public static void initX5Lib() {
        // Only the flag in KApplication changes; nothing is loaded here.
        KApplication.x5Loaded = true;
    }

    public static void preloadResources() {
        // Runs on the background executor, so the caller is not held up.
        TaskExecutor.execute(new MainController$53());
    }

    public static void preloadData() {
        TaskExecutor.execute(new MainController$54());
    }

    public static boolean isNightMode() {
        return BrowserSettings.getInstance().isNightMode();
    }

    public static int getLoadState() {
        return loadState;
    }

    public static int getDownloadPageIndex() {
        return downloadPageIndex;
    }

    public static void setFromNewsDetail(boolean value) {
        fromNewsDetail = value;
    }

    public static void setTtgLaunched(boolean value) {
        ttgLaunched = value;
    }

    // ---------------------------------------------------------------- views

    /** Finds the views of browser_mainview_conent and sets up the address bar and toolbar. */
    public void initViews() {
        // rootView is both the container for app state views and the parent that every overlay
        // (popup, menu, custom view) is added to.
        rootView = (KRootView) activity.findViewById(R.id.main_screen);
        mainLayout = (ViewGroup) activity.findViewById(R.id.main_layout);
        appStateContainer = rootView;
        // the status bar is translucent (BrowserActivity): the address bar goes below it
        mainLayout.setPadding(0, SystemUtils.getStatusBarTop(activity, false), 0, 0);
        browserView = (FrameLayout) activity.findViewById(R.id.browser_view);
        addressBar = (SmartAddressBarNew) activity.findViewById(R.id.address_bar);
        // On a web page the popup receives display_url and starts from the current address; on
        // home the bundle stays empty.
        addressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                KTab tab = getCurrentTab();
                if (tab != null && !tab.isHome()) {
                    bundle.putString("display_url", tab.getUrl());
                }
                showPopup(bundle);
            }
        });
        // Built only here, which is why updateToolbar and updateTabsCount check for null before
        // initViews has run.
        toolbar = new Toolbar(this, activity.findViewById(R.id.toolbar));
        bubbleView = new BubbleView();
        // Registered with the bubble manager here and removed in onDestroy.
        bubbleListener = new MainController$47(this);
        MediaEngine.getInstance().getBubbleManager().addListener(bubbleListener);
        View.OnClickListener toolbarListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolbarClick(v.getId());
            }
        };
        // One listener serves all five buttons and dispatches by view id in onToolbarClick.
        for (int id : new int[] {R.id.toolbar_back, R.id.toolbar_forward, R.id.toolbar_menu, R.id.toolbar_tabs, R.id.toolbar_home}) {
            activity.findViewById(id).setOnClickListener(toolbarListener);
        }
        browserView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed on its first call, so the first-draw listener fires only once; returning
                // true lets that first frame draw.
                browserView.getViewTreeObserver().removeOnPreDrawListener(this);
                if (firstDrawListener != null) {
                    // Start and finish are reported back to back from the same pre-draw pass.
                    firstDrawListener.onFirstDrawStarted();
                    firstDrawListener.onFirstDrawFinished();
                }
                return true;
            }
        });
    }

    /** BrowserActivityController$1's name for initViews. */
    public void initialize() {
        initViews();
    }

    void onToolbarClick(int id) {
        KTab tab = getCurrentTab();
        if (id == R.id.toolbar_back) {
            // The toolbar's back does exactly what the system back does.
            handleBackPress();
        } else if (id == R.id.toolbar_forward && tab != null) {
            if (tab.isHome() && tab.getKWebView().getUrl() != null) {
                // showTab(tab, false) reloads the URL the home tab's web view kept, turning it
                // back into a web page.
                showTab(tab, false);
            } else if (tab.getKWebView().canGoForward()) {
                // With no forward history the tap does nothing.
                tab.getKWebView().goForward();
            }
        } else if (id == R.id.toolbar_menu) {
            showMenu(false);
        } else if (id == R.id.toolbar_tabs) {
            // A new switcher is shown on each tap; handleBackPress dismisses it only while it is
            // attached.
            tabSwitchView = TabSwitchView.show(this, rootView);
            tabSwitchView.setPadding(0, mainLayout.getPaddingTop(), 0, 0); // below the status bar's strip, as the page
        } else if (id == R.id.toolbar_home && tab != null) {
            // showHome alone only hides the web view; showTab then shows the home view and updates
            // the address bar and toolbar.
            tab.showHome();
            showTab(tab);
        }
    }

    public void initOnUiThread() {
        mainHandler.post(new MainController$25(this));
    }

    public void initHomeView() {
        // Built once; later calls return at once, so createTab can call this for every home tab.
        if (homeViewController == null) {
            homeViewController = new HomeViewController(activity, this);
            // Passes on a listener given to setHomePageDataLoadedListener before the home view
            // existed.
            homeViewController.setHomePageDataLoadedListener(homePageDataLoadedListener);
            homeViewController.getHomeView().setHomePageChangeToolbarListener(new MainController$57(this));
            // Index 0 puts the home view beneath every web view, which createTab adds later on
            // top.
            browserView.addView(homeViewController.getView(), 0,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void ensureAddressBar() {
        ThreadUtils.runOnUiThread(new MainController$4(this));
    }

    public void setHomePageDataLoadedListener(HomeViewController.HomePageDataLoadedListener listener) {
        homePageDataLoadedListener = listener;
        // Before initHomeView the listener is only kept and handed over when the home view is
        // built.
        if (homeViewController != null) {
            homeViewController.setHomePageDataLoadedListener(listener);
        }
    }

    // ---------------------------------------------------------------- startup

    public void setStartupUIManager(StartupUIManager manager) {
        startupUIManager = manager;
    }

    public StartupUIManager getStartupUIManager() {
        return startupUIManager;
    }

    public void setFirstDrawListener(OnFirstDrawListener listener) {
        firstDrawListener = listener;
    }

    public void onStartupUiReady() {
        // Marks the start state read through getLoadState.
        loadState = 0;
    }

    /** The base layout: the home view is built; the home tab itself comes with the intent. */
    public void loadLayout(StartupParams params) {
        loadState = 1;
        new MainController$35(this).run();
    }

    public void finishLayout(StartupParams params) {
        loadState = 2;
        preloadResources();
        preloadData();
        // Needs initViews to have run; toolbar is not null-checked here.
        toolbar.refresh();
    }

    /** A link or a search shows its page with the address bar; home goes back to its first mode. */
    public void handleStartupParams(StartupParams params) {
        if (params == null) {
            return;
        }
        // Cases 1 and 2 bring the address bar back; case 5 puts an existing home view into mode 0;
        // any other type changes nothing.
        switch (MainController$56.$SwitchMap$com$drarivik$browser$startup$MainType[params.mainType.ordinal()]) {
            case 1:
            case 2:
                ensureAddressBar();
                break;
            case 5:
                if (homeViewController != null) {
                    homeViewController.setMode(0);
                }
                break;
            default:
                break;
        }
    }

    public void finishPendingLoad() {
        // Runs its task only when loadLayout has not already built the home view.
        if (homeViewController == null) {
            new MainController$36(this).run();
        }
    }

    /** Runs 5 s after the first draw (StartupManager.initDelayed). */
    public void onDelayedLoad() {
        // One task is posted to run a second later; the rest go to the background executor.
        mainHandler.postDelayed(new MainController$1(this), 1000);
        TaskExecutor.execute(new MainController$3(this,
                BrowserEngine.getInstance().getCoreEnv().getWebIconDatabase()));
        TaskExecutor.execute(new MainController$22(this));
        TaskExecutor.execute(new MainController$9(this));
        KPlayerConfiger.read(new MainController$10(this));
        // Each key is an independent request with its own listener, so their answers can arrive in
        // any order, and a failure of one does not affect the others.
        KServerConfigerReader.read("dr", new MainController$13(this));
        KServerConfigerReader.read("splash", new MainController$14(this));
        KServerConfigerReader.read("duration", new MainController$15(this));
        KServerConfigerReader.read("require_version", new MainController$16(this));
        KServerConfigerReader.read("max_cache", new MainController$17(this));
        KServerConfigerReader.read("xgstag_img", new MainController$18(this));
        KServerConfigerReader.read("xgstag_video", new MainController$19(this));
        KServerConfigerReader.read("video_open", new MainController$20(this));
        KServerConfigerReader.read("server_switch", new MainController$21(this));
        KServerConfigerReader.read("report_url", new MainController$23(this));
        KServerConfigerReader.read("force_show", new MainController$24(this));
    }

    public void updateTabsCount() {
        // Tabs can be destroyed before initViews has built the toolbar.
        if (toolbar != null) {
            toolbar.refresh();
        }
    }

    // ---------------------------------------------------------------- lifecycle

    public void onStart() {
    }

    public void onResume() {
        KTab tab = getCurrentTab();
        // Only a tab showing a web page is resumed or paused; a home tab's web view is left as it
        // is.
        if (tab != null && !tab.isHome()) {
            tab.getKWebView().onPageResume();
        }
        mainHandler.post(new MainController$33(this));
    }

    public void onPause() {
        KTab tab = getCurrentTab();
        if (tab != null && !tab.isHome()) {
            tab.getKWebView().onPagePause();
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
        // Listeners are removed and queued handler work dropped first, so no callback touches the
        // tabs being destroyed below.
        NetworkStateHandler.getInstance().removeObserver(networkObserver);
        if (bubbleListener != null) {
            MediaEngine.getInstance().getBubbleManager().removeListener(bubbleListener);
            bubbleListener = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        // Always closes index 0 without showing a neighbour; each close shrinks the list, so the
        // loop ends with none. Each tab's destroy refreshes the toolbar count once.
        while (tabController.getTabCount() > 0) {
            tabController.closeTab(0, false);
        }
    }

    public void onLowMemory() {
    }

    public void onExit() {
        // The same teardown as onDestroy, then the activity finishes.
        onDestroy();
        activity.finish();
    }

    public void releaseActivity() {
        onDestroy();
    }

    public void onConfigurationChanged(Configuration config) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the bookmarks/history screen (request 8) returns the tapped entry's url as the action
        if (requestCode == 8 && resultCode == Activity.RESULT_OK && data != null && data.getAction() != null) {
            openUrl(data.getAction());
        }
        // The home view sees every result, request 8 included.
        if (homeViewController != null) {
            homeViewController.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onActionModeStarted(ActionMode mode) {
        // Counts the action modes started in this window.
        selectionCount++;
    }

    public void onActionModeFinished(ActionMode mode) {
    }

    public void onMenuOpened(Menu menu) {
    }

    public void onUserInteraction() {
    }

    public boolean dispatchMotionEvent(MotionEvent event) {
        return false;
    }

    public void initConnectivity() {
        // Seeded before the observer is added, so the stored type reflects the state when
        // observing begins.
        lastNetworkType = networkInfoHelper.getNetworkType();
        NetworkStateHandler.getInstance().addObserver(networkObserver);
    }

    public void setNetworkAvailability(boolean available) {
        KTab tab = getCurrentTab();
        if (tab != null) {
            // Only the current tab's web view is told; other tabs keep their earlier value.
            tab.getKWebView().getWebView().setNetworkAvailable(available);
        }
    }

    /** Back: closes what lies over the page, goes back in the page, then home; on home it exits. */
    public void handleBackPress() {
        // Each layer consumes the press and returns, so one press closes only the topmost thing:
        // custom view, menu, input popup, tab switcher, then the page.
        if (customView != null) {
            hideCustomView();
            return;
        }
        if (isMenuShowing) {
            hideMenu();
            return;
        }
        if (smartInputPage != null) {
            removeAddressPopup();
            return;
        }
        if (tabSwitchView != null && tabSwitchView.getParent() != null) {
            tabSwitchView.dismiss();
            return;
        }
        KTab tab = getCurrentTab();
        if (tab != null && !tab.isHome()) {
            // A page with history goes back; a page-opened tab with none closes when another tab
            // remains; otherwise the tab falls back to its home page and keeps the URL for
            // forward.
            if (tab.getKWebView().canGoBack()) {
                tab.getKWebView().goBack();
            } else if (tab.isNewPage() && tabController.getTabCount() > 1) {
                closeTabFully(tab);
            } else {
                tab.showHome();
                showTab(tab);
            }
            return;
        }
        // Reached only on home (or with no tab): exiting is left to BrowserActivity.
        if (activity instanceof BrowserActivity) {
            ((BrowserActivity) activity).handleExitRequest(true, false);
        }
    }

    // ---------------------------------------------------------------- tabs

    /** Creates a tab, makes it the current one and loads its URL (none: the home page). */
    public KTab createTab(TabCreateParams params) {
        KTab tab = new KTab(this, params);
        // addTab inserts after the current tab, or at the end when none is current; the index is
        // needed for the activation below.
        int index = tabController.addTab(tab);
        KWebView webView = tab.getKWebView();
        // Every tab's web view gets the same long-press and context-menu handling.
        webView.setOnLongClickListener(new MainController$2(this));
        webView.setOnCreateContextMenuListener(pageMenu);
        // the page scripts' bridge (window.InjectJSEx): sniffed videos, play history, blocked elements
        webView.getWebView().addJavascriptInterface(new InjectJSEx(activity, webView), "InjectJSEx");
        // a link the page offers as a download goes to the download list
        final KWebView page = webView;
        webView.getWebView().setDownloadListener(new KAndroidWebViewDownLoadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The page URL is read when the download starts, so it is the page shown at that
                // moment.
                downloadHelper.startDownload(url, null, mimetype, page.getUrl(), true);
            }
        });
        webView.getWebView().addJavascriptInterface(new WebAppIconJavaInterface(activity), WebAppIconJavaInterface.INTERFACE_NAME);
        // Added after the home view, so it lies above it in the frame.
        browserView.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Flag bit 1 means background: the current index stays, and showTab below shows the
        // previous tab again.
        if ((params.flags & 1) == 0) {
            tabController.setCurrentIndex(index);
        }
        // A home tab builds the home view once; a tab with a URL starts loading; a page-opened tab
        // without a URL waits for its opener to fill it.
        if (tab.isHomeTab()) {
            initHomeView();
        } else if (params.url != null) {
            tab.loadUrl(params.url.getUrl());
        }
        // The new tab is shown only when it became current; with no current tab showTab returns at
        // once.
        showTab(tabController.getCurrentTab());
        return tab;
    }

    public KTab createBlankTab(boolean activate, String url) {
        // A null url gives a home tab; activate false becomes flag 1, the background bit.
        return createTab(new TabCreateParams().setUrl(url == null ? null : new UrlEntity(url))
                .setSource(TabSource.FROM_SELF_ACTION).setFlags(activate ? 0 : 1));
    }

    public void showTab(KTab tab) {
        // Shows the side the tab is on now: the home view for a home tab, its web view otherwise.
        showTab(tab, tab != null && tab.isHome());
    }

    /** Shows tab (its home page or its web view) and hides the others. */
    void showTab(KTab tab, boolean home) {
        if (tab == null) {
            return;
        }
        // Asking for the page side of a home tab that kept a URL reloads it, turning the tab back
        // into a web page.
        if (!home && tab.isHome() && tab.getKWebView().getUrl() != null) {
            tab.loadUrl(tab.getKWebView().getUrl());
        }
        // A tab not in the list gives index -1, and then no tab is current.
        tabController.setCurrentIndex(tabController.indexOf(tab));
        for (int i = 0; i < tabController.getTabCount(); i++) {
            KTab other = tabController.getTab(i);
            // Only the chosen tab's web view stays visible, and only on its page side; with home
            // shown every web view is hidden.
            other.getKWebView().setVisibility(other == tab && !home ? View.VISIBLE : View.GONE);
        }
        if (homeViewController != null) {
            homeViewController.getView().setVisibility(home ? View.VISIBLE : View.GONE);
        }
        // On home the address bar is left alone here; updateToolbar resets it.
        if (!home && addressBar != null) {
            addressBar.setUrl(tab.getUrl());
        }
        updateToolbar();
    }

    public void switchTab(int index) {
        KTab tab = tabController.getTab(index);
        if (tab != null) {
            // Kept in switchRunnable as well as being run at once.
            switchRunnable = new MainController$46(this, tab);
            switchRunnable.run();
        }
    }

    public void removeTab(KTab tab, int nextIndex, boolean hasNext) {
        // A tab already gone is skipped; nextIndex and hasNext do not change what is removed.
        int index = tabController.indexOf(tab);
        if (index >= 0) {
            tabController.closeTab(index, false); // the tab's view leaves the window with it; the caller switches
        }
        updateToolbar();
    }

    public void closeTabFully(KTab tab) {
        // The closing itself runs later on the UI thread.
        ThreadUtils.runOnUiThread(new MainController$44(this, tab));
    }

    public void closeCurrentTab() {
        KTab tab = getCurrentTab();
        if (tab != null) {
            ThreadUtils.runOnUiThread(new MainController$45(this, tab));
        }
    }

    void clearTabWebViews() {
        removeAddressPopup();
    }

    void clearTabWebViewsAlt() {
        removeAddressPopup();
    }

    // ---------------------------------------------------------------- opening and loading

    /** Opens url (an address or words to search) in the current tab, or in a new one. */
    public void openUrl(String url, boolean newTab, boolean background, TabSource source) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Words become a search URL and anything else is normalised as an address; UrlPatterns
        // decides which.
        String target = UrlPatterns.isSearchWord(url) ? UrlPatterns.buildSearchUrl(url) : UrlPatterns.normalizeUrl(url);
        KTab tab = getCurrentTab();
        // A new tab is created when asked for or when none exists; background sets flag 1 so it
        // loads without being shown.
        if (newTab || tab == null) {
            createTab(new TabCreateParams().setUrl(new UrlEntity(target)).setSource(source)
                    .setFlags(background ? 1 : 0));
        } else {
            tab.loadUrl(target);
            showTab(tab);
        }
    }

    public void openUrl(String url) {
        openUrl(url, false, false, TabSource.FROM_DEFAULT);
    }

    /** Loads url in the given tab (the current one when null); from is the caller's report code. */
    public void openUrl(KTab tab, String url, int from) {
        // A null tab goes through openUrl(url), which may create a tab.
        if (tab == null) {
            openUrl(url);
            return;
        }
        // The same search-or-address choice as openUrl, applied to the given tab.
        tab.loadUrl(UrlPatterns.isSearchWord(url) ? UrlPatterns.buildSearchUrl(url) : UrlPatterns.normalizeUrl(url));
        showTab(tab);
    }

    /** A grid item's url (from is its report code) in the current tab. */
    public void openUrl(Context context, String url, int from) {
        openUrl(getCurrentTab(), url, from);
    }

    public void openTab(String url, boolean newTab, boolean background, TabSource source) {
        openUrl(url, newTab, background, source);
    }

    public void loadUrl(String url, boolean newTab, boolean background, TabSource source) {
        openUrl(url, newTab, background, source);
    }

    public void loadUrl(String url) {
        openUrl(url, false, false, TabSource.FROM_DEFAULT);
    }

    /** Opens url in a new tab; an empty url opens a home tab. */
    public void openNewTab(String url, int flags, int openType, TabSource source) {
        // Empty url: a home tab with the caller's flags and openType; otherwise flag bit 1 decides
        // background.
        if (TextUtils.isEmpty(url)) {
            createTab(new TabCreateParams().setSource(source).setFlags(flags).setOpenType(openType));
        } else {
            openUrl(url, true, (flags & 1) != 0, source);
        }
    }

    public void openNewTab(String url, boolean background) {
        openUrl(url, true, background, TabSource.FROM_LINK);
    }

    public void openBackgroundTab(String url) {
        openUrl(url, true, true, TabSource.FROM_LINK);
    }

    public void openLink(String url, int flags, int openType, TabSource source) {
        openNewTab(url, flags, openType, source);
    }

    public void openLink(String url, String title) {
        openUrl(url, true, false, TabSource.FROM_LINK);
    }

    public void openNewPage(String url) {
        openUrl(url, true, false, TabSource.FROM_LINK);
    }

    public void openCustomTab(String url, String title) {
        openUrl(url, true, false, TabSource.FROM_LINK);
    }

    public void loadUrlOrHome(String url, boolean newTab) {
        // Empty url: the current tab goes home; with no tab nothing happens.
        if (TextUtils.isEmpty(url)) {
            KTab tab = getCurrentTab();
            if (tab != null) {
                tab.showHome();
                showTab(tab);
            }
        } else {
            openUrl(url, newTab, false, TabSource.FROM_DEFAULT);
        }
    }

    /** An intent: scheme link (handled by KWebViewClientImpl) asks for the home page when it fails. */
    public void handleIntent(boolean fromPage, Intent intent) {
        if (intent != null) {
            UrlEntity entity = UrlPatterns.parseIntent(activity.getContentResolver(), intent);
            // An intent UrlPatterns cannot turn into a URL opens nothing.
            if (entity != null) {
                // Always loads into the current tab, creating one only when none exists.
                openUrl(entity.getUrl(), false, false, TabSource.FROM_SELF_ACTION);
            }
        }
    }

    // ---------------------------------------------------------------- address bar popup

    public MainController getAddressBarController() {
        return this;
    }

    /** Opens the input page over the window; MainController$6 loads what the user submits. */
    public void showPopup(Bundle bundle) {
        // Only one input popup at a time; a second call while one is open does nothing.
        if (smartInputPage != null) {
            return;
        }
        SmartAddressBarPopup popup = new SmartAddressBarPopup(activity);
        popup.setActivity(activity);
        popup.setOnPageStateChangedListener(new MainController$6(this, bundle, popup));
        // Stored before it is added and shown, so a back press during showing already finds it.
        smartInputPage = popup;
        rootView.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The arguments reach the popup after it is in the window and before show.
        popup.applyArguments(bundle);
        popup.show();
    }

    public void removeAddressPopup() {
        if (smartInputPage != null) {
            smartInputPage.closePopup(0);
        }
    }

    /** The current tab shows a web page (the popup's name). */
    public boolean isPageMode() {
        return !isCurrentPageHome();
    }

    public View getBottomBar() {
        return toolbar.view;
    }

    public boolean isSmartPopupShown() {
        return smartInputPage != null;
    }

    void refreshSearchCard() {
        if (homeViewController != null) {
            homeViewController.refresh();
        }
    }

    // ---------------------------------------------------------------- page callbacks

    public void notifyUrlChanged(String url) {
        KTab tab = getCurrentTab();
        // The address bar follows only a current tab on its page side; on home it is left alone.
        if (tab != null && !tab.isHome() && url != null) {
            addressBar.setUrl(url);
        }
    }

    public void notifyPageStarted(KTab tab, String url, Bitmap favicon) {
        // The work is moved to the UI thread; favicon is not passed on.
        ThreadUtils.runOnUiThread(new MainController$40(this, tab, url));
    }

    void onPageStarted(KTab tab, String url) {
        // Every tab's loading state changes, but only the current tab's URL reaches the address
        // bar.
        tab.onLoadStart();
        if (tab == getCurrentTab()) {
            addressBar.setUrl(url);
        }
    }

    public void notifyPageFinished(KTab tab, String url) {
        tab.finishLoad();
        // The bar takes the title only for the current tab and only when it is not empty.
        if (tab == getCurrentTab() && !TextUtils.isEmpty(tab.getTitle())) {
            addressBar.setTitle(tab.getTitle());
        }
        updateToolbar();
    }

    public void onTitleUpdated(String url, String title) {
        KTab tab = getCurrentTab();
        // The title counts only when url equals the current web view's URL, so titles from a
        // background tab or an earlier page are dropped.
        if (tab != null && !tab.isHome() && url != null && url.equals(tab.getKWebView().getUrl())) {
            addressBar.setTitle(title);
        }
    }

    public void onFaviconUpdated(String url, Bitmap favicon) {
        // Favicon work runs off the UI thread.
        TaskExecutor.execute(new MainController$8(this, url, favicon));
    }

    public void showCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback callback) {
        // Only one custom view at a time: a second request is refused by calling its own
        // callback's onCustomViewHidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        rootView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The page's requested orientation is applied while the view is shown.
        activity.setRequestedOrientation(requestedOrientation);
    }

    public void hideCustomView() {
        if (customView == null) {
            return;
        }
        rootView.removeView(customView);
        customView = null;
        // The callback is called after the view leaves the window and the field is cleared.
        customViewCallback.onCustomViewHidden();
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which lets the system choose again.
        activity.setRequestedOrientation(-1);
    }

    public boolean isSslBypassed() {
        return false;
    }

    public boolean isNewsUrl(String url) {
        if (url == null) {
            return false;
        }
        for (String keyword : newsUrlKeywords) {
            if (url.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public boolean isHomeUrl(String url) {
        return url == null || url.length() == 0 || url.startsWith("local://home");
    }

    public void updateToolbar() {
        if (toolbar != null) {
            toolbar.refresh();
        }
        KTab tab = getCurrentTab();
        // On home the address bar goes back to its reset state after each toolbar update.
        if (addressBar != null && tab != null && tab.isHome()) {
            addressBar.reset();
        }
    }

    // ---------------------------------------------------------------- menu and settings

    /** Opens the main menu over the page; MainController$31 acts on its items. */
    public void showMenu(boolean fromToolbar) {
        // At most one menu; a second call while one shows does nothing.
        if (isMenuShowing) {
            return;
        }
        menuPopWindow = new KMenuPopWindow(activity);
        final MainController$31 items = new MainController$31(this);
        menuPopWindow.setMenuListener(new KMenuPopWindow.KMenuDialogListener() {
            @Override
            public void onMenuClick(boolean confirmed, int itemId, Object extra) {
                // Night mode is sampled before the item runs, so comparing afterwards shows
                // whether that item changed it.
                boolean night = isNightMode();
                items.onMenuClick(confirmed, itemId, extra);
                // the item writes the night mode setting; the pages and the home view follow it
                if (night != isNightMode()) {
                    applyNightMode();
                }
            }
        });
        // MainController$30 handles the menu's dismissal.
        menuPopWindow.setOnDismissListener(new MainController$30(this));
        menuPopWindow.setPadding(0, mainLayout.getPaddingTop(), 0, 0); // below the status bar's strip, as the page
        rootView.addView(menuPopWindow);
        // Set only after the menu is in the window; handleBackPress and isOverlayShowing read it.
        isMenuShowing = true;
    }

    public void hideMenu() {
        if (menuPopWindow != null) {
            menuPopWindow.dismiss();
        }
    }

    public boolean isMenuShowing() {
        return isMenuShowing;
    }

    public MenuController getMenuController() {
        return pageMenu;
    }

    void reportMenuClick(String code) {
        BehaviorLogManager.onClick("menu", "click", code);
    }

    /** Applies the night mode setting to every tab and the home view. */
    public void applyNightMode() {
        boolean night = isNightMode();
        for (int i = 0; i < tabController.getTabCount(); i++) {
            // Every tab's web view gets the setting, with night as the second argument and its
            // inverse as the third.
            NightModeManager.getInstance().applyToKWebView(tabController.getTab(i).getKWebView(), night, !night);
        }
        if (homeViewController != null) {
            homeViewController.switchToNightMode(night);
        }
        // Other parts of the app learn of the change through the notification service.
        NotificationService.getInstance().sendNotification(NotificationType.TYPE_NIGHT_MODE, night, null);
    }

    void updateNightMode() {
        applyNightMode();
    }

    /** Whether the current tab shows the home page. */
    public boolean isCurrentPageHome() {
        KTab tab = getCurrentTab();
        // No tab counts as home, so callers treat an empty window like the home page.
        return tab == null || tab.isHome();
    }

    public boolean isHomeVisible() {
        return isCurrentPageHome();
    }

    public boolean isInSpecialPage() {
        return customView != null;
    }

    public boolean isOverlayShowing() {
        return smartInputPage != null || isMenuShowing;
    }

    public void hideOverlay() {
        removeAddressPopup();
        hideMenu();
    }

    public void closeOverlay() {
        hideOverlay();
    }

    public void resetUiState() {
        hideCustomView();
    }

    public void prepareNewsPage() {
    }

    public void openMessageCenter() {
        activity.startActivity(new Intent().setClassName(activity, "com.cmcm.browser.ui.MessageCenterActivity"));
    }

    public boolean shouldShowDownloads() {
        return shouldShowDownloads;
    }

    public void setShouldShowDownloads(boolean value) {
        shouldShowDownloads = value;
    }

    // ---------------------------------------------------------------- the helpers' calls

    /** Home page scrolling into the news list: the state and how far (0..1). */
    void setSlideState(int state, float ratio, boolean fromHome) {
        // Only the state is kept; ratio and fromHome are not stored.
        slideState = state;
    }

    /** The address bar fades as the home page slides into the news list. */
    void updateSlide(int state, float ratio) {
        if (addressBar != null && isCurrentPageHome()) {
            // Alpha is 1 in state 0 and otherwise 1 minus the ratio clamped to 0..1: ratio 0.3
            // gives 0.7, and ratio 1.5 gives 0.
            addressBar.setAlpha(state == 0 ? 1f : 1f - Math.max(0f, Math.min(1f, ratio)));
        }
    }

    void showBookmarkSyncInfobar(BookMarkSyncInfobar infobar) {
        KWebView webView = getCurrentWebView();
        // No infobar or no current web view: nothing is shown.
        if (infobar != null && webView != null) {
            infobar.setDismissedListener(new MainController$37(this));
            webView.addInfobar(infobar);
        }
    }

    /** Asks the bookmark store whether the current page is bookmarked; the star follows. */
    public void isCurrentPageBookmarked() {
        KTab tab = getCurrentTab();
        if (tab != null && !tab.isHome()) {
            // Title and URL are read now and looked up in the background; MainController$27
            // receives the answer.
            TaskExecutor.execute(new MainController$28(this, tab.getTitle(), tab.getUrl(), new MainController$27(this)));
        }
    }

    void updateBookmarkState(boolean bookmarked) {
        addressBar.setFavoriteIcon(bookmarked);
    }

    /** A long press on a link or an image shows the context menu; on text it selects. */
    boolean shouldShowContextMenu(KWebView webView) {
        com.tencent.smtt.sdk.WebView.HitTestResult result = webView == null ? null : webView.getHitTestResult();
        // A long press with no hit test result, on an unknown target or on an edit field shows no
        // context menu.
        return result != null && result.getType() != android.webkit.WebView.HitTestResult.UNKNOWN_TYPE
                && result.getType() != android.webkit.WebView.HitTestResult.EDIT_TEXT_TYPE;
    }

    void checkTurboPrompt() {
    }

    /** The menu's data saver switch: turns it on or off, asks the server again and tells its state. */
    void openTurboSettings() {
        Turbo2SettingsManager turbo = Turbo2SettingsManager.getInstance();
        // Toggles the stored switch first, so the task after it works with the new state.
        turbo.setTurboOn(!turbo.isTurboOn());
        // The same background task that onDelayedLoad runs.
        TaskExecutor.execute(new MainController$9(this));
        mainHandler.post(new MainController$26(this));
    }

    /** The current tab's page again (after the download list was opened over it). */
    void refreshTab() {
        KTab tab = getCurrentTab();
        if (tab != null && !tab.isHome()) {
            // Reloads the URL the tab records; home tabs are skipped.
            tab.getKWebView().reloadUrl(tab.getUrl());
        }
    }

    /** Before Android 10 the saved files need the storage permission: asked for first, else the download list opens. */
    public void checkPermissionAndOpen(boolean fromMenu) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // From API 29 the check is skipped and the list opens directly; earlier, a missing grant
        // only asks, with request code 10, and the list does not open from this call.
        if (Build.VERSION.SDK_INT < 29
                && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[] {permission}, 10);
        } else {
            activity.startActivity(new Intent().setClassName(activity, "com.drarivik.browser.screen.download.MyDownloadActivity"));
        }
    }

    /** Adds the current page to the bookmarks. */
    void openBookmarkAdd() {
        KTab tab = getCurrentTab();
        if (tab != null && !tab.isHome()) {
            Intent intent = new Intent("com.drarivik.intent.action.SAVE_URL_AS_BOOKMARK");
            // The store is told by broadcast, and the star is set at once without waiting for it.
            intent.putExtra("_u_r_l_", tab.getUrl());
            intent.putExtra("_title_", tab.getTitle());
            activity.sendBroadcast(intent);
            updateBookmarkState(true);
        }
    }

    /** The menu's 刷新资讯: the news refreshes whatever its age. */
    void onRefreshNewsList() {
        if (homeViewController != null) {
            // Asks the home view to refresh its news.
            homeViewController.getHomeView().setRefresh(true);
        }
    }

    /** Closes the menu, the input page and what lies over the page. */
    void dismissPopups() {
        hideOverlay();
        // The shared static dialog closes only while showing; a null or hidden one is skipped.
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
    }

    void showProgressDialog() {
        // The dialog itself is handled by mainHandler's message handling; this only queues the
        // request.
        mainHandler.sendEmptyMessage(1005);
    }

    void dismissProgressDialog() {
        mainHandler.sendEmptyMessage(1006);
    }

    void showToast(String text) {
        // A null text falls back to the opened_in_new_tab message.
        Toast.makeText(activity, text == null ? activity.getString(R.string.opened_in_new_tab) : text,
                Toast.LENGTH_SHORT).show();
    }

    /** Keeps the icons of the open pages in the icon database. */
    void loadWebIcons() {
        for (int i = 0; i < tabController.getTabCount(); i++) {
            String url = tabController.getTab(i).getUrl();
            // Tabs without a URL are skipped.
            if (url != null) {
                BrowserEngine.getInstance().getCoreEnv().getWebIconDatabase().retainIconForPageUrl(url);
            }
        }
    }

    void onHomeHidden() {
        if (addressBar != null) {
            addressBar.setAlpha(1f);
        }
    }

    /** Shares a page: text and url go to the system's share sheet; on home there is no page to share. */
    void shareUrl(String text, String url) {
        KTab tab = getCurrentTab();
        // An explicit url wins; otherwise the current tab's URL, and nothing on home or with no
        // tab.
        String target = url != null ? url : tab == null || tab.isHome() ? null : tab.getUrl();
        // Nothing is shared while shareInProgress is set or when there is no target.
        if (TextUtils.isEmpty(target) || shareInProgress) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(text) || "wait_to_snap".equals(text) ? target : text + " " + target);
        // A chooser with no title lets the user pick the target app every time.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public boolean isInputBlocked() {
        return smartInputPage != null;
    }

    public boolean isNewsShowing() {
        return false;
    }

    public boolean isHomeShowing() {
        return isCurrentPageHome();
    }

    public boolean isHomePageShowing() {
        return isCurrentPageHome();
    }

    public void handleObject(Object obj) {
        // Only a String opens a page; any other object is ignored.
        if (obj instanceof String) {
            openUrl((String) obj);
        }
    }

    public void loadUrlFromSource(String url, boolean newTab, boolean background, TabSource source) {
        openUrl(url, newTab, background, source);
    }

    public void loadUrlWithCallback(String url, PluginHost.OpenURLCallback callback) {
        // The callback fires as soon as loading is started, not when the page has finished.
        openUrl(url);
        if (callback != null) {
            callback.onUrlOpened(url);
        }
    }

    public void refreshUi() {
        updateToolbar();
    }

    public void resetHomeButton() {
        updateToolbar();
    }

    public void showHomeView() {
        // A null url sends the current tab home.
        loadUrlOrHome(null, false);
    }

    public void onHomeShown() {
        onHomeHidden();
    }

    public FullScreenController getFullScreenController() {
        return fullScreenController;
    }

    // ---------------------------------------------------------------- home, news and page callers

    /** The news detail page over the news list goes back to the list. */
    public void closeNewsDetail() {
        // Does nothing unless the news list exists, has a parent and that parent can go back.
        if (newsListView != null && newsListView.getParentView() != null && newsListView.getParentView().canNavigateBack()) {
            newsListView.getParentView().navigateBack();
        }
    }

    /** A news page was added to the bookmarks: the address bar's star follows. */
    public void refreshBookmarkBar() {
        // Runs the same background check as the star refresh.
        isCurrentPageBookmarked();
    }

    /** No news panel is shown over the window, so there is none to dismiss. */
    public Dialog getNewsPanel() {
        return null;
    }

    /** What a news topic page refreshes: the home page's content. */
    public HomeViewController getContentController() {
        return homeViewController;
    }

    public void updateLayout() {
        // The layout pass and toolbar update run on the UI thread, whatever thread called.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rootView.requestLayout();
                updateToolbar();
            }
        });
    }

    public String getWeiboShareTitle() {
        return getCurrentTitleOrDefault();
    }

    /** The address bar's recommendation of kind 3: the recommended page in a new tab. */
    public void openRecommendPage() {
        String url = BrowserSettings.getInstance().getRecommendUrl();
        // With no recommended URL set nothing opens.
        if (!TextUtils.isEmpty(url)) {
            openUrl(url, true, false, TabSource.FROM_ADDRESS_BAR);
        }
    }

    /** One of the first grid items was opened: a tip tells that the grid pages swipe. */
    public void showNavigationTip() {
        showToast(activity.getString(R.string.grid_navigation_tip));
    }

    /** The TTG page opened from the grid: what lay over the home page closes. */
    public void onTtgOpened() {
        dismissPopups();
    }

    /** The grid left its edit mode: the toolbar comes back in line. */
    public void exitGridEditing() {
        updateToolbar();
    }

    /** The home page scrolled back to its top: the address bar shows fully again. */
    public void onHomeScrollReset() {
        updateSlide(0, 0f);
    }

    /** The home page drawn into the screenshot that the next start shows while it loads. */
    public void saveScreenShot() {
        // Skipped when the home view is not built or screenshots are turned off.
        if (homeViewController == null || !HomeScreenShotLoadManager.isScreenShotEnabled()) {
            return;
        }
        HomeView home = homeViewController.getHomeView();
        int width = home.getWidth();
        int height = home.getContentHeight();
        // Before layout the sizes are 0, and no bitmap is created.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Sized to the full content height, which can exceed the screen: 1080 x 5000 at 2 bytes a
        // pixel is about 10.8 MB.
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        home.drawContent(new Canvas(bitmap), new HomeScreenShotLoadManager.onDrawnListener() {
            @Override
            public void onDrawn(boolean success, boolean isNewsShot, int drawnHeight) {
                if (success) {
                    // Saving starts only after a successful draw and runs off the UI thread.
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            HomeScreenShotLoadManager.getInstance().save(activity, bitmap);
                        }
                    });
                }
            }
        });
    }

    /** Asks the user again, after a decline, to make this browser the default one. */
    public void showDefaultBrowserDialog() {
        SmartDialog dialog = new SmartDialog(activity);
        // Button 0 goes to the system setting and button 1 cancels.
        dialog.showForType(1, activity.getString(R.string.setting_default_browser_be),
                activity.getString(R.string.default_browser_prompt), null,
                new String[] {activity.getString(R.string.goto_authorization), activity.getString(R.string.authority_guide_cancle)});
        dialog.setDialogListener(new SmartDialog$KSmartDialogListener() {
            @Override
            public void onDialogClosed(int which, boolean[] checked) {
                // Only button 0 opens the default-browser setting; any other value records the
                // decline.
                if (which == 0) {
                    FileUtils3.setDefaultBrowser(activity, BrowserSettings.getInstance().getDefaultBrowserPackage(),
                            BrowserSettings.getInstance().getDefaultBrowserActivity());
                } else {
                    BrowserSettings.getInstance().setDefaultBrowserDeclined(true);
                }
                // The report records 2 for going to the setting and 3 for anything else.
                ClickReporter.onClick(false, "lbandroid_authorization", "class", "1", "result", which == 0 ? "2" : "3", "pos", "2");
            }
        });
        dialog.showDialogSafely();
    }

    /** A snapshot of the current page (url names it) as a PNG in the cache; its path, or null. */
    public String saveSnapshot(String url, boolean full) {
        final KWebView webView = getCurrentWebView();
        // A web view that is missing or not laid out gives null, because a 0-sized bitmap cannot
        // be made.
        if (webView == null || webView.getWidth() <= 0 || webView.getHeight() <= 0) {
            return null;
        }
        // Drawing a view has to happen on the UI thread, so it is handed to
        // ThreadUtils.callOnUiThread; the PNG is written afterwards on the calling thread.
        Bitmap bitmap = ThreadUtils.callOnUiThread(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                Bitmap shot = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.RGB_565);
                webView.draw(new Canvas(shot));
                return shot;
            }
        });
        // The name comes from the URL's hash, so the same URL always maps to the same file and a
        // new snapshot replaces the old one.
        File file = new File(activity.getCacheDir(), "snapshot_" + Math.abs(String.valueOf(url).hashCode()) + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            // The path is returned only once the stream has closed without an error.
            return file.getPath();
        } catch (IOException e) {
            // Any write or close failure returns null, the same as having no page to draw.
            return null;
        }
    }

    // ---------------------------------------------------------------- page scripts (InjectJSEx)

    /** A video plays full screen over the window. */
    public boolean isPlaying() {
        // The same test as isInSpecialPage: a full-screen custom view is in the window.
        return customView != null;
    }

    public boolean isShareOpen() {
        return shareInProgress;
    }

    public void setLastTouchElement(int index) {
        lastTouchElement = index;
    }

    public ElementPicker getElementPicker() {
        return elementPicker;
    }

    public DownloadHelper getDownloadHelper() {
        return downloadHelper;
    }

    /** The address bar's and the home page's name for the download helper. */
    public DownloadHelper getDownloadManager() {
        return downloadHelper;
    }

    // ---------------------------------------------------------------- getters

    public Context getContext() {
        return activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Activity getUploadContext() {
        return activity;
    }

    public KTabController getTabController() {
        return tabController;
    }

    public KTabController getTabManager() {
        return tabController;
    }

    public KTab getCurrentTab() {
        return tabController.getCurrentTab();
    }

    public KWebView getWebView() {
        return tabController.getCurrentWebView();
    }

    public KWebView getCurrentWebView() {
        return tabController.getCurrentWebView();
    }

    public AbstractKWebViewHolder getWebViewHolder() {
        return null;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public HomeViewController getHomeViewController() {
        return homeViewController;
    }

    public SmartAddressBarNew getAddressBar() {
        return addressBar;
    }

    public ProgressBarView getPageLoader() {
        return loadingBar;
    }

    public NetworkInfoHelper getNetworkInfoHelper() {
        return networkInfoHelper;
    }

    public View getMainView() {
        return mainLayout;
    }

    public ViewGroup getMainFrame() {
        return mainLayout;
    }

    /** Brings the toolbar in line with the current tab and returns its view. */
    public View rebuildToolBar() {
        toolbar.refresh();
        return toolbar.view;
    }

    public boolean isGridEditing() {
        return homeViewController != null && homeViewController.isGridEditing();
    }

    public View getContentView() {
        return mainLayout;
    }

    public View getRootView() {
        return rootView;
    }

    public FrameLayout getBrowserView() {
        return browserView;
    }

    public String getCurrentTitleOrDefault() {
        KTab tab = getCurrentTab();
        String title = tab == null ? null : tab.getTitle();
        // Falls back to the app name on home, with no tab, or when the page has no title yet.
        return TextUtils.isEmpty(title) ? activity.getString(R.string.app_name) : title;
    }
}

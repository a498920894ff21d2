/*
 * Hosts the browser's main screen and forwards nearly every lifecycle, touch, key, menu and
 * activity-result callback to a BrowserActivityController, which owns the actual browser UI and
 * its MainController. The most recently created or resumed instance is kept in a static field so
 * other code can reach it through getInstance(). Startup work that can wait runs on background
 * executors: message cleanup, engine handler setup, first-launch bookkeeping and
 * download-notification handling. Messages posted to the shared handler show or dismiss a progress
 * dialog, prompt about active downloads, or exit. Helpers show timed bottom-center views, replay a
 * recorded tap, install an APK file, and lazily load an icon font.
 */
package com.drarivik.browser.screen;

import com.cmcm.assistant.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.statusbar.tint.BrowserWindow;
import com.cmcm.browser.provider.action.KVAction;
import com.cmcm.browser.provider.action.MessageAction;
import com.cmcm.browser.util.IntentUtils;
import com.drarivik.base.BaseManager;
import com.drarivik.base.app.AppConfig;
import com.drarivik.base.app.AppLog;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.browser.view.BasePopupWindow;
import com.drarivik.base.ui.KRootView;
import com.drarivik.base.ui.SmartDialog;
import com.drarivik.base.ui.StatusBarUtils;
import com.drarivik.base.ui.ToastHelper;
import com.drarivik.base.utils.AppEnvUtils;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.DeviceUtils;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.base.utils.ForegroundTracker;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.BrowserPrefs;
import com.drarivik.browser.KApplication;
import com.drarivik.browser.MainController;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.monitor.BrowserConnectivityMonitor;
import com.drarivik.browser.news.NewsHelper;
import com.drarivik.browser.plugin.sdk.PluginActivity;
import com.drarivik.browser.screen.controller.BrowserActivityController;
import com.drarivik.browser.screen.download.MyDownloadActivity;
import com.drarivik.browser.UrlPatterns;
import com.drarivik.browser.view.OverlayView;
import com.drarivik.download.DownloadManager;

import java.io.File;

import me.leolin.shortcutbadger.ShortcutBadger;
import smartisanos.api.OneStepHelper;

public class BrowserActivity extends PluginActivity {
    /**
     * Becomes true only after onCreate has fully run; it is never reset in this class.
     */
    private static boolean created = false;
    /** True from the end of onCreate until onDestroy: the browser screen exists. */
    public static boolean isAlive = false;
    private Typeface iconTypeface;

    private BrowserConnectivityMonitor.BrowserConnectivityObserver connectivityObserver = null;
    /**
     * Points at the activity most recently passed through onCreate or onResume; a new onCreate
     * first releases the previous instance's MainController.
     */
    private static BrowserActivity instance;
    /**
     * Maps a request code to a handler that takes that result instead of the screen controller;
     * see onActivityResult.
     */
    private SparseArray<OnActivityResultHandler> activityResultHandlers = new SparseArray<OnActivityResultHandler>();

    public static boolean isForeground = false;
    public boolean softInputVisible = false;
    boolean controllerReady = false;
    boolean mainReady = false;
    private boolean restoredFromState = false;
    BrowserActivityController screenController;
    SmartDialog progressDialog;
    // whether enable touch tracking or not
    private boolean touchTrackingEnabled = false;
    /**
     * A value of -1 means no touch-down is recorded; replayTouch does nothing until
     * dispatchTouchEvent stores a real position here.
     */
    private float downX = -1;
    private float downY = -1;
    // window for status bar tint
    private BrowserWindow statusBarTint = null;
    // overlay view, dismissed on pause, new intent and configuration change
    private OverlayView overlay = null;
    private boolean touchPending;
    
    private OneStepHelper oneStepHelper;
    
    
    public OneStepHelper getOneStepHelper() {
        return oneStepHelper;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        KApplication.traceTime("BrowserActivity onCreate OneStepHelper");
        
        oneStepHelper = OneStepHelper.getInstance(this);
        
        KApplication.traceTime("BrowserActivity onCreate OneStepHelper end");
        // The translucent status bar and tint window are set up only on KitKat or later, so
        // statusBarTint stays null on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            FileUtils3.setTranslucentStatus(true, getWindow());
            statusBarTint = new BrowserWindow(this);
            statusBarTint.setStatusBarTintEnabled(true);
            // Some devices get a fixed tint style resource, while all others get style 0.
            if (DeviceUtils.isMiui() || DeviceUtils.hasSmartBar()) {
                StatusBarUtils.applyStatusBarStyle(statusBarTint, R.color.status_bar_default_color);
            } else {
                StatusBarUtils.applyStatusBarStyle(statusBarTint, 0);
            }
        }
        // Expired messages are deleted on a worker thread so the database work stays off the UI
        // thread during startup.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                (new MessageAction()).deleteExpired(BrowserActivity.this);}
        });
        AppLog.init();

        touchTrackingEnabled = false;
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // A status bar adjustment for one manufacturer, applied only when the hardware string
        // names one of two models; the "" prefix turns a null hardware value into "null" instead
        // of throwing.
        if (Build.MANUFACTURER.equalsIgnoreCase("meizu")) {
            String hardware = ("" + Build.HARDWARE).toLowerCase();
            if (hardware.contains("mx2") || hardware.contains("mx3")) {
                FileUtils3.fixMeizuStatusBar(getWindow().getDecorView());
            }
        }
        // If a different activity instance still exists, its MainController is released before
        // this one becomes the static instance, so two activities never drive the same controller.
        if (instance != null && instance != this) {
            MainController mainController = instance.getMainController();
            if (mainController != null) {
                mainController.releaseActivity();
            }
        }
        instance = this;

        {
            String action = getIntent().getAction();
            Logger.debug("dev_user", "action:" + action);
            // Only launches that open a URL (ACTION_VIEW) keep free orientation; every other
            // launch, including a null action, is locked to portrait.
            if (!Intent.ACTION_VIEW.equals(action)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        screenController = new BrowserActivityController(this);
        // The controller must exist and receive onCreate before any forwarded callback, because
        // almost every method below dereferences screenController without a null check.
        screenController.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            restoredFromState = true;
        }
        // Registering the UI handler with the engine and reading the launch intent happen on an
        // executor thread, so handleDownloadIntent can run after onCreate has returned.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BrowserEngine.getInstance().setUiHandler(handler);
                // Posted to the engine's work handler so that flushing behavior logs, the active
                // report and first-launch time stamping are serialized with other engine work;
                // lastActiveTime is set here and later compared in onResume.
                BrowserEngine.getInstance().getWorkHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        BehaviorLogManager.getInstance().onFlush("activity", true);
                        ClickReporter.getInstance().reportGameHelperActive("gamehelper_active", "value1", String.format("%d", screenController.getEnterType()), "value", "1");

                        lastActiveTime = System.currentTimeMillis();
                        // On first launch the launch time is written to both stores before the
                        // flag is cleared, so the branch runs at most once per install.
                        if (BrowserPrefs.isFirstLaunch()) {
                            AppEnvUtils.setFirstLaunchTime(BrowserActivity.this, System.currentTimeMillis());
                            BrowserPrefs.saveFirstLaunchTime(System.currentTimeMillis());
                            BrowserPrefs.clearFirstLaunchFlag();
                        }
                    }
                });

                handleDownloadIntent(getIntent());
            }
        }, "handlerDownload");

        // show the bookmark guide if the intent asks for it
        if (savedInstanceState == null) {
            // Skipped on state restore so that recreating the activity does not reopen the
            // bookmark screen a second time.
            handleBookmarkGuide(getIntent());
        }
        created = true;
        isAlive = true;
    }

    /**
     * Resets the launcher badge to zero and stores "0", so the next onResume reads a count of 0
     * and skips the badge-triggered report.
     */
    final void clearBadgeCount() {
        ShortcutBadger.applyCount(this, 0);
        (new KVAction()).putValue(this, "badge_count", String.valueOf(0));
    }

    public void setTouchTrackingEnabled(boolean needEnabled) {
        touchTrackingEnabled = needEnabled;
    }

    public BrowserWindow getStatusBarTint() {
        return statusBarTint;
    }

    /** The window's content view, the parent of the whole browser screen. */
    public View getRootContentView() {
        return findViewById(android.R.id.content);
    }

    /** The browser's root view (main_screen), where tips and the status bar colour go. */
    public View getRootLayout() {
        return findViewById(R.id.main_screen);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch clears the pending flag that onPause and onResume also reset.
        if (touchPending) {
            touchPending = false;
        }
        // Only ACTION_DOWN positions are recorded, and only while tracking is enabled; these are
        // the coordinates replayTouch reuses.
        if (touchTrackingEnabled) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
            }
        }
        // The controller sees each event first, and the default dispatch runs only when the
        // controller does not consume it.
        return screenController.onGenericMotionEvent(ev) || super.dispatchTouchEvent(ev);
    }

    long lastToastTime = 0;

    /**
     * Acts as a two-step exit: the first request shows a hint toast, and a second within 5000 ms
     * exits. Example: a request at t=0 shows the toast, a request at t=3000 exits, and a request
     * at t=7000 would show the toast again; force skips the toast whenever at least 5000 ms have
     * passed since the last toast, and otherwise exits as well.
     */
    public void handleExitRequest(boolean supportMultiTask, boolean force) {
        if ((System.currentTimeMillis() - lastToastTime) > 5000 && !force) {
            Toast.makeText(this, R.string.exit_toast, Toast.LENGTH_LONG).show();
            lastToastTime = System.currentTimeMillis();
        } else {
            // Settings are saved before exiting only when the caller passes supportMultiTask.
            if (supportMultiTask) {
                flushModel();
            }
            screenController.onExit();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return screenController.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData,
                            boolean globalSearch) {
        // When no search bundle is supplied, one is built from UrlPatterns; the current page title
        // (or "" if null) is then attached under SearchManager.TITLE.
        if (appSearchData == null) {
            appSearchData = UrlPatterns.createSearchData("browser-type");
        }
        if (appSearchData != null) {
            String title = getScreenController().getMainController().getCurrentTitleOrDefault();
            appSearchData.putString("SearchManager.TITLE", title != null ? title : "");
        }
        // limit the query length

        String query = initialQuery;

        // Queries over 1024 characters are cut to their first 1024, so a 2000-character query
        // reaches the system search as characters 0 to 1023.
        if (query != null && query.length() > 1024) {
            query = query.substring(0, 1024);
        }
        super.startSearch(query, selectInitialQuery, appSearchData, globalSearch);
    }

    public static final BrowserActivity getInstance() {
        return instance;
    }

    /** The build's switches; debugMode is a debuggable build (NewsHttpTracer then logs whole stacks). */
    public AppConfig getConfig() {
        AppConfig config = new AppConfig();
        config.debugMode = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return config;
    }

    /** Closes a popup a news row opened (the not-interested popup, once its tags are chosen). */
    public void removePopupWindow(BasePopupWindow popup) {
        popup.dismiss();
    }

    public MainController getMainController() {
        return screenController.getMainController();
    }

    public BrowserActivityController getScreenController() {
        return screenController;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An open overlay is dismissed before the new intent is handled, so it does not stay over
        // the newly loaded content.
        dismissOverlay();
        intent.getStringExtra("from");
        screenController.onNewIntent(intent);
        // Runs on the UI thread here, unlike the call from onCreate, which runs on an executor
        // thread.
        handleDownloadIntent(intent);
    }

    protected void dismissOverlay() {
        if (overlay != null) {
            overlay.dismiss();
        }
    }

    public void setOverlay(OverlayView overlay) {
        this.overlay = overlay;
    }

    public void clearOverlay(OverlayView overlay) {
        this.overlay = null;
    }

    /**
     * Opens the download list only when the "download_notify" extra equals "download"; null
     * intents and empty or other values return silently. The stack trace is logged on every call
     * to trace where the method is invoked from.
     */
    private void handleDownloadIntent(Intent intent) {
        Log.i("trace_handlerDownload", Log.getStackTraceString(new Throwable()));

        if (intent == null) return;

        String extra = intent.getStringExtra("download_notify");
        if(TextUtils.isEmpty(extra))
            return;
        if (extra.equals("download")) {
            Intent downloadActivityIntent = new Intent(BrowserActivity.this,
                    MyDownloadActivity.class);
            // Passes the MainController load state as the page index to show in the download
            // screen.
            downloadActivityIntent.putExtra("page_index",
                    MainController.getLoadState());
            startActivity(downloadActivityIntent);
        }
    }

    /**
     * Opens the bookmarks/history screen on tab 1 for a result with request code 8, which comes
     * back through onActivityResult to the screen controller unless a handler is registered for 8.
     */
    private void handleBookmarkGuide(Intent intent) {
        if (intent == null) return;
        if (intent.getBooleanExtra("bookmark_guide", false)) {

            Intent bookmarksIntent = new Intent(BrowserActivity.this,
                    BookmarkAndHistoryActivityNew.class);
            bookmarksIntent.putExtra("tab_index", 1);
            bookmarksIntent.putExtra("from_splash", true);
            startActivityForResult(bookmarksIntent, 8);
            overridePendingTransition(R.anim.setting_enter, R.anim.setting_exit);
        }

    }

    @Override
    protected void onPause() {
        // remove guide
        if (FileUtils3.isAutoStartGuided()) {
            FileUtils3.setAutoStartGuided(false);
        }

        super.onPause();
        this.screenController.onPause();
        touchPending = false;
        // Connectivity is unregistered only when the activity is actually finishing, not on an
        // ordinary pause; onDestroy unregisters again.
        if (isFinishing()) {
            unregisterConnectivity();
            screenController.onRestartDelayed();
        }
        dismissOverlay();
		// A visible page loader is hidden when the activity leaves the foreground.
		if(getMainController() != null && getMainController().getPageLoader() != null && getMainController().getPageLoader().isShowing()){
			getMainController().getPageLoader().hide();
		}
    }

    @Override
    protected void onStart() {
        super.onStart();
        KApplication.traceTime("BrowserActivity onStart");
        screenController.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        screenController.onStop();
    }

    @Override
    protected void onPostResume() {
        Logger.debug("BrowserActivity", "onPostResume() -->");
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        screenController.onRestart();
    }

    long lastActiveTime;

    @Override
    protected void onResume() {
        super.onResume();
        KApplication.traceTime("BrowserActivity onResume");

        if (MainController.isNightMode()) {
            KApplication.traceTime("exit ttg resume timers");
        }

        // Resuming makes this the static instance again, even if another instance was created
        // after it.
        isForeground = true;
        instance = this;
        screenController.onResume();
        touchPending = false;
        // Reads the stored badge count off the UI thread; a missing or non-numeric value makes
        // parseInt throw NumberFormatException, which is logged, and the count stays 0.
        TaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                int badgeCount = 0;
                String s = (new KVAction()).queryValue(BrowserActivity.this, "badge_count");
                try {
                    badgeCount = Integer.parseInt(s);
                } catch (NumberFormatException e) {
                    Logger.error("BrowserActivity", "onResume", e);
                }
                // A positive badge count means the app is being opened with unread items, which
                // starts behavior logging and sends an active report with source "6"; the badge is
                // then always cleared.
                if (badgeCount > 0) {
                    BehaviorLogManager.getInstance().start();
                    ClickReporter.reportGameHelperActive("gamehelper_active", "value1", "6", "value", "2");
                }
                clearBadgeCount();
            }
        });


        ForegroundTracker.onActivityResumed(this);
        // Waits one second on an executor thread so the delayed news load and the activity report
        // do not compete with resume work.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                NewsHelper.loadDelayed();
                // A report is sent only when more than one hour (3,600,000 ms) has passed since
                // lastActiveTime. Until the work handler in onCreate sets it, the field is still
                // 0, so that difference is always larger than an hour.
                if((System.currentTimeMillis() - lastActiveTime) > 60 * 60 * 1000){
                    try {
                        BrowserEngine.getInstance().getWorkHandler().post(new Runnable() {
                            @Override
                            public void run() {

                                // The check is repeated on the work handler because several
                                // resumes can queue posts; the first one to run updates
                                // lastActiveTime, and the later ones then fail the check instead
                                // of reporting again.
                                if((System.currentTimeMillis() - lastActiveTime) > 60 * 60 * 1000){

                                    BehaviorLogManager.getInstance().start();
                                    BehaviorLogManager.getInstance().onFlush("activity", false);

                                    ClickReporter.getInstance().reportGameHelperActive("gamehelper_active", "value1", String.format("%d", screenController.getEnterType()), "value", "2");
                                    lastActiveTime = System.currentTimeMillis();
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        }, "startLoadAdDelay");
    }

    @Override
    protected void onDestroy() {
        // Observers are removed and the controller is destroyed before super.onDestroy; the
        // handler field is cleared afterwards.
        unregisterConnectivity();
        if (screenController != null) {
            screenController.onDestroy();
        }
        super.onDestroy();
        isAlive = false;
        if (instance == this) {
            BrowserEngine.getInstance().setUiHandler(null);
        }
        this.handler = null;

        isForeground = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        screenController.onConfigurationChanged(newConfig);
        // An open overlay is dismissed after the controller has handled the configuration change.
        if (overlay != null) {
            overlay.dismiss();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        screenController.onLowMemory();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return screenController.onCreateMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return screenController.onPrepareMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return screenController.onMenuSelected(item);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        screenController.onOptionsMenuClosed(menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return screenController.onMenuItemSelected(item) || super.onContextItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A handler registered for the request code takes the result exclusively, and every other
        // code goes to the screen controller.
        OnActivityResultHandler handler = activityResultHandlers.get(requestCode);
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        } else {
            screenController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // the main menu's download list (request 10) opens once the storage permission is granted
        if (requestCode == 10 && grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            getMainController().checkPermissionAndOpen(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Any exception while saving state, from the framework or the controller, is swallowed so
        // that saving state never crashes the activity.
        try {
            super.onSaveInstanceState(outState);
            screenController.onSaveState(outState);
        } catch (Exception e) {
        }
    }

    private void flushModel() {
        BrowserSettings.getInstance().save();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware search key is consumed on both key down and key up, so it never
            // triggers the system search.
            case KeyEvent.KEYCODE_SEARCH:
                return true;
            default:
                // On key up the controller gets first chance at every other key, before the
                // default handling.
                if (screenController.onMenuKeyPressed(keyCode, event) || super.onKeyUp(keyCode, event)) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_SEARCH:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog text depends on whether DownloadManager can track downloads; choosing close type
     * 0 logs the click and exits the app.
     */
    public void showDownloadDialog(boolean isPrivateMode) {
        SmartDialog dialog = new SmartDialog(this);
        String[] btnText = {
                getString(2131362109), getString(R.string.yesterday)
        };
        String title = getString(2131362269);
        if (DownloadManager.getInstance().canTrackDownloads()) {
            dialog.showForType(7, title,
                    getString(2131362118), new String[] {}, btnText);
        } else {
            dialog.showForType(7, title,
                    getString(2131362117), new String[] {}, btnText);
        }
        dialog.setDialogListener(new SmartDialog.KSmartDialogListener() {
            @Override
            public void onDialogClosed(int closeType, boolean[] isChecks) {
                if (closeType == 0) {
                    BehaviorLogManager.onClick("set", "q_button_downloading");
                    screenController.onExit();
                }
            }
        });
        dialog.showDialogSafely();
    }

    @Override
    public synchronized void onBackPressed() {

        Logger.debug("BrowserActivity", "onBackPressed");
        // Back presses are ignored entirely while the main controller reports a special page.
        if (getMainController() != null && getMainController().isInSpecialPage()) {
            return;
        }
        // When the controller reports a swipe-to-back, the main controller's back handling is
        // posted with a 200 ms delay; otherwise it is posted with no delay.
        boolean isSwipeToBack = screenController.onBackPressed();
        if (getMainController() != null) {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getMainController().handleBackPress();
                }
            }, isSwipeToBack ? 200 : 0);
        }
    }

    /** A news page asked to be closed: the news detail goes back to its list. */
    public void finishNews() {
        getMainController().closeNewsDetail();
    }

    /**
     * Calls the framework back handling directly, skipping this class's override, and then ends
     * the whole process with System.exit.
     */
    public void exitApp() {
        super.onBackPressed();
        System.exit(0);
    }

    private void unregisterConnectivity() {
        BrowserConnectivityMonitor.getInstance().removeObserver(
                ConnectivityManager.CONNECTIVITY_ACTION,
                connectivityObserver);
    }

    /**
     * Message codes: 5 dismisses the current progress dialog, 6 creates and shows a new one, 9
     * shows the download prompt only while downloads are active, and 10 exits. onCreate registers
     * this handler with BrowserEngine so engine code can post these codes.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // dismiss the progress dialog
                case 5:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog.dismissSelf();
                    }
                    break;
                // show the progress dialog
                case 6:
                    // Each code-6 message replaces the stored dialog reference, so a later code 5
                    // dismisses only the dialog shown most recently.
                    progressDialog = new SmartDialog(BrowserActivity.this);
                    progressDialog.showForType(4, null, null, null, null);
                    progressDialog.showDialogSafely();
                    break;

                // show the download dialog
                case 9:
                    boolean isPrivacy = BrowserSettings.getInstance().isPrivateMode();
                    if (DownloadManager.getInstance().hasActiveDownloads()) {
                        showDownloadDialog(isPrivacy);
                    }
                    break;
                // exit the app
                case 10:
                    screenController.onExit();
                    break;
            }
        }
    };

    /**
     * While the soft keyboard is visible the window pans, and otherwise it resizes; the flag is
     * recorded even when there is no window.
     */
    public void setSoftInputVisible(boolean visible) {
        if (getWindow() != null) {
            getWindow().setSoftInputMode(
                    visible ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN :
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        softInputVisible = visible;
    }

    public boolean isControllerReady() {
        return controllerReady;
    }

    public void setMainReady(boolean mainReady) {
        this.mainReady = mainReady;
    }

    /**
     * Runs the MainController's main-thread initialization on the UI thread.
     */
    public void initMainControllerOnUi() {
        // Nothing happens unless the main controller and its browser view already exist; in that
        // case both ready flags stay false.
        final MainController mainController = screenController.getMainController();
        if (mainController != null && mainController.getBrowserView() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The ready flags are set on the UI thread just before initOnUiThread, so
                    // isControllerReady reads true only once this initialization has been queued
                    // onto the UI thread.
                    controllerReady = true;
                    mainReady = true;
                    mainController.initOnUiThread();
                }
            });
        }
    }

    public boolean wasRestored() {
        return restoredFromState;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        this.screenController.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        this.screenController.onActionModeFinished(mode);
    }

    /**
     * Replays the last recorded touch-down position as a synthetic tap (down then up) through this
     * activity's own dispatch, then clears the position so each recorded touch can be replayed
     * only once.
     */
    public void replayTouch() {
        if (downX < 0 || downY < 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event =
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, downX, downY, 0);
        MotionEvent event2 =
                MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, downX,
                        downY, 0);
        // Because tracking may still be enabled, the synthetic down is recorded again at the same
        // position; the reset below clears it afterwards.
        dispatchTouchEvent(event);
        dispatchTouchEvent(event2);
        event.recycle();
        event2.recycle();
        downX = -1;
        downY = -1;
    }

    public void showFloatingTip() {
        // The view is inflated with the current foreground activity, but it is shown through the
        // static BrowserActivity instance, and only if that instance exists.
        final Activity activity = KApplication.getInstance().getCurrentActivity();
        final BrowserActivity browserActivity = BrowserActivity.getInstance();
        View clickView = LayoutInflater.from(activity).inflate(R.layout.download_toast_layout, null);

        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MyDownloadActivity.class);
                // The click opens the download list with NEW_TASK and CLEAR_TOP, then removes the
                // tip at once, without waiting for its 5000 ms timeout.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);

                View parent = (View) v.getParent();
                if (parent != null && parent instanceof KRootView && v != null) {
                    v.clearAnimation();
                    ((KRootView) parent).removeView(v);
                }
            }
        });

        if (browserActivity != null) {
            browserActivity.showToastView(clickView, 5000);
        }
    }

    /**
     * Adds the view to the root container at bottom center with an entry animation, and after
     * timeOutMilis plays the exit animation and removes the view when that animation ends.
     */
    public void showToastView(final View toast, long timeOutMilis) {
        final KRootView root = (KRootView) this.findViewById(R.id.main_screen);
        final FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.scripts_toast_bottom_margin);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        Animation ani = AnimationUtils.loadAnimation(this, R.anim.scripts_toast_enter);
        toast.startAnimation(ani);
        root.addView(toast, params);
        // Brought to the front so the tip is drawn above the other children of the root view.
        root.bringChildToFront(toast);
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation anim = AnimationUtils.loadAnimation(BrowserActivity.this,
                        R.anim.scripts_toast_exit);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        root.removeView(toast);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                toast.startAnimation(anim);
            }
        }, timeOutMilis);
    }

    /**
     * Removes a view shown by showToastView before its timeout; a missing root view is skipped and
     * any exception from removal is ignored.
     */
    public void RemoveBrowserToast(final View toast ) {
        final KRootView rootView = (KRootView)findViewById(R.id.main_screen);
        if (rootView != null) {
            try {
                rootView.removeView(toast);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Shows a short toast (duration 0 is LENGTH_SHORT) and returns when the file does not exist;
     * otherwise it asks the system to open the file as an APK in a new task and logs an error when
     * no activity can handle it.
     */
    public static void installApk(Context context, String filePath, boolean isDownload) {
        File apkFile = new File(filePath);
        if (!apkFile.exists()) {
            Toast.makeText(context, "apk file is not exists!", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri = Uri.fromFile(apkFile);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        if (!IntentUtils.startActivityIfPossible(context, intent)) {
            Logger.error("InstallAPK", "can't find intent resolver");
        }
    }

    public Typeface getIconTypeface(){
    	// Loaded lazily from the app assets on first use; if loading fails the field stays null,
    	// the method returns null, and the next call tries again.
    	if(iconTypeface==null){
    		AssetManager am= BaseManager.getContext().getAssets();
    		try {
				iconTypeface = Typeface.createFromAsset(am, "fonts/CMB-icons.ttf");
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	return iconTypeface;
    }
    
    /**
     * 打开微信
     */
    public void openWeixin() {
        // Starts an ACTION_VIEW intent for the scheme URI in the string; if no activity can handle
        // it, the exception is caught and a cached short toast is shown instead.
        try {
            Uri uri = Uri.parse("weixin://");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showCachedShortToast(KApplication.getInstance(), getString(2131362441));
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        MainController mainController = getMainController();
        // Focus changes are forwarded to the home view's search card controller, and only when the
        // main controller and its home view controller both exist.
        if (mainController != null && mainController.getHomeViewController() != null) {
            mainController.getHomeViewController().getHomeView().getSearchCardController().onWindowFocusChanged(hasFocus);
        }
    }
}

/*
 * Runs application startup. initStartup chooses by process between the full browser path and a
 * service-only path. The browser path loads home cards, the browser core and the news SDK on a
 * background thread, and records coreLoaded and newsSdkReady for the getters. scheduleStartupTasks
 * then queues engine, data-model, push and crash-report setup, then download setup, and last
 * initDelayed, which runs its own once-only chain of deferred loading and stats reporting.
 * Registered StartupLoadListeners receive events through notifyListeners, and the instance is a
 * process-wide singleton held in sInstance.
 */
package com.drarivik.browser.startup;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.cmcm.onews.sdk.NewsSdk;
import com.cmcm.orion.picks.down.CmbBroadcastManager;
import com.drarivik.base.utils.ContextHolder;
import com.drarivik.base.app.AppLog;
import com.drarivik.base.app.DeviceIdHelper;
import com.drarivik.base.task.TaskChain;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.AppEnvUtils;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.ProcessUtils;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.KApplication;
import com.drarivik.browser.MainController;
import com.drarivik.browser.core.glue.CoreLoader;
import com.drarivik.browser.delayed.DelayedLoader;
import com.drarivik.browser.enter.DataManager;
import com.drarivik.browser.entity.EntityCache;
import com.drarivik.browser.entity.EntityStore;
import com.drarivik.browser.home.HomeDataUpdater;
import com.drarivik.browser.home.HomeLoadEvent;
import com.drarivik.browser.home.HomeScreenShotLoadManager;
import com.drarivik.browser.location_weather.LocationAndWeatherMananagerImpl;
import com.drarivik.browser.model.impl.manager.DataUpdater;
import com.drarivik.browser.news.sdk.NewsScenarioManager;
import com.drarivik.browser.news.sdk.PreloadCache;
import com.drarivik.browser.plugin.card.grid.GridCardManager;
import com.drarivik.browser.plugin.card.grid.GridDataLoader;
import com.drarivik.browser.plugin.card.mwgrid.MWGridManager;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.download_r2.DownloadModule;
import com.drarivik.kingglory.data.KingGloryDataManager;
import com.drarivik.media.parser.VideoPreParser;
import com.drarivik.media.playlist.PlaylistHelper;
import com.tencent.bugly.crashreport.CrashReport;

import vendor.sdk.core.init.SdkInitializer;

import java.util.ArrayList;
import java.util.List;

public class StartupManager {
    /**
     * Set by the constructor, so getInstance returns whichever instance was constructed most
     * recently.
     */
    private static StartupManager sInstance;
    /**
     * Always the application context, so the singleton never keeps the caller's Activity alive.
     */
    final Context appContext;
    /**
     * Guards initDelayed so that its chain is queued at most once.
     */
    private boolean delayInitDone = false;
    /**
     * Written from the background task in runBrowserInit; it stays false until CoreLoader.load
     * returns and then holds that result.
     */
    volatile boolean coreLoaded = false;
    private List<StartupLoadListener> listeners = new ArrayList<>();
    private boolean initialized = false;
    /**
     * Set to true right after the news SDK configuration calls, before initNews starts preloading.
     */
    volatile boolean newsSdkReady = false;

    public StartupManager(Context context) {
        appContext = context.getApplicationContext();
        sInstance = this;
    }

    /**
     * Creates the instance on the first call that passes a context. With a null context and no
     * instance yet it returns null, and once an instance exists the argument is ignored.
     */
    public static synchronized StartupManager getInstance(Context context) {
        return sInstance == null && context != null ? new StartupManager(
                context) : sInstance;
    }

    public boolean getNewsSdkReady() {
        return newsSdkReady;
    }

    /**
     * Null listeners are dropped here, so this path never adds a null for notifyListeners to meet.
     */
    public void addListener(StartupLoadListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void initStartup() {
        // the browser process runs the full startup, any other process only the service part
        if (ProcessUtils.isBrowserProcess()) {
            AppLog.log("StartupUIManager init_browser");
            StartupTaskScheduler.startLoad(true);
            onInitBrowser(appContext);
            runBrowserInit();
        } else {
            AppLog.log("StartupUIManager init_service");
            StartupTaskScheduler.startLoad(false);
            initService();
        }
    }

    public boolean getCoreLoaded() {
        return coreLoaded;
    }

    /**
     * Posts the browser loading to a background thread and registers the engine's startup listener
     * on the calling thread straight away, without waiting for that background work to finish.
     */
    private void runBrowserInit() {
        TaskExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (HomeScreenShotLoadManager.shouldLoad(appContext)) {
                    HomeScreenShotLoadManager.getInstance().load(appContext);
                }
                GridCardManager.getInstance().load();
                // Grid data and weather cache loading go to a further background task, so they do
                // not hold up the core load below.
                TaskExecutor.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        KApplication.trace("StartupManager executeHeavyDuty");
                        GridDataLoader.getInstance().loadFromCache();
                        LocationAndWeatherMananagerImpl.initFileCacheWeather();
                    }
                });
                // This background thread waits for the core load, because the boolean result is
                // needed; the news SDK setup therefore always follows it.
                coreLoaded = CoreLoader.load(false, true);
                // Both ids reach the SDK as 0x-prefixed hex text; Integer.toHexString writes
                // lowercase digits with no leading zeros.
                String firstIdHex = "0x" + Integer.toHexString(924283);
                String secondIdHex = "0x" + Integer.toHexString(1175263);
                // Integer.parseInt throws NumberFormatException if the channel id is not a decimal
                // integer. That ends this runnable before newsSdkReady is set and before any later
                // line runs.
                NewsSdk.INSTAMCE.a(appContext).c("50").b(Integer.parseInt(AppEnvUtils.getChannel(appContext))).a(2203567)
                        .a(firstIdHex).b(secondIdHex).c(-1);
                NewsSdk.INSTAMCE.a(NewsScenarioManager.getInstance());
                NewsSdk.INSTAMCE.d("zh_CN");
                NewsSdk.INSTAMCE.e(DeviceIdHelper.getUserId(ContextHolder.getContext()));
                NewsSdk.INSTAMCE.d(7);
                // Set only after every SDK call above has returned, so a true value means the
                // whole configuration ran.
                newsSdkReady = true;
                initNews();
                CmbBroadcastManager.getInstance().init(ContextHolder.getContext());
                CmbBroadcastManager.getInstance().setSupportDialog(false);
                MWGridManager.getInstance().initData();
                KingGloryDataManager.getInstance().init();
            }
        });
        addListener(BrowserEngine.getInstance().getStartupHelper().getLoadListener());
    }

    public void onInitBrowser(Context context) {
        // NO-OP
    }

    /**
     * Queues three steps on TaskChain in this order, each given its own number (50, 500, 5000).
     * The last step calls initDelayed, whose guard makes it a no-op if initDelayed already ran.
     */
    public void scheduleStartupTasks() {
        TaskChain.start(new Runnable() {
            @Override
            public void run() {
                KApplication.trace("StartupManager InitializeQueueTask 1");
                BrowserEngine.getInstance().initialize2();
                BehaviorLogManager.getInstance().start();
                SdkInitializer.init("");
                initDataModels();
                // The home load event goes out only while GridCardManager reports not loaded, and
                // it carries the event's own name and data.
                if (!GridCardManager.getInstance().isLoaded()) {
                    StartupEvent event = new HomeLoadEvent();
                    String eventName = event.getName();
                    Object data = event.getData();
                    notifyListeners(eventName, data);
                }
                JPushInterface.init(KApplication.getInstance().getBaseContext());
                // Crash reporting is set up here on the browser path and in initService on the
                // service path.
                initCrashReport();
                KApplication.trace("StartupManager InitializeQueueTask 1 end");
            }
        }, 50).then(new Runnable() {
            @Override
            public void run() {
                KApplication.trace("StartupManager InitializeQueueTask 2");
                DownloadModule.init();
                KApplication.trace("StartupManager InitializeQueueTask 2 end");
            }
        }, 500).then(new Runnable() {
            @Override
            public void run() {
                initDelayed();
            }
        }, 5000);
    }

    /**
     * The synchronized modifier plus the delayInitDone flag make the body run once per instance.
     * The flag is set before the chain is queued, so concurrent or repeated calls return at the
     * top.
     */
    public synchronized void initDelayed() {
        if (delayInitDone) {
            return;
        }
        AppLog.log("StartupManager init_delay");
        delayInitDone = true;
        TaskChain.start(new Runnable() {
            @Override
            public void run() {
                BrowserEngine.getInstance().initialize2();
            }
        }, 0).then(new Runnable() {
            @Override
            public void run() {
                BrowserEngine.getInstance().getStartupHelper().onDelayedInit();
                // Any exception thrown while reaching the main controller or inside onDelayedLoad
                // is logged with its message and not thrown out of this step.
                try {
                    BrowserActivity.getInstance().getMainController().onDelayedLoad();
                } catch (Exception e) {
                    Logger.error("StartupManager",e.getMessage());
                }
            }
        }, 500).then(new Runnable() {
            @Override
            public void run() {
                DelayedLoader.getInstance().load();
                MainController.preloadResources();
                MainController.preloadData();
                // Stats reporting is posted to the UI thread rather than run on the chain's
                // thread.
                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reportActiveStats();
                    }
                });
                BrowserEngine.getInstance().postInit();
            }
        }, 500).then(new Runnable() {
            @Override
            public void run() {
                PlaylistHelper.prepare(7);
                VideoPreParser.getInstance().preParse(12);
            }
        }, 500).then(new Runnable() {
            @Override
            public void run() {
                KApplication application = KApplication.getInstance();
                // When no application instance exists, the delayed components are skipped.
                if (application != null) {
                    application.initDelayedComponents();
                }
            }
        }, 500);
    }

    /**
     * Service-process startup. It creates the DataManager instance and initializes the executor
     * before crash reporting, then posts engine initialization to the UI thread after 1000 ms.
     */
    private void initService() {
        // Called only for its side effect of creating the singleton; the returned value is
        // discarded.
        DataManager.getInstance();

        TaskExecutor.init();

        initCrashReport();

        TaskExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BrowserEngine.getInstance().initialize2();
            }
        } , 1000);
    }

    /**
     * Initializes the four data stores in a fixed order; called from the first step of
     * scheduleStartupTasks.
     */
    void initDataModels() {
        DataUpdater.init();
        HomeDataUpdater.init();
        EntityStore.init();
        EntityCache.init();
    }

    void initCrashReport() {
        CrashReport.initCrashReport(appContext, "YOUR_BUGLY_APP_ID", true);
    }

    /**
     * Flushes and checks the behavior log and reports the game helper state. It then starts the
     * three-minute alive loop and, after 5000 ms on the UI thread, the service running-time
     * report.
     */
    void reportActiveStats() {
        // report open stats
        BehaviorLogManager.getInstance().onFlush("application", false);

        // report misc info; while the first-run guide is still up there is no browser screen
        // and so no enter type yet
        BrowserActivity activity = BrowserActivity.getInstance();
        ClickReporter.reportGameHelperActive("gamehelper_active",
                "value1", String.format("%d", activity == null ? -1 : activity.getScreenController().getEnterType())
                , "value", "3");

        BehaviorLogManager.getInstance().checkAndReport();

        // In this class reportActiveStats is called only from initDelayed's once-only chain, so
        // this starts a single alive loop.
        TaskExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                reportServiceAlive();
            }
        }, 1000 * 60 * 3);

        TaskExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // -1 is reported when the running time cannot be read. Otherwise the value is
                // divided by 1000, so 125000 becomes 125.
                long duration = -1;
                try {
                    duration = BrowserEngine.getInstance().getPushMessageManager().getRunningTime();
                    duration = duration / 1000;
                } catch (Exception ex) {

                }

                ClickReporter.onClick(false, "lbandroid_service_time", "duration",
                        String.valueOf(duration));
            }
        }, 5000);
    }

    /**
     * Reports, then schedules itself again 3 minutes (1000 * 60 * 3 ms) later, so the loop never
     * stops once started.
     */
    void reportServiceAlive() {
        BehaviorLogManager.getInstance().loopReport();
        TaskExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                reportServiceAlive();
            }
        }, 1000 * 60 * 3);
    }

    /**
     * Listeners are called in registration order on the caller's thread, and null entries are
     * skipped.
     */
    void notifyListeners(String eventName, Object o) {
        for (StartupLoadListener listener : listeners) {
            if (listener != null) {
                listener.onLoadEvent(eventName, o);
            }
        }
    }

    /**
     * Starts a news preload with a fresh cache; it runs only after newsSdkReady has been set.
     */
    void initNews() {
        PreloadCache cache = new PreloadCache(0);
        cache.startPreload(8);
    }
}

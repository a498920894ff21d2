/*
 * Acts as the app-wide singleton that owns the browser's managers and routes work between them.
 * The private constructor creates the managers, initialize2 starts them behind the initialized
 * flag, and destroy2 stops them and clears that flag so a later initialize2 can run again. UI
 * actions reach the attached MainController either directly or as messages handled by an
 * EngineHandler on the main looper. Background work goes to a thread pool that is built lazily and
 * guarded by lock. It also records the network state, decides whether an update check may run, and
 * pulls a URL or short text out of the clipboard.
 */
package com.drarivik.browser;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.drarivik.base.BaseManager;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.AppEnvUtils;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.FileUtils;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.AppInfoUtils;
import com.drarivik.base.utils.PrefsStore;
import com.drarivik.base.utils.ScrollStateManager;
import com.drarivik.base.utils.StreamUtils;
import com.drarivik.browser.core.apis.ICoreEnv;
import com.drarivik.browser.ThreadSafeStats;
import com.drarivik.browser.home.HomeDataUpdater;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.model.impl.manager.AppStateManager;
import com.drarivik.browser.model.impl.manager.DataUpdater;
import com.drarivik.browser.model.impl.manager.ObserverManager;
import com.drarivik.browser.model.impl.manager.PushMessageManager;
import com.drarivik.browser.model.impl.manager.SearchEngineManager;
import com.drarivik.browser.model.impl.manager.ThroughDataManager;
import com.drarivik.browser.model.impl.manager.UpdateManagerNew;
import com.drarivik.browser.network.NetworkChangeHandler;
import com.drarivik.browser.plugin.CardPluginManager;
import com.drarivik.browser.plugin.sdk.PluginHost;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.service.LiebaoPush;
import com.drarivik.browser.view.controller.ViewControllerManager;
import com.drarivik.browser.view.controller.ViewStateManager;
import com.drarivik.browser.webdata.WebDataController;
import com.drarivik.beans.plugin.PluginDataManager;
import com.drarivik.beans.plugin.PluginLogTags;
import com.drarivik.download.DownloadManager;
import com.drarivik.download.NetworkState;
import com.drarivik.media.major.MediaEngine;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Single-constant enum, so the JVM creates exactly one instance and getInstance only returns it.
 */
public enum BrowserEngine {

    INSTANCE;

    /**
     * Set by initialize2 and cleared by destroy2; while it is true, further initialize2 calls only
     * log and return.
     */
    private boolean initialized = false;

    // 下载管理器
    private DownloadManager downloadManager = null;

    private SearchEngineManager searchEngineManager = null;

    /**
     * Controller of the current screen, or null when none is attached; the routing methods of this
     * class check it before each use.
     */
    MainController mainController = null;

    private EngineHandler engineHandler = null;

    /**
     * Supplied by the UI through setUiHandler and cleared by destroy2 and by a matching
     * detachController; checkUpdate does nothing while it is null.
     */
    private Handler uiHandler = null;

    /**
     * Guards creation and shutdown of threadPool, so createThreadPool and destroy2 never
     * interleave on it.
     */
    private Object lock = new Object();
    /**
     * May be created by initialize2 or by getPushMessageManager, whichever runs first; destroy2
     * stops it but keeps the instance for reuse.
     */
    private PushMessageManager pushMessageManager;
    private final StartupHelper startupHelper = new StartupHelper(this);

    public static final synchronized BrowserEngine getInstance() {
        return INSTANCE;

    }

    /**
     * Runs once, when the enum constant is created. pluginManager is built with getPluginHost,
     * which creates the PluginHostImpl on that first call, and it must exist before
     * cardPluginManager, which takes it. engineHandler is bound to the main looper, so its
     * messages are always handled on the UI thread.
     */
    private BrowserEngine() {
        initialized = false;
        downloadManager = new DownloadManager();
        updateManager = new UpdateManagerNew();
        recordManager = new ObserverManager();
        sessionManager = new AppStateManager();
        dataUpdater = new DataUpdater();
        homeDataUpdater = HomeDataUpdater.getInstance();
        webDataController = new WebDataController();
        throughDataManager = new ThroughDataManager();
        pluginManager = new PluginLogTags(getPluginHost());
        cardPluginManager = new CardPluginManager(pluginManager);
        searchEngineManager = new SearchEngineManager();
        pluginDataManager = new PluginDataManager();
        engineHandler = new EngineHandler(this, Looper.getMainLooper());
        downloadTaskListener = new NetworkChangeHandler();

        // Touching CoreEnvHolder here runs its static initializer, so the core environment is
        // loaded while the engine is built; the returned value is not needed.
        getCoreEnv();

    }

    // 内核类型固定，目前只加载系统 WebView 内核
    static Class<ICoreEnv> getCoreEnvClass() throws ClassNotFoundException {
        String coreEnvName = null;
        // The switch has a single case, so the name is always the WebView core environment class;
        // Class.forName throws ClassNotFoundException if that class is absent, and the cast to
        // Class<ICoreEnv> is unchecked.
        switch (16) {
            case 16: {
                coreEnvName = "com.drarivik.browser.core.kandroidwebview.KAndroidWebViewCoreEnv";
                break;
            }
        }
        return (Class<ICoreEnv>) Class.forName(coreEnvName);
    }

    public void refreshWebData() {
        webDataController.refresh();

    }

    /**
     * Starts the managers made in the constructor and always returns 0. The push manager is
     * created only if getPushMessageManager has not already made it, and the install type is
     * checked before the other managers are started.
     */
    public int initialize2() {
        int ret = 0;
        Logger.info("KBrowserEngine", "initialize()");
        if (initialized) {
            Logger.info("KBrowserEngine", "initialize already!");
        } else {
            Logger.info("KBrowserEngine", "initialize start!");

            // Set before any start call, so if one of them throws, later calls still skip
            // initialization until destroy2 clears the flag.
            initialized = true;

            AppInfoUtils.initPackageManager(KApplication.getInstance().getPackageManager());
            Context context = BaseManager.getAppContext();

            //初始化推送管理
            if (pushMessageManager == null) {
                pushMessageManager = new PushMessageManager(context);
            }
            LiebaoPush.start(context);
            pushMessageManager.start();

            checkInstallType();

            downloadManager.start();
            recordManager.start();
            sessionManager.start();
            dataUpdater.start();
            homeDataUpdater.start();
            throughDataManager.start();
            searchEngineManager.start();
            pluginDataManager.start();

            ViewControllerManager.getInstance().init();
            ThreadSafeStats.getInstance().init();

            engineHandler.post(new Runnable() {

                @Override
                public void run() {
                }
            });
            MediaEngine.getInstance().init(context);
            ViewStateManager.getInstance().init();


        }

        return ret;
    }

    /**
     * Without the WebDataController flag, an empty clear flag (also the default when none is
     * stored) is reported as a new install and any other value as an old install. With the flag
     * present, a new install is reported only when no install id is stored. Both old-install and
     * new-install paths store the current version code as the install version.
     */
    private void checkInstallType() {
    	/**
    	 * 首先检查此版本是否是首次安装
    	 */
    	if(!BrowserSettings.getInstance().hasFlag("WebDataController"))
    	{
    		//如果版本代码为null，说明有可能是覆盖安装，这里检查一下清理标示
    		String clearFlag = PrefsStore.getInstance().getString("common_pref", "update_data_clear.WebDataController", "");
    		if("".equals(clearFlag))
    		{
    			reportNewInstall();
    		}
    		else
    		{
    			HashMap<String, String> map = new HashMap<String, String>();
                map.put("value", "oldinstall");
                Log.d("cjcover", "oldinstall");
                BehaviorLogManager.onClick(true,"install", "count", map);
                BrowserSettings.getInstance().setInstallVersion(AppEnvUtils.getVersionCode());
    		}
    	}
    	else
    	{
    		/**
    		 * 不是第一次，但是安装信息没有存在
    		 */
    		if(TextUtils.isEmpty(BrowserSettings.getInstance().getInstallId()))
    		{
    			reportNewInstall();
    		}
    	}
        
    }

    private void reportNewInstall() {
		BrowserSettings.getInstance().setInstallVersion(AppEnvUtils.getVersionCode());
		 HashMap<String, String> map = new HashMap<String, String>();
		  map.put("value", "newinstall");
		  Log.d("cjcover", "newinstall");
		  BehaviorLogManager.onClick(true,"install", "count", map);
	}

	/**
	 * Clears initialized and uiHandler, shuts the pool and drops it under lock, then stops the
	 * managers; the result is what recordManager.clearObservers returned. The manager instances
	 * are kept, so a later initialize2 restarts the same objects.
	 */
	public int destroy2() {
        Logger.info("KBrowserEngine", "destroy()");

        initialized = false;

        uiHandler = null;

        synchronized (lock) {
            if (threadPool != null) {
                // After shutdown the pool is dropped, so createThreadPool and getExecutor build a
                // new one on the next use.
                threadPool.shutdown();
                threadPool = null;
            }
        }

        downloadManager.stop();
        dataUpdater.stop();
        int ret = recordManager.clearObservers();
        updateManager.stop();
        BehaviorLogManager.getInstance().flushIfNeeded(false);
        sessionManager.stop();
        homeDataUpdater.stop();
        searchEngineManager.stop();
        pluginDataManager.stop();

        if (pushMessageManager != null) {
            pushMessageManager.stop();
        }
        ScrollStateManager.release();

        FileUtils.clearCacheFiles();
        webDataController.release();

        throughDataManager.stop();
        ThreadSafeStats.getInstance().release();

        return ret;
    }

    /**
     * Static shortcut that tears down the single instance.
     */
    public static void destroyInstance() {
        INSTANCE.destroy2();
    }

    // 线程池
    ThreadPoolExecutor threadPool;

    /**
     * Builds the pool once, under lock. With a core size of 0, ThreadPoolExecutor queues each task
     * and starts a worker only when none is running, so tasks run one at a time on a single thread
     * until 100 are waiting. Once the queue is full, further tasks start extra threads up to 10,
     * and past that the oldest queued task is discarded to make room. Every thread exits after 60
     * idle seconds.
     */
    final void createThreadPool() {
        synchronized (lock) {
            if (null == threadPool) {
                int CORE_POOL_SIZE = 0;
                int MAX_POOL_SIZE = 10;
                int KEEP_ALIVE_TIME = 60;
                int QUEUE_SIZE = 100;
                threadPool =
                        new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME,
                                TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(QUEUE_SIZE),
                                TaskExecutor.createThreadFactory("InitPool"));
                threadPool
                        .setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());
            }
        }
    }

    PluginLogTags pluginManager;
    private PluginHost pluginHost;
    private CardPluginManager cardPluginManager;
    private ObserverManager recordManager;
    private AppStateManager sessionManager;
    public UpdateManagerNew updateManager;
    private DataUpdater dataUpdater;
    private HomeDataUpdater homeDataUpdater;
    private WebDataController webDataController;
    private ThroughDataManager throughDataManager;
    private PluginDataManager pluginDataManager;
    /**
     * Last network state passed to setDownloadTask; null until the first call.
     */
    private NetworkState downloadTask;
    /**
     * Told by setDownloadTask each time the stored network state changes.
     */
    private final NetworkChangeHandler downloadTaskListener;

    /**
     * A controller that is not the attached one is ignored, so a late detach from an old screen
     * cannot clear a newer controller. On a match, every pending callback and message on
     * engineHandler is removed so none reaches the departing controller.
     */
    public void detachController(MainController controller, Activity activity) {
        if (controller == mainController) {
            engineHandler.removeCallbacksAndMessages(null);
            mainController = null;
            uiHandler = null;
        }
    }

    /**
     * Null if CoreEnvHolder failed to load or instantiate the class.
     */
    public ICoreEnv getCoreEnv() {
        return CoreEnvHolder.coreEnv;
    }

    /**
     * Replaces any attached controller without detaching it.
     */
    public void attachController(MainController controller) {
        mainController = controller;
    }

    /**
     * msg is handled by EngineHandler on the main thread, which chooses the action by msg.what.
     */
    public void sendUiMessage(Message msg) {
        if (engineHandler != null) {
            engineHandler.sendMessage(msg);
        }
    }
    
    /**
     * Only the controller's isNewsShowing result is returned; with no controller the answer is
     * false.
     */
    public boolean isNewsOrHomeShowing()
    {
    	if (mainController != null) {
            return mainController.isNewsShowing();
        }
    	return false;
    }

    public void dispatchObject(Object obj) {
        if (mainController != null) {
            mainController.handleObject(obj);
        }
    }

    /**
     * 加载url
     *
     * @param aUrl
     */
    void openUrl(String aUrl) {
        // A null or empty URL, or no attached controller, makes the call do nothing; openInNewTab
        // and openInBackground apply the same guard.
        if (!TextUtils.isEmpty(aUrl) && mainController != null) {
            mainController.loadUrl(aUrl);
        }
    }

    /**
     * 在新标其中打开
     *
     * @param aUrl
     */
    final void openInNewTab(String aUrl) {
        if (!TextUtils.isEmpty(aUrl) && mainController != null) {
            mainController.openNewTab(aUrl, false);
        }
    }

    /**
     * 在后台打开
     *
     * @param aUrl
     */
    final void openInBackground(String aUrl) {
        if (!TextUtils.isEmpty(aUrl) && mainController != null) {
            mainController.openBackgroundTab(aUrl);
        }
    }

    public Handler getWorkHandler() {
        return TaskExecutor.getWorkHandler();
    }

    /**
     * threadPool is checked without the lock and createThreadPool checks it again under lock, so
     * concurrent first calls still build a single pool.
     */
    public Executor getExecutor() {
        if (null == threadPool) {
            createThreadPool();
        }
        return threadPool;
    }

    public Handler getHandler() {
        return engineHandler;
    }

    /** The engine's handler on the main looper. */
    public Handler getMainHandler() {
        return engineHandler;
    }

    /**
     * 刷新新闻和推荐
     */
    public void refreshHomeData() {
        if (updateManager != null) {
            updateManager.refresh();
        }
        HomeDataUpdater.refreshFeed();
        HomeDataUpdater.refreshNews();
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }
    
    public SearchEngineManager getSearchEngineManager() {
        return searchEngineManager;
    }
    
    public DataUpdater getDataUpdater() {
        return dataUpdater;
    }

    public ObserverManager getRecordManager() {
        return recordManager;
    }

    public UpdateManagerNew getUpdateManager() {
        return updateManager;
    }

    public AppStateManager getSessionManager() {
        return sessionManager;
    }

    public WebDataController getWebDataController() {
        return webDataController;
    }

    public ThroughDataManager getThroughDataManager() {
        return throughDataManager;
    }

    public NetworkState getDownloadTask() {
        return downloadTask;
    }

    /** The connection: the last one told (setDownloadTask), else the system's current one. */
    public NetworkState getNetworkState() {
        NetworkState state = downloadTask;
        return state != null ? state : NetworkState.of(BaseManager.getAppContext());
    }

    public NetworkState getNetworkMonitor() {
        return getNetworkState();
    }

    /**
     * Stores the state and tells downloadTaskListener only on the first call or when getState
     * differs from the stored state; a repeat of the same state is dropped. Once a state is
     * stored, the argument's getState is read, so callers pass a non-null state.
     */
    public void setDownloadTask(final NetworkState downloadTask) {
        if ((this.downloadTask == null) || (this.downloadTask.getState() != downloadTask.getState())) {
            this.downloadTask = downloadTask;
            downloadTaskListener.onNetworkChanged(downloadTask);
        }
    }

    public PluginLogTags getPluginManager() {
        return pluginManager;
    }

    /**
     * The constructor's call creates the instance that pluginManager is built with; later calls
     * return that same object.
     */
    public PluginHost getPluginHost() {
        if (pluginHost == null) {
            pluginHost = new PluginHostImpl(this);
        }
        return pluginHost;
    }

    public CardPluginManager getCardPluginManager() {
        return cardPluginManager;
    }

    /**
     * Created with the app context on first use, so callers may reach it before initialize2, which
     * then reuses it.
     */
    public PushMessageManager getPushMessageManager() {
        if (pushMessageManager == null) {
            pushMessageManager = new PushMessageManager(BaseManager.getAppContext());
        }
        return pushMessageManager;
    }

    public StartupHelper getStartupHelper() {
        return startupHelper;
    }

    /** After the delayed startup: the pool for the engine's init work is made. */
    public void postInit() {
        createThreadPool();
    }

    /**
     * Null until setUiHandler runs, and again after destroy2 or a matching detachController.
     */
    public Handler getUiHandler() {
        return uiHandler;
    }

    public void setUiHandler(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    /**
     * Needs both a UI handler and a live BrowserActivity; then, once isUpdateTime allows it,
     * dispatches 0 through ObserverManager.getInstance with that activity and uiHandler.
     */
    public void checkUpdate() {
        if (uiHandler != null && BrowserActivity.getInstance() != null) {

            if (isUpdateTime()) {
                ObserverManager.getInstance().dispatch(
                        0, BrowserActivity.getInstance(), uiHandler);
            }
        }
    }

    /**
     * The first call with no stored first-launch time stores the current time, so the ignore
     * window starts then. Its length comes from ignore_update_days in the install_config asset:
     * for example 7 days gives 7 × 86,400,000 = 604,800,000 ms, and until first launch plus that
     * much has passed the result is false. A missing key, a value of zero or less, or any
     * exception while reading or parsing the asset leaves the result true.
     */
    private boolean isUpdateTime() {
        boolean isUpdateTime = true;
        long firstLaunchTime = BrowserSettings.getInstance().getFirstLaunchTime();
        if (firstLaunchTime == 0) {
            firstLaunchTime = System.currentTimeMillis();
            BrowserSettings.getInstance().setFirstLaunchTime(firstLaunchTime);
        }

        try {
            byte[] bytes = StreamUtils.readFully(BaseManager.getAppContext().getAssets()
                    .open("install_config"));
            String result = new String(bytes, "UTF-8");
            JSONObject jsonObject = new JSONObject(result);
            int ignoreUpdateDays = jsonObject.optInt("ignore_update_days", -1);

            if (ignoreUpdateDays > 0) {
                long endIgnoreTime = firstLaunchTime + ignoreUpdateDays * 24 * 60 * 60 * 1000L;
                if (System.currentTimeMillis() <= endIgnoreTime) {
                    isUpdateTime = false;
                }
            }
        } catch (Exception e) {
            Logger.error("KBrowserEngine", "isUpdateTime error", e);
        }

        return isUpdateTime;
    }

    /**
     * Filtering is on, so text equal to the last stored clipboard text gives null.
     */
    public String getUrlFromClipboard(ClipData clip) {
        return parseClipboardUrl(clip, true);
    }

    /**
     * Reads only the text of the first clip item. With filterLast, text equal to the stored last
     * clipboard text gives null, and new text is stored before parsing, so the same text is
     * returned only once. A URL found by extractUrl is returned only if it fully matches
     * Patterns.WEB_URL; otherwise the raw text itself is the result.
     */
    public String parseClipboardUrl(ClipData clip, boolean filterLast) {
        if (clip != null && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            Object text = item.getText();
            if (text != null) {
                String clipText = text.toString();
                String lastClipText = null;
                if (filterLast) {
                    lastClipText = BrowserSettings.getInstance().getLastClipboardText();
                }

                if (clipText != null) {
                    if (!filterLast || !clipText.equals(lastClipText)) {
                        if (filterLast) {
                            BrowserSettings.getInstance().setLastClipboardText(clipText);
                        }

                        String url = FileUtils3.extractUrl(clipText);
                        if (!TextUtils.isEmpty(url)) {
                            if (Patterns.WEB_URL.matcher(url).matches()) {
                                return url;
                            }
                        }

                        try {
                            // GBK takes one byte per ASCII character and two per common Chinese
                            // character, so ten Chinese characters (20 bytes) come back whole
                            // while eleven (22 bytes) are handed to decodeGbkSafe with the limit
                            // 20.
                            if (clipText.getBytes("GBK").length <= 20) {
                                return clipText;
                            }
                            return FileUtils3.decodeGbkSafe(clipText.getBytes("GBK"), 20);
                        } catch (Exception e) {
                            // After an encoding failure the method falls through to return null.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return null;
    }
}

/*
 * Exposes commands that a web page can call: play, download, cancel download, subscribe, share,
 * open native pages and report ad events. They are reachable both as @JavascriptInterface methods
 * and through handleJs2Java, which maps a method name and a JSONObject of arguments onto the same
 * methods. Most commands call checkPermission first. Results that arrive later (download checks,
 * subscribe callbacks, cancellations, toasts) are packed into Bundles and sent as numbered
 * messages to a JsBridgeHandler on the main looper. Replies reach the page as javascript: URLs
 * passed to the delegate's loadJavascript; without a delegate they are dropped.
 */
package com.drarivik.media.subscribe;

import com.cmcm.assistant.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.drarivik.base.app.DeviceIdHelper;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.ui.ToastUtils;
import com.drarivik.base.utils.AppEnvUtils;
import com.drarivik.base.utils.JsonUtils;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.ShortcutUtils;
import com.drarivik.base.utils.SystemUtils;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.ad.KSGeneralAdInNewsList;
import com.drarivik.browser.core.glue.IKJs2JavaHandler;
import com.drarivik.download.AbsDownloadTask;
import com.drarivik.download.DownloadManager;
import com.drarivik.download.DownloadManager$DownloadTaskCheckListener;
import com.drarivik.download.FileSizeUtils;
import com.drarivik.download.videodownload.VideoDownloadRequest;
import com.drarivik.media.BubbleManager;
import com.drarivik.media.major.MediaEngine;
import com.drarivik.media.major.factory.PlayParamsFactory;
import com.drarivik.media.major.model.PlayParams;
import com.drarivik.media.major.utils.PlayerLauncher;
import com.drarivik.media.manager.VideoHistoryItem;
import com.drarivik.media.manager.VideoHistoryManager;
import com.drarivik.media.myvideo.MyVideoActivity;
import com.drarivik.media.playlist.ISubscribeCallback;
import com.drarivik.media.playlist.TsidUtils;
import com.drarivik.media.task.TaskKeyBuilder;
import com.drarivik.mediacore.VideoInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeJSBridge implements IKJs2JavaHandler {
    /**
     * adExposured reports exposure through this list only when both it and adView are non-null.
     */
    private KSGeneralAdInNewsList adList;
    /**
     * Package-visible so the runnables can reach it; adClicked clicks it on the UI thread.
     */
    View adView;
    /**
     * Holds the last location given to load_gdt_ad. It starts at 0, so show events logged before
     * any load report position "3".
     */
    int adPosition;
    Context context;
    private SubscribeJSBridge$JavascriptDelegate delegate;
    /**
     * Bound to the main looper, so messages sent from any calling thread are processed on the main
     * thread.
     */
    private JsBridgeHandler handler;
    /**
     * Launch source that play_source2 passes to PlayerLauncher; play() uses the fixed value 17
     * instead.
     */
    private int sourceType;

    public SubscribeJSBridge(Context context, SubscribeJSBridge$JavascriptDelegate delegate, int sourceType, View adView) {
        this.adPosition = 0;
        this.context = null;
        this.delegate = null;
        this.handler = null;
        this.context = context;
        this.delegate = delegate;
        // Creating the handler with Looper.getMainLooper() means the constructor does not need a
        // looper on the thread that builds the bridge.
        this.handler = new JsBridgeHandler(this, Looper.getMainLooper());
        this.sourceType = sourceType;
        this.adView = adView;
    }

    @Override
    protected void finalize() throws Throwable {
        // Removes all pending messages and callbacks of this bridge's handler before the object is
        // finalized.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        super.finalize();
    }

    /**
     * Returns a JSON string of app version, API version, device id, device type and storage sizes.
     * If a put throws, the fields added so far are still returned.
     */
    @JavascriptInterface
    public String get_device_info() {
        checkPermission();
        JSONObject json = new JSONObject();
        try {
            String appVersion = AppEnvUtils.getVersionName();
            // A null version becomes "" so the app_version key is still present.
            if (appVersion == null) {
                appVersion = "";
            }
            json.put("app_version", appVersion);
            json.put("api_version", 8);
            json.put("did", DeviceIdHelper.getUserId(this.context));
            json.put("device_type", 2);
            json.put("is_fast", true);
            json.put("total_size", FileSizeUtils.getTotalSize());
            json.put("usable_size", FileSizeUtils.getUsableSize());
        } catch (Exception e) {
            Logger.error("JavascriptBridge", "Exception while get_device_info", e);
        }
        String result = json.toString();
        Logger.debug("JavascriptBridge", "get_device_info : %s", result);
        return result;
    }

    @JavascriptInterface
    public void open_url(String url) {
        checkPermission();
        SystemUtils.openUrlWithOptions(this.context, url, "_load_url_from_kbrowser_video_subscribe_", null, 3);
    }

    @JavascriptInterface
    public void play(String tsid, String chapter, String webUrl, String title, long playedTime) {
        checkPermission();
        PlayParams params = PlayParamsFactory.create(parseTsid(tsid), chapter, webUrl, title, playedTime, null);
        PlayerLauncher.launch(this.context, params, 17);
    }

    @JavascriptInterface
    public void play_source(String videoSource, String title) {
        play_source2(videoSource, title, null);
    }

    @JavascriptInterface
    public void play_source2(String videoSource, String title, String webUrl) {
        checkPermission();
        // The page URL is webUrl when it is non-empty. Otherwise it is the delegate's current URL,
        // or the empty or null webUrl itself when there is no delegate. Tsid and played time are
        // passed as -1.
        PlayParams params = PlayParamsFactory.create(-1, null, (!TextUtils.isEmpty(webUrl) || this.delegate == null) ? webUrl : this.delegate.getWebUrl(), title, -1, videoSource);
        PlayerLauncher.launch(this.context, params, this.sourceType);
    }

    /**
     * Adds a subscribe-flagged video download unless a task already exists for the web URL, then
     * reports the immediate outcome for the chapter through notifyDownloadResult.
     */
    @JavascriptInterface
    public void download(String tsid, String chapter, String webUrl, String title) {
        checkPermission();
        long parsedTsid = parseTsid(tsid);
        boolean success = false;
        // A duplicate shows a toast and reports failure without creating a task.
        if (MediaEngine.getInstance().hasDownloadTask(webUrl, "")) {
            ToastUtils.show(this.context, R.string.video_download_exists);
            success = false;
        } else {
            StringBuilder stringBuilder = new StringBuilder(title);
            String displayTitle = title;
            // Chapter "0" keeps the plain title; any other chapter is appended, so title "Show"
            // with chapter "5" becomes "Show-5".
            if (!"0".equals(chapter)) {
                StringBuilder append = stringBuilder.append("-");
                append.append(chapter);
                displayTitle = stringBuilder.toString();
            }
            VideoInfo videoInfo = new VideoInfo(webUrl);
            videoInfo.title = displayTitle;
            videoInfo.tsid = parsedTsid;
            videoInfo.chapter = chapter;
            // This listener can report the check result for the same chapter again, separately
            // from addTask's return value reported below.
            DownloadManager$DownloadTaskCheckListener checkListener = new SubscribeJSBridge$1(this, chapter);
            VideoDownloadRequest request = new VideoDownloadRequest();
            request.videoInfo = videoInfo;
            // The page URL and the download URL are both set to webUrl.
            request.url = request.pageUrl = webUrl;
            request.videoInfo.setFromSubscribe(true);
            request.type = 1;
            success = DownloadManager.getInstance().addTask(request, null, checkListener);
        }
        notifyDownloadResult(success, chapter);
    }

    @Deprecated
    @JavascriptInterface
    public void cancel_download(String tsid, String chapter) {
        checkPermission();
        // The removal runs off the calling thread through TaskExecutor; its result comes back
        // later as message 2 from cancelDownloadTask.
        Runnable task = new SubscribeJSBridge$2(this, tsid, chapter);
        TaskExecutor.post(task);
    }

    @JavascriptInterface
    public void cancel_download2(String tsid, String chapter, String webUrl, String title) {
        checkPermission();
        // Same as cancel_download, but with the web URL and title so a task can also be found by
        // its key.
        Runnable task = new SubscribeJSBridge$3(this, tsid, chapter, webUrl, title);
        TaskExecutor.post(task);
    }

    @JavascriptInterface
    public void share(String webUrl, String title) {
        checkPermission();
        MediaEngine.getInstance().share(this.context, webUrl, title, null, null, -1, null, false, true, 3);
    }

    /**
     * Subscribes by numeric tsid; "abc" or "" becomes 0. The outcome arrives later through the
     * callback as message 3.
     */
    @JavascriptInterface
    public void like(String tsid) {
        checkPermission();
        long parsedTsid = parseTsid(tsid);
        Logger.debug("JavascriptBridge", "like : %s", tsid);
        ISubscribeCallback callback = new SubscribeJSBridge$4(this);
        MediaEngine.getInstance().getSubscribeManager().subscribe(parsedTsid, "", 8, callback);
    }

    /**
     * Unsubscribes by numeric tsid; the outcome arrives later through the callback as message 4.
     */
    @JavascriptInterface
    public void unlike(String tsid) {
        checkPermission();
        long parsedTsid = parseTsid(tsid);
        Logger.debug("JavascriptBridge", "unlike : %s", tsid);
        ISubscribeCallback callback = new SubscribeJSBridge$5(this);
        MediaEngine.getInstance().getSubscribeManager().unsubscribe(parsedTsid, callback);
    }

    /**
     * Returns its argument unchanged and, like show_toast and the ad methods, skips the permission
     * check.
     */
    @JavascriptInterface
    public String echo(String msg) {
        return msg;
    }

    @JavascriptInterface
    public void show_toast(String msg) {
        // The text goes to the handler as message 10 under key "str", so it is processed on the
        // main looper rather than on the calling thread.
        Bundle bundle = new Bundle();
        bundle.putString("str", msg);
        sendMessageToHandler(10, bundle);
    }

    @JavascriptInterface
    public String get_client_info() {
        return null;
    }

    @JavascriptInterface
    public String get_api_version() {
        return null;
    }

    /**
     * Takes a JSON string with a "tsid" field and returns "1" if that tsid is subscribed,
     * otherwise "0".
     */
    @JavascriptInterface
    public String subcribe_check(String value) {
        checkPermission();
        long parsedTsid = parseTsidFromJson(value);
        boolean subscribed = MediaEngine.getInstance().getSubscribeManager().isSubscribed(parsedTsid);
        int state = 0;
        if (subscribed) {
            state = 1;
        }
        return String.valueOf(state);
    }

    @JavascriptInterface
    public String subscribe_add(String value) {
        checkPermission();
        // The tsid is turned back into a string because like() takes the page's string form; -1
        // from unparseable JSON is passed on as "-1".
        like(String.valueOf(parseTsidFromJson(value)));
        // "1" only means the request was started; the real result arrives later as message 3.
        return "1";
    }

    @JavascriptInterface
    public String subscribe_delete(String value) {
        checkPermission();
        // "1" only means the request was started; the real result arrives later through unlike's
        // callback as message 4.
        unlike(String.valueOf(parseTsidFromJson(value)));
        return "1";
    }

    @Deprecated
    @JavascriptInterface
    public void load_user_info(String tsid) {
        checkPermission();
        if (this.handler != null) {
            Bundle bundle = new Bundle();
            bundle.putString("tsid", tsid);
            // Sends message 6 with only the tsid; load_user_info2 sends the same message with the
            // web URL and title added.
            sendMessageToHandler(6, bundle);
        }
    }

    @JavascriptInterface
    public void load_user_info2(String tsid, String webUrl, String title) {
        checkPermission();
        if (this.handler != null) {
            Bundle bundle = new Bundle();
            bundle.putString("tsid", tsid);
            bundle.putString("web_url", webUrl);
            bundle.putString("title", title);
            sendMessageToHandler(6, bundle);
        }
    }

    /**
     * Opens MyVideoActivity on a tab chosen from pageId: 1 opens tab 3, 2 opens tab 1, and any
     * other id, including 0, opens tab 2.
     */
    @JavascriptInterface
    public void show_native_page(int pageId) {
        checkPermission();
        Intent intent = new Intent(this.context, MyVideoActivity.class);
        if (pageId == 1) {
            intent.putExtra("set_tab", 3);
        } else if (pageId == 2) {
            intent.putExtra("set_tab", 1);
        } else {
            intent.putExtra("set_tab", 2);
        }
        intent.putExtra("start_from", 0);
        this.context.startActivity(intent);
    }

    @JavascriptInterface
    public void add_desktop_shortcut(String title, String picUrl, String action, String detailUrl, String tsid) {
        checkPermission();
        // ShortcutUtils takes its arguments in a different order from this method: action, title,
        // detail URL, then picture URL.
        ShortcutUtils.addShortcut(this.context, action, title, detailUrl, picUrl);
    }

    @JavascriptInterface
    public void getSubscribeUpdateInfo() {
        checkPermission();
        // Sends message 9 with a null Bundle.
        sendMessageToHandler(9, null);
    }

    @JavascriptInterface
    public void load_gdt_ad(int location) {
        // Stored before anything is logged so the request logs here and later show logs use the
        // same position.
        this.adPosition = location;
        // Both request logs are queued under the same "SYNC_BEHAVIORLOG" name; the first carries
        // result "1" and the second, posted after the page callback, carries result "3".
        TaskExecutor.post(TaskExecutor.queued(new SubscribeJSBridge$6(this, location), "SYNC_BEHAVIORLOG"), "onClick");
        // Formatting "" into the template produces javascript:__kstvs_callback_load_ad() with no
        // argument.
        callJavascript(String.format("javascript:__kstvs_callback_load_ad(%s)", new Object[]{""}));
        TaskExecutor.post(TaskExecutor.queued(new SubscribeJSBridge$7(this, location), "SYNC_BEHAVIORLOG"), "onClick");
    }

    @JavascriptInterface
    public void adClicked() {
        // View clicks must run on the UI thread, so the click is handed to ThreadUtils instead of
        // running on the calling thread.
        ThreadUtils.runOnUiThread(new SubscribeJSBridge$8(this));
    }

    @JavascriptInterface
    public void adExposured() {
        // Both the ad list and the ad view must be set; otherwise the exposure call is ignored and
        // nothing is logged.
        if (this.adList != null && this.adView != null) {
            this.adList.reportExposure();
            // Ad type "3" and show type "4" are fixed values for this event.
            TaskExecutor.post(TaskExecutor.queued(new SubscribeJSBridge$9(this, "3", "4"), "SYNC_BEHAVIORLOG"), "onClick");
        }
    }

    private void jsLoadDetail(String detail) {
        Logger.debug("JavascriptBridge", "js_load_detail()");
        // The detail is inserted unquoted, so the caller must pass valid JavaScript such as a JSON
        // literal.
        callJavascript(String.format("javascript:__kstvs_callback_load_detail(%s)", new Object[]{detail}));
    }

    private void jsLoadUserinfo(String userInfo) {
        Logger.debug("JavascriptBridge", "js_load_userinfo()");
        // The user-info string is inserted unquoted; loadUserInfo passes a JSONObject's toString,
        // which is a valid object literal.
        callJavascript(String.format("javascript:__kstvs_callback_load_userinfo(%s)", new Object[]{userInfo}));
    }

    void jsOnDownload(String ret, String chapter) {
        // Both values are JSON-quoted, so chapter 5 reaches the page as the string "5" and any
        // quotes inside are escaped.
        callJavascript(String.format("javascript:__kstvs_callback_on_download(%s,%s)", new Object[]{JSONObject.quote(ret), JSONObject.quote(chapter)}));
    }

    final void jsOnCancelDownload(String ret, String chapter) {
        callJavascript(String.format("javascript:__kstvs_callback_on_cancel_download(%s,%s)", new Object[]{JSONObject.quote(ret), JSONObject.quote(chapter)}));
    }

    final void jsOnLike(String ret) {
        // ret is wrapped in literal double quotes without escaping, unlike the JSON-quoted
        // download callbacks.
        callJavascript(String.format("javascript:__kstvs_callback_on_like(\"%s\")", new Object[]{ret}));
    }

    final void jsOnUnlike(String ret) {
        callJavascript(String.format("javascript:__kstvs_callback_on_unlike(\"%s\")", new Object[]{ret}));
    }

    final void jsShowProgressbar() {
        Logger.debug("JavascriptBridge", "js_show_progressbar");
        callJavascript(String.format("javascript:__kstvs_callback_loading()", new Object[0]));
    }

    final void jsHideProgressbar() {
        Logger.debug("JavascriptBridge", "js_hide_progressbar");
        callJavascript(String.format("javascript:__kstvs_callback_loaded()", new Object[0]));
    }

    void showPageByTab(int tab) {
        Logger.debug("JavascriptBridge", "js_showPageByTab");
        // The tab is passed as a bare integer, so tab 2 gives __kstvs_callback_switch_tab(2).
        callJavascript(String.format("javascript:__kstvs_callback_switch_tab(%d)", new Object[]{Integer.valueOf(tab)}));
    }

    /**
     * Sends the page an object with show_context and tsids. Both stay empty strings unless the
     * managers exist, bubble count 2 is non-zero and the update state reports one or several
     * updates.
     */
    final void notifySubscribeUpdateInfoLoaded() {
        Logger.debug("JavascriptBridge", "subscribeUpdateInfoLoaded");
        SubscribeManager subscribeManager = MediaEngine.getInstance().getSubscribeManager();
        JSONObject json = new JSONObject();
        try {
            BubbleManager bubbleManager = MediaEngine.getInstance().getBubbleManager();
            json.put("show_context", "");
            json.put("tsids", "");
            if (!(subscribeManager == null || bubbleManager == null)) {
                SubscribeUpdateInfo updateInfo = subscribeManager.getUpdateInfo(1);
                // In effect only HAVESUB_HAVEONEUPDATE and HAVESUB_HAVEMUTILUPDATE pass, and only
                // while getBubbleCount(2) is non-zero.
                if (bubbleManager.getBubbleCount(2) != 0 && updateInfo.state != SubscribeState.NOSUB && updateInfo.state != SubscribeState.HAVESUB_NOUPDATE
                        && (updateInfo.state == SubscribeState.HAVESUB_HAVEONEUPDATE || updateInfo.state == SubscribeState.HAVESUB_HAVEMUTILUPDATE)) {
                    // A fresh object replaces the one holding empty defaults before the real
                    // values are added.
                    json = new JSONObject();
                    json.put("show_context", updateInfo.showContext.toString());
                    json.put("tsids", updateInfo.tsids);
                }
            }
        } catch (JSONException e) {
            Logger.error("JavascriptBridge", "Exception while get subscribe infomation", e);
        }
        callJavascript(String.format("javascript:__kstvs_callback_subscribeUpdateInfoLoaded(%s)", new Object[]{json.toString()}));
    }

    /**
     * Returns 0 for null, empty or non-numeric input and logs the parse error: "42" gives 42 and
     * "12a" gives 0.
     */
    final long parseTsid(String tsid) {
        long parsed = 0;
        try {
            if (!TextUtils.isEmpty(tsid)) {
                parsed = Long.valueOf(tsid).longValue();
            }
        } catch (Exception e) {
            Logger.error("JavascriptBridge", "Exception", e);
        }
        return parsed;
    }

    /**
     * Wraps what and bundle in a new Message. A null bundle is allowed; getSubscribeUpdateInfo
     * sends one.
     */
    void sendMessageToHandler(int what, Bundle bundle) {
        if (this.handler != null) {
            Message message = new Message();
            message.what = what;
            message.setData(bundle);
            this.handler.sendMessage(message);
            return;
        }
        Logger.warn("JavascriptBridge", "sendMessageToMyHandler(): Handler has not been started yet!");
    }

    /**
     * Finds the task first by tsid and chapter, then by a key built from web URL, tsid and
     * chapter. It reports "success" only when a task was found and removeTask returned true, sent
     * with the chapter as message 2.
     */
    final void cancelDownloadTask(String tsid, String chapter, String webUrl, String title) {
        boolean removed;
        VideoInfo videoInfo;
        long parsedTsid = parseTsid(tsid);
        AbsDownloadTask task = DownloadManager.getInstance().findTask(parsedTsid, chapter);
        if (task == null) {
            // The key lookup needs a web URL; with an empty URL the search ends with no task, so
            // "faild" is reported.
            if (!TextUtils.isEmpty(webUrl)) {
                Logger.debug("JavascriptBridge", "find task by web_url : %s", webUrl);
                videoInfo = new VideoInfo(webUrl);
                videoInfo.tsid = parseTsid(tsid);
                videoInfo.chapter = chapter;
                task = DownloadManager.getInstance().findTaskByKey(TaskKeyBuilder.build(videoInfo, null));
            }
        }
        if (task != null) {
            Logger.debug("JavascriptBridge", "removeTask : %s", task);
            removed = DownloadManager.getInstance().removeTask(task, true, true);
        } else {
            removed = false;
        }
        String ret = removed ? "success" : "faild";
        Bundle bundle = new Bundle();
        bundle.putString("ret", ret);
        bundle.putString("chapter", chapter);
        sendMessageToHandler(2, bundle);
    }

    /**
     * Pushes the detail to the page only when it is non-empty, then reloads user info with an
     * empty web URL and title.
     */
    void doReload(String detail, long tsid) {
        Logger.debug("JavascriptBridge", "do_reload()!");
        if (!TextUtils.isEmpty(detail)) {
            jsLoadDetail(detail);
        }
        loadUserInfo(tsid, "", "");
    }

    /**
     * Builds the user-info JSON (title, tsid, URL, subscription flag, last chapter, play and
     * download lists) and sends it to the page through jsLoadUserinfo.
     */
    final void loadUserInfo(long tsid, String webUrl, String title) {
        String lastPlayChapter = "";
        JSONObject downloadList = new JSONObject();
        JSONObject playList = new JSONObject();
        boolean isSubscribed;
        // With a valid tsid, the last chapter comes from the subscribe item. If there is none, it
        // comes from the latest history entry for that tsid, and the tsid is then reported as not
        // subscribed. Both lists are looked up by tsid.
        if (TsidUtils.isValidTsid(tsid)) {
            SubscribeItem item = MediaEngine.getInstance().getSubscribeManager().getSubscribeItem(tsid);
            if (item != null) {
                lastPlayChapter = item.getLastPlayChapter();
                isSubscribed = true;
            } else {
                VideoHistoryItem history = VideoHistoryManager.getInstance().getLastHistoryByTsid(tsid);
                if (history != null) {
                    lastPlayChapter = history.getVideoInfo().chapter;
                }
                isSubscribed = false;
            }
            playList = VideoHistoryManager.getInstance().getPlayListJson(tsid);
            downloadList = DownloadManager.getInstance().getDownloadListJson(tsid);
        } else {
            // Without a valid tsid, history is looked up by URL and then by related URL,
            // last_play_chapter is fixed to "-1", and the download list is looked up by web URL.
            VideoHistoryItem history = VideoHistoryManager.getInstance().getHistoryByUrl(webUrl);
            if (history == null) {
                history = VideoHistoryManager.getInstance().getHistoryByRelatedUrl(webUrl);
            }
            lastPlayChapter = "-1";
            playList = VideoHistoryManager.getInstance().getPlayListJson(history);
            downloadList = DownloadManager.getInstance().getDownloadListJsonByUrl(webUrl);
            isSubscribed = false;
        }
        JSONObject userInfo = new JSONObject();
        try {
            userInfo.put("title", title);
            userInfo.put("tsid", tsid);
            userInfo.put("web_url", webUrl);
            userInfo.put("is_subscribed", isSubscribed);
            userInfo.put("last_play_chapter", lastPlayChapter);
            userInfo.put("play_list", playList);
            userInfo.put("download_list", downloadList);
        } catch (JSONException e) {
            Logger.error("JavascriptBridge", "Exception while get_play_history_info", e);
        }
        String userInfoString = userInfo.toString();
        Logger.debug("JavascriptBridge", "userinfo : %s", userInfoString);
        jsLoadUserinfo(userInfoString);
    }

    /**
     * Returns -1 when the string does not parse to JSON, and 0 when "tsid" is missing or not
     * numeric, because optLong defaults to 0.
     */
    private long parseTsidFromJson(String value) {
        JSONObject json = JsonUtils.parse(value);
        return json == null ? -1 : json.optLong("tsid");
    }

    void notifyDownloadResult(boolean success, String chapter) {
        // Sent as message 1 with ret and chapter; both download() and its check listener call this
        // method.
        String ret = success ? "success" : "faild";
        Bundle bundle = new Bundle();
        bundle.putString("ret", ret);
        bundle.putString("chapter", chapter);
        sendMessageToHandler(1, bundle);
    }

    private void callJavascript(String script) {
        // Without a delegate there is nowhere to run the script, so it is dropped.
        if (this.delegate != null) {
            this.delegate.loadJavascript(script);
        }
    }

    /**
     * Throws only when a delegate exists and hasPermission returns false, which stops the command
     * before it has any effect. With no delegate every command is allowed.
     */
    private void checkPermission() {
        if (this.delegate != null && (this.delegate == null || !this.delegate.hasPermission())) {
            Logger.info("JavascriptBridge", "no permission");
            throw new RuntimeException("no permission");
        }
    }

    @Override
    public String handleJs2Java(Object params, String method) {
        String result;
        JSONObject json = (JSONObject) params;
        if ("get_device_info".equals(method)) {
            result = get_device_info();
        } else if ("open_url".equals(method)) {
            open_url(json.optString("url"));
            result = null;
        } else if ("play".equals(method)) {
            play(json.optString("tsid"), json.optString("chapter"), json.optString("weburl"), json.optString("title"), json.optLong("played_time"));
            result = null;
        } else if ("play_source".equals(method)) {
            play_source(json.optString("videoSource"), json.optString("title"));
            result = null;
        } else if ("play_source2".equals(method)) {
            play_source2(json.optString("videoSource"), json.optString("title"), json.optString("weburl"));
            result = null;
        } else if ("download".equals(method)) {
            download(json.optString("tsid"), json.optString("chapter"), json.optString("weburl"), json.optString("title"));
            result = null;
        } else if ("cancel_download".equals(method)) {
            cancel_download(json.optString("tsid"), json.optString("chapter"));
            result = null;
        } else if ("cancel_download2".equals(method)) {
            cancel_download2(json.optString("tsid"), json.optString("chapter"), json.optString("weburl"), json.optString("title"));
            result = null;
        } else if ("share".equals(method)) {
            share(json.optString("weburl"), json.optString("title"));
            result = null;
        } else if ("like".equals(method)) {
            like(json.optString("tsid"));
            result = null;
        } else if ("unlike".equals(method)) {
            unlike(json.optString("tsid"));
            result = null;
        } else if ("echo".equals(method)) {
            result = echo(json.optString("msg"));
        } else if ("show_toast".equals(method)) {
            show_toast(json.optString("msg"));
            result = null;
        } else if ("get_client_info".equals(method)) {
            result = get_client_info();
        } else if ("get_api_version".equals(method)) {
            result = get_api_version();
        } else if ("subcribe_check".equals(method)) {
            result = subcribe_check(json.optString("value"));
        } else if ("subscribe_add".equals(method)) {
            result = subscribe_add(json.optString("value"));
        } else if ("subscribe_delete".equals(method)) {
            result = subscribe_delete(json.optString("value"));
        } else if ("load_user_info".equals(method)) {
            load_user_info(json.optString("tsid"));
            result = null;
        } else if ("load_user_info2".equals(method)) {
            load_user_info2(json.optString("tsid"), json.optString("weburl"), json.optString("title"));
            result = null;
        } else if ("show_native_page".equals(method)) {
            show_native_page(json.optInt("pageid"));
            result = null;
        } else if ("add_desktop_shortcut".equals(method)) {
            add_desktop_shortcut(json.optString("title"), json.optString("picUrl"), json.optString("action"), json.optString("detailUrl"), json.optString("tsid"));
            result = null;
        } else if ("load_gdt_ad".equals(method)) {
            // A missing "location" gives 0, which is logged as ad position "3".
            load_gdt_ad(json.optInt("location", 0));
            result = null;
        } else if ("adClicked".equals(method)) {
            adClicked();
            result = null;
        } else if ("adExposured".equals(method)) {
            adExposured();
            result = null;
        } else {
            result = null;
        }
        return result;
    }
}

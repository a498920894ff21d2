/*
 * Bridges page JavaScript and the browser for video, image, download and device features. Page
 * scripts call the @JavascriptInterface methods directly, or go through handleJs2Java, which maps
 * a function name and a JSONObject of parameters onto the same methods. Static helpers decide
 * which VideoScriptManager scripts a URL needs and inject them through InjectScriptTask. Methods
 * that hand out app or device data, or start downloads, first read the page URL through
 * ThreadUtils.callOnUiThread and check it with the lazily fetched WebDataFilter. Info bars, the
 * play-history recorder and the filter are created on first use and kept per instance.
 */
package com.drarivik.media_webview;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.drarivik.base.hash.HashUtils;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.AppEnvUtils;
import com.drarivik.base.utils.AppInfoUtils;
import com.drarivik.base.utils.DeviceProfile;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.StringUtils;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.KApplication;
import com.drarivik.browser.core.glue.IKJs2JavaHandler;
import com.drarivik.browser.core.glue.KWebView;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.filter.UrlFilterManager;
import com.drarivik.browser.view.impl.WebDataFilter;
import com.drarivik.media.major.KVideoPlayerActivity;
import com.drarivik.media.major.player.VideoIntentBuilder;
import com.drarivik.media.major.utils.MajorPlayerUtils;
import com.drarivik.media_webview.infobar.FlashInfoBar;
import com.drarivik.media_webview.infobar.ImageInfoBar;
import com.drarivik.media_webview.infobar.VideoInfoBar;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import junit.framework.Assert;

import org.json.JSONObject;

public class InjectJSEx implements IKJs2JavaHandler {
    static final String TAG = "InjectJSEx";
    /**
     * Fetched on the first isAllowedUrl call and reused after that.
     */
    private WebDataFilter urlFilter = null;

    Context context;
    KWebView webView;

    public InjectJSEx(Context context, KWebView webview) {
        this.context = context;
        this.webView = webview;
    }

    private FlashInfoBar flashInfoBar;
    private VideoInfoBar videoInfoBar;
    private ImageInfoBar imageInfoBar;

    public static boolean shouldInjectSniff(String url) {
        return VideoScriptManager.getInstance().matchesSniffUrl(url);
    }

    public static boolean shouldInjectVideoMonitor(String url) {
        return VideoScriptManager.getInstance().matchesVideoMonitorUrl(url);
    }

    public static boolean shouldInjectSmallVideo(String url) {
        return VideoScriptManager.getInstance().matchesSmallVideoUrl(url);
    }

    /**
     * Must be called on the UI thread; the scripts are injected later by the posted
     * InjectScriptTask, which reads the page URL when it runs.
     */
    public static void injectVideoMonitor(Context context, final KWebView webView) {
        Assert.assertTrue(ThreadUtils.isUiThread());
        Logger.info(TAG, "inject Javascript for monitor the videoElement's play event");
        ThreadUtils.postToUiThread(new InjectScriptTask(webView, context));
    }

    public static void injectFixVideoTag(Context context, final KWebView webView) {
        Assert.assertTrue(ThreadUtils.isUiThread());
        Logger.info(TAG, "inject js for monitor the fix video tag 001");
        ThreadUtils.postToUiThread(new Runnable() {
            @Override
            public void run() {
                // Loads only the video-monitor script, with no buildInjectScript prefix and no URL
                // check.
                String scriptStr = VideoScriptManager.getInstance().getVideoMonitorScript();
                Logger.debug("xgstag_fixvideo_javascript", scriptStr);
                webView.loadJavascript(scriptStr, false);

            }
        });
    }

    /**
     * Returns a script that sets window.__ks_userAgent to the channel name only when the page has
     * not set it yet, followed by the common script, or by nothing when that is null. The channel
     * name is placed inside single quotes in the generated JavaScript.
     */
    static String buildInjectScript(Context context) {
        final String javascript = String.format(
                "if (!window.__ks_userAgent) { window.__ks_userAgent = '%s'; }",
                AppEnvUtils.getChannelName(context));

        String injectScript = VideoScriptManager.getInstance().getCommonScript(context);
        if (injectScript == null) {
            injectScript = "";
        }

        return javascript + injectScript;
    }

    //part of Javascript call java method
    @JavascriptInterface
    public String require_sniff_js() {
        // Returns the sniff script the page asks for, as VideoScriptManager gives it, null
        // included.
        return VideoScriptManager.getInstance().getRequiredSniffScript();
    }

    @JavascriptInterface
    public void onVideoSniffFinish(String basePageURL, String resultJSON) {
        Logger.debug(TAG, "onVideoSniffFinish webUrl : %s, sniffResult: %s", basePageURL, resultJSON);
    }


    private PlayHistoryRecorder playHistory;

    /**
     * Records a playback start. Times arrive in seconds and are stored in milliseconds, so
     * currentTime 12 and duration 300 become 12000 and 300000. The recorder is built on the first
     * play and kept for onVideoPause.
     */
    @JavascriptInterface
    public boolean onVideoPlay(String basePageURL, String directPlayURL, String title, int currentTime, int duration) {
        if (playHistory == null) {
            playHistory = new PlayHistoryRecorder(context);
        }
        Logger.info(TAG, "record_play_history webUrl :%s; videoUrl: %s; title: %s; currentTime: %d; duration: %d",
                basePageURL, directPlayURL, title, currentTime, duration);
        boolean result = playHistory.record(basePageURL, directPlayURL, title, currentTime * 1000, duration * 1000);
        return result;
    }

    @JavascriptInterface
    public boolean onVideoPause(int currentTime, int duration) {
        Logger.info(TAG, "update_play_history currentTime: %d; duration: %d", currentTime, duration);
        boolean result = false;
        // Updates only after a play has created the recorder and when duration is above 1;
        // otherwise returns false.
        if (duration > 1 && playHistory != null) {
            result = playHistory.update(currentTime * 1000, duration * 1000);
        }
        return result;
    }

    @JavascriptInterface
    public boolean onFlashElementFound(String url) {
        Logger.info(TAG, "here find a flash plugin is needed");


        // Below API 19 the flash info bar is shown and true is returned; from 19 on nothing is
        // shown and false is returned.
        if (Build.VERSION.SDK_INT < 19) {

            if (flashInfoBar == null) {
                flashInfoBar = new FlashInfoBar(context, webView);
            }
            flashInfoBar.show();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Starts at construction time, so a play_source call within 500 ms of creating this handler is
     * also dropped.
     */
    private long lastPlayTime = System.currentTimeMillis();

    @JavascriptInterface
    public void play_source(String result) {
        Logger.info(TAG, "play_source: %s", result);

        // Math.abs keeps the gap positive if the clock moves back. Example: after an accepted play
        // at 1000 ms, a call at 1300 gives 300 and is dropped, while a call at 1600 gives 600 and
        // goes on.
        long intervalTime = Math.abs(lastPlayTime - System.currentTimeMillis());
        if (intervalTime < 500) {
            Logger.warn(TAG, "intervalTime < 500ms(=%sms), ignore this play_source call",
                    intervalTime);
            return;
        }

        DeviceInfo videoInfo = DeviceInfo.parse(result);
        if (videoInfo == null) {
            Logger.warn(TAG, "invalid video info, ignore this play_source call");
            return;
        }

        // Drops the call when the top activity is unknown or is already the video player.
        ComponentName appName = FileUtils3.getTopActivity(context);
        if (appName == null || KVideoPlayerActivity.class.getName().equals(appName.getClassName())) {
            Logger.warn(TAG, "isPlaying at the this time, ignore this play_source call");
            return;
        }

        // Set only after every check passes, so dropped calls do not restart the 500 ms window.
        lastPlayTime = System.currentTimeMillis();

        MajorPlayerUtils.play(context, VideoIntentBuilder.build(videoInfo), 3);
    }

    private String result;

    @JavascriptInterface
    public void onVideoFound(String jsonVideoInfo) {
        Logger.debug(TAG, "a Video source found, videoInfo: %s", jsonVideoInfo);
        DeviceInfo videoInfo = DeviceInfo.parse(jsonVideoInfo);
        // Unparsable info, or info with status below 1, is rejected.
        if (videoInfo == null || videoInfo.getStatus() < 1) {
            Logger.warn(TAG, "Invalid VideoInfo");
            return;
        }
        boolean isPlaying = BrowserActivity.getInstance().getMainController().isPlaying();
        boolean isShareOpen = BrowserActivity.getInstance().getMainController().isShareOpen();
        // The video info bar appears only when neither sharing nor playback is active; the page
        // URL for it is read through GetUrlCallable.
        if (!isShareOpen && !isPlaying) {
            if (videoInfoBar == null) {
                videoInfoBar = new VideoInfoBar(context, webView);
            }
            videoInfoBar.show(videoInfo, ThreadUtils.callOnUiThread(new GetUrlCallable(this)));
        }
    }

    @JavascriptInterface
    public void onImageFound(String jsonImageInfo) {
        Logger.debug("xgstag_infobar", "onImageFound  imageInfo=" + jsonImageInfo);
        // When image loading is off in settings, the image info is ignored.
        Boolean isNoImageMode = Boolean.valueOf(!BrowserSettings.getInstance().isLoadImages());
        if (isNoImageMode) {
            Logger.debug("xgstag_infobar", "无图模式");
            return;
        }

        if (imageInfoBar == null) {
            Logger.debug("xgstag_infobar", "创建新的 ImageInfoBarHandler");
            imageInfoBar = new ImageInfoBar(context, webView);
        }
        imageInfoBar.handleImageInfo(jsonImageInfo);
    }

    @JavascriptInterface
    public void onImageLoaded(String imageInfo) {
        // Logs only the first two characters of the info's MD5 string, then hands the info to
        // ImageLoadedRecorder.
        Logger.debug(TAG, "onImageLoaded, imgageInfo: %s  md5 = %s", imageInfo, HashUtils.md5(imageInfo).substring(0, 2));
        ImageLoadedRecorder.record(context, imageInfo);
    }

    @JavascriptInterface
    public String getBrowserSignatureImpl(String video_id, long current_timestamp) {
        Logger.debug(TAG, "getBrowserSignatureImpl begin, vid: %s %d", video_id, current_timestamp);

        String signature = "";
        signature = VideoSignatureHelper.getInstance().getSignature(context, video_id, current_timestamp);
        // A null signature becomes an empty string, so the page always gets a string back.
        if (signature == null) {
            signature = "";
        }

        return signature;
    }

    /**
     * Maps a function name to the method of that name, reading arguments from the JSONObject.
     * Missing keys give "" or 0 through optString, optInt and optLong. Only require_sniff_js and
     * getBrowserSignatureImpl return a value; every other name, unknown ones included, returns
     * null. The object must be a JSONObject or the cast throws.
     */
    @Override
    public String handleJs2Java(Object object, String func) {
        JSONObject params = (JSONObject) object;
        if ("require_sniff_js".equals(func)) {
            return require_sniff_js();
        } else if ("onVideoSniffFinish".equals(func)) {
            onVideoSniffFinish(params.optString("weburl"), params.optString("data"));
        } else if ("onVideoPlay".equals(func)) {
            onVideoPlay(params.optString("weburl"), params.optString("videourl"), params.optString("title"), params.optInt("current_time"), params.optInt("duration"));
        } else if ("onVideoPause".equals(func)) {
            onVideoPause(params.optInt("current_time"), params.optInt("duration"));
        } else if ("onFlashElementFound".equals(func)) {
            onFlashElementFound(params.optString("weburl"));
        } else if ("play_source".equals(func)) {
            play_source(params.optString("data"));
        } else if ("getBrowserSignatureImpl".equals(func)) {
            return getBrowserSignatureImpl(params.optString("vid"), params.optLong("curTime"));
        } else if ("onVideoFound".equals(func)) {
            onVideoFound(params.optString("data"));
        } else if ("onImageFound".equals(func)) {
            onImageFound(params.optString("data"));
        } else if ("onImageLoaded".equals(func)) {
            onImageLoaded(params.optString("data"));
        } else if ("setShare".equals(func)) {
            setShare(params.optString("url"), params.optString("title"), params.optString("imgUrl"));
        }
        return null;

    }

    @JavascriptInterface
    public String getOneAppInfo(String appName) {
        try {
            // The page URL is read through ThreadUtils.callOnUiThread into the shared result
            // field.
            result = ThreadUtils.callOnUiThread(new Callable<String>() {
                @Override
                public String call() {
                    return webView.getUrl();
                }

            });
        } catch (RuntimeException e) {
            Logger.error(TAG, "Exception", e);
        }

        // Returns "" unless the current page URL is non-empty and allowed by the filter.
        if (result == null || result.length() == 0 || !isAllowedUrl(result)) {
            return "";
        }

        // An app with no package info also gives "".
        PackageInfo packageInfo = AppInfoUtils.getPackageInfo(appName);
        if (packageInfo == null) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {

            // Builds JSON with appName (the label), pageName (the package name), versionName and
            // versionCode; any exception while building gives "".
            String name = packageInfo.applicationInfo.loadLabel(KApplication.a().getPackageManager()).toString();
            String pkgName = packageInfo.packageName;
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            json.put("appName", name);
            json.put("pageName", pkgName);
            json.put("versionName", versionName);
            json.put("versionCode", versionCode);
            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @JavascriptInterface
    public String getAppInfo() {
        try {
            result = ThreadUtils.callOnUiThread(new Callable<String>() {
                @Override
                public String call() {
                    return webView.getUrl();
                }

            });
        } catch (RuntimeException e) {
            Logger.error(TAG, "Exception", e);
        }
        if (result == null || result.length() == 0)
            return "";

        // Only allowed pages get the installed-apps info; others get "".
        return isAllowedUrl(result) ? AppInfoUtils.getInstalledAppsInfo() : "";
    }

    @JavascriptInterface
    public void saveImage(String urlString) {
        // Unlike the other gated methods, this one checks the image URL itself rather than the
        // page URL.
        if (false == isAllowedUrl(urlString)) {
            return;
        }
        // The cookie stored for the image URL is passed along with the save request.
        BrowserActivity.getInstance().getMainController().getDownloadHelper().saveImage(urlString, BrowserEngine.getInstance().getCoreEnv().getCookieManager().getCookie(urlString), false);
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        Map<String, String> map = new HashMap<String, String>();
        try {
            result = ThreadUtils.callOnUiThread(new Callable<String>() {
                @Override
                public String call() {
                    return webView.getUrl();
                }
            });
        } catch (RuntimeException e) {
            Logger.error(TAG, "Exception", e);
        }
        // An empty page URL gives "", while a disallowed page gets the serialized empty map, "{}".
        if (result == null || result.length() == 0)
            return "";

        if (isAllowedUrl(result)) {
            map.put("imei", DeviceProfile.getImei());//手机串号
            map.put("androidId", DeviceProfile.getAndroidId());//androidId
            map.put("mac", DeviceProfile.getMacAddress());//mac地址
            map.put("model", DeviceProfile.getModel());//手机型号
            map.put("ip", DeviceProfile.getLocalIpAddress());//本地ip
            map.put("apiLevel", DeviceProfile.getSdkVersion() + "");//androidSDK版本
        }

        return JSON.toJSONString(map);
    }

    @JavascriptInterface
    public void downloadAPK(String packagename, String apkurl) {
        String pageUrl = null;
        try {
            pageUrl = ThreadUtils.callOnUiThread(new GetUrlCallable(this));
        } catch (RuntimeException e) {
            Logger.error(TAG, "Exception", e);
        }

        if (pageUrl == null || pageUrl.length() == 0)
            return;

        if (isAllowedUrl(pageUrl)) {

            // Example: packagename game gives game.apk, while game.apk is kept as it is.
            String newPkgName = packagename.endsWith(".apk") ? packagename : packagename + ".apk";
            BrowserActivity.getInstance().getMainController().getDownloadHelper().download(apkurl, newPkgName, "", "", false);
        }
    }

    @JavascriptInterface
    public void localPageSetting(String url) {
        try {
            // Decodes percent escapes as UTF-8, so %2F becomes /. A decoding failure prints the
            // stack trace and no task runs.
            String path = URLDecoder.decode(url, "utf-8");
            ThreadUtils.runOnUiThread(new LocalPageSettingTask(this, path));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches and caches the filter on first use; every later check reuses it.
     */
    private boolean isAllowedUrl(String url) {
        if ((urlFilter == null))
            urlFilter = BrowserEngine.getInstance().getWebDataController().getWebDataFilter();

        return urlFilter.isAllowed(url);
    }

    @JavascriptInterface
    public void transfer_Charsequence(int level, String keyword) {
    }

    @JavascriptInterface
    public void translate_StartDetect() {

    }

    @JavascriptInterface
    public void translate_StartTranslate() {

    }

    @JavascriptInterface
    public void lastTouchEle(int x) {

        // Does nothing when the activity has no main controller.
        if (BrowserActivity.getInstance().getMainController() != null) {
            BrowserActivity.getInstance().getMainController().setLastTouchElement(x);
        }
    }

    @JavascriptInterface
    public void blockURL(final String type, final String url, final String extra) {
        // Only non-empty url values of at least 4 characters are handled; the url is passed on as
        // the keyword of BlockUrlTask.
        if (!TextUtils.isEmpty(url) && url.length() >= 4) {
            // The page URL is read and filtered here; the rule check itself runs later on
            // TaskExecutor.
            final String pageUrl = ThreadUtils.callOnUiThread(new GetUrlCallable(this));
            String filteredUrl = UrlFilterManager.filterUrl(pageUrl);
            TaskExecutor.execute(new BlockUrlTask(this, type, url, filteredUrl, pageUrl, extra));
        }
    }

    @JavascriptInterface
    public void haveFindEle(String flag, int Findindex, String Findtag,
                            String Findid, String Findclass, String Findtext) {
        // The picker update is posted to the UI thread as FindElementTask.
        ThreadUtils.postToUiThread(new FindElementTask(this, flag,
                Findindex, Findtag, Findid, Findclass, Findtext));
    }

    @JavascriptInterface
    public void setWebPageInfo(String url, String title, String description, String poster) {
        // Forwards page info only when the filter manager is enabled, the URL is a target and the
        // manager is ready.
        if (UrlFilterManager.getInstance().isEnabled()) {
            if (UrlFilterManager.getInstance().isTargetUrl(url) && UrlFilterManager.getInstance().isReady()) {
                UrlFilterManager.getInstance().setWebPageInfo(webView, url, title, description, poster);
            }
        }
    }

    @JavascriptInterface
    public void setShare(final String url, final String title, final String imageUrl) {
        Logger.debug(TAG, "JSInterface setShare url:" + url + " title:" + title + " imageUrl:" + imageUrl);
        ThreadUtils.postToUiThread(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    @JavascriptInterface
    public void setWebPageInfoForUserBehaviour(final String url, final String title, final String time, final String duration, final String ua, final String imei) {

        // Recording runs on TaskExecutor, off the calling thread.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                PageBehaviorManager.record(webView, url, title, time, duration, ua, imei);
            }
        });

    }

    @JavascriptInterface
    public void callWeixinApp() {
        try {
            result = ThreadUtils.callOnUiThread(new Callable<String>() {
                @Override
                public String call() {
                    return webView.getUrl();
                }

            });
        } catch (RuntimeException e) {
            Logger.error(TAG, "Exception", e);
        }
        if (result == null || result.length() == 0)
            return;

        // Only allowed pages reach the activity's app-opening call.
        if (isAllowedUrl(result)) {
            BrowserActivity.getInstance().openWeixin();
        }
    }

    @JavascriptInterface
    public void downloadMarketAPK(String apkName, String apkUrl) {
        // An empty apkUrl returns before the page URL is read.
        if (StringUtils.isEmpty(apkUrl))
            return;

        String pageUrl = null;
        try {
            pageUrl = ThreadUtils.callOnUiThread(new GetUrlCallable(this));
        } catch (RuntimeException e) {
            Logger.error(TAG, "Exception", e);
        }
        if (pageUrl == null || pageUrl.length() == 0 || !isAllowedUrl(pageUrl))
            return;

        // ".apk" is always appended, so apkName x.apk gives x.apk.apk.
        BrowserActivity.getInstance().getMainController().getDownloadHelper().download(apkUrl, apkName + ".apk", "", "", true);
    }

    /**
     * Returns false when the text contains any blocked keyword as a substring. Returns true when
     * none match or the list is null or empty. Example: with the list ["ad"], the text read more
     * contains "ad" and gives false.
     */
    public boolean containsNoBlockedKeyword(String anchorTxt) {
        List<String> keywordlist = BrowserEngine.getInstance().getWebDataController().getBlockedKeywords();
        if (keywordlist == null || keywordlist.size() <= 0)
            return true;

        for (String value : keywordlist) {
            if (anchorTxt.contains(value))
                return false;
        }

        return true;
    }

}

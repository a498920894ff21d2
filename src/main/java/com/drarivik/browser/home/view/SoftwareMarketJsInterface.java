/*
 * Bridge object whose annotated methods page JavaScript in the given WebView can call. Two of them
 * first read the WebView's current URL on the UI thread, blocking the calling thread until it
 * returns. They act only when the browser engine's web data filter allows that URL: one returns
 * device identifiers as JSON, the other starts an APK download. The third hands a URL to the home
 * recommendation manager on the UI thread, without a URL check.
 */
package com.drarivik.browser.home.view;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.drarivik.base.utils.DeviceProfile;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.StringUtils;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.home.recommend.HomeRecommendManager;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.view.impl.WebDataFilter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public class SoftwareMarketJsInterface {

    private static final String TAG = "SoftwareMarketJsInterface";
    /**
     * Fetched on the first URL check and reused for later checks on this object.
     */
    private WebDataFilter mDomain;
    /**
     * Set by getDeviceInfo from the page URL; downloadMarketAPK keeps its page URL in a local
     * instead.
     */
    private String url;
    private Context mContext;
    WebView mWebView;

    public SoftwareMarketJsInterface(Context context, WebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    /**
     * Returns an empty string when the URL is null or empty, and "{}" when the URL is present but
     * the filter rejects it. Otherwise it returns a JSON object with six fields.
     */
    @JavascriptInterface
    public String getDeviceInfo() {
        String deviceJson = "";
        Map<String,Object> deviceInfo = new HashMap<String, Object>(); 
        
        try {
            // WebView.getUrl has to run on the UI thread, while JavaScript interface methods run
            // on another thread, so the call is posted there and waited on.
            url = ThreadUtils.runOnUiThreadBlocking(new Callable<String>() {

                @Override
                public String call() throws Exception {
                    return mWebView.getUrl();
                }
            });
        } catch (ExecutionException e) {
            Logger.logException(TAG, "Exception", e);
        }

        if (url != null && url.length() != 0) {
            if (isAllowUrl(url)) {
                deviceInfo.put("imei", DeviceProfile.getImei());
                deviceInfo.put("androidId", DeviceProfile.getAndroidId());
                deviceInfo.put("mac", DeviceProfile.getMacAddress());
                deviceInfo.put("model", DeviceProfile.getModel());
                deviceInfo.put("ip", DeviceProfile.getLocalIpAddress());
                // The SDK level is stored as a string through concatenation, e.g. 21 becomes "21".
                deviceInfo.put("apiLevel", DeviceProfile.getSdkVersion()+"");
            }
            deviceJson = JSON.toJSONString(deviceInfo );
        }

        return deviceJson;
    }
    
    private boolean isAllowUrl(String url) {
        if (mDomain == null) {
            mDomain = BrowserEngine.getInstance().getWebDataController().getWebDataFilter();
        }
        return mDomain.isAllowed(url);
    }
    
    @JavascriptInterface
    public void loadUrl(final String url) {
        try {
            // The call returns before the URL is opened, and any throwable from posting is
            // swallowed.
            ThreadUtils.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HomeRecommendManager.getInstance().openUrl(url);
                }
                
            });
        } catch(Throwable th) {
        }
    }

    @JavascriptInterface
    public void downloadMarketAPK(String fileName, String marketUrl) {
        String pageUrl = null;
        try {
            pageUrl = ThreadUtils.runOnUiThreadBlocking(new Callable<String>() {

                @Override
                public String call() throws Exception {
                    return mWebView.getUrl();
                }
            });
        } catch (ExecutionException e) {
            Logger.logException(TAG, "Exception", e);
        }
        // Stops when the URL lookup failed, came back empty, or points to a page the filter
        // rejects.
        if (StringUtils.isEmpty(pageUrl) || !isAllowUrl(pageUrl)) {
            return;
        }
        if (!StringUtils.isEmpty(marketUrl)) {
            // Appends the extension only when it is missing, e.g. "market" becomes "market.apk"
            // while "market.apk" is kept; fileName must be non-null here.
            boolean isApk = fileName.endsWith(".apk");
            BrowserActivity.getInstance().getMainController().getDownloadManager().startDownload(marketUrl, isApk ? fileName : (fileName + ".apk"), "", "", true);
        }
    }
}

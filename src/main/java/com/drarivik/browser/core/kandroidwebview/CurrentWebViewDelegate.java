/*
 * Wraps one ElementWebView as the current browser view, forwards most tab operations straight to
 * it, and adds behaviour from the X5 extension when that extension can be reached. The constructor
 * first makes the view current, then tries to install the extension's listeners and a KWebFrame
 * around the view. mX5CorePrepared records whether that worked and decides whether the frame or
 * the bare view goes into the flipper. The extension callbacks share state with the delegate:
 * pre-read completion sets mPreFetched, which the next goForward consumes. Text selection creates
 * and drives mPopupMenu, which goBack and goForward dismiss, and horizontal edge over-scrolls are
 * passed on to mWebFrame.
 */
package com.drarivik.browser.core.kandroidwebview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Picture;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.DeviceProfile;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.SystemUtils;
import com.drarivik.browser.KApplication;
import com.drarivik.browser.core.apis.IKOnScrollChangedListener;
import com.drarivik.browser.core.apis.IKWebSettings;
import com.drarivik.browser.core.apis.IKWebViewClient;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser_fast.R;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebChromeClientExtension;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;
import com.tencent.smtt.export.external.interfaces.ISelectionInterface;
import com.tencent.smtt.export.external.interfaces.IValueCallback;
import com.tencent.smtt.export.external.interfaces.IX5ScrollListener;
import com.tencent.smtt.export.internal.interfaces.IX5WebView;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

public class CurrentWebViewDelegate {

    private static final String TAG = "CurrentWebViewDelegate";
    Context mContext;
    /**
     * The view every forwarding method calls; replaceCurrentWebView swaps it, and most methods
     * assume it is non-null.
     */
    ElementWebView mElementWebView;
    /**
     * Only assigned inside the constructor's X5 branch, so it stays null when the extension is
     * missing or throws before that point.
     */
    KWebFrame mWebFrame; //包裹webView的ViewPager容器
    private KAndroidWebViewSettings mWebSettings;
    /**
     * Created lazily by mX5SelectionInterface on the first selection, then reused for later
     * selections and closed by goBack and goForward.
     */
    KLongPressPopUpMenu mPopupMenu;

    /**
     * Set to true before the X5 setup steps and reset to false if any of them throws, so it is
     * true only when the whole block finished; goBack and goForward then navigate through
     * mWebFrame.
     */
    private boolean mX5CorePrepared = false;
    /**
     * Set by onPreReadFinished and cleared by the next goForward, which then steps one entry
     * forward on the view itself.
     */
    private boolean mPreFetched = false;

    /**
     * Zero when the main controller reports full screen; it seeds both mVisibleHeight and the
     * frame's top margin.
     */
    private int mAddressBarHeight = 0; //顶部地址栏的高度
    private int statusHeight = 0;
    /**
     * Pixel values for 40, 40 and 70 dp, computed once when the class loads, using the density
     * DeviceProfile reports at that moment.
     */
    static final int TOP_MINUS = DeviceProfile.dpToPx(40);
    static final int BOTTOM_ADD = DeviceProfile.dpToPx(40);
    static final int MIN_DIMEN = DeviceProfile.dpToPx(70);

    public CurrentWebViewDelegate(Context context, ElementWebView element,
                                  KAndroidWebViewFlipper baseAdapter) {
        mContext = context;
        // Runs before the X5 setup so mElementWebView and mWebSettings exist early; at
        // construction there is no previous view to pause or cache.
        setCurrentWebView(element);
        try {
            // Reaching the extension can itself throw, and the catch below then takes the non-X5
            // path.
            if (element.getX5WebViewExtension() != null) {
                mX5CorePrepared = true;
                LocalWebChromeClientExtension webChromeClientExtension = new LocalWebChromeClientExtension();
                element.getX5WebViewExtension().setWebChromeClientExtension(webChromeClientExtension);
                element.getX5WebViewExtension().setScrollListener(mScrollListener);
                element.getX5WebViewExtension().setWebViewClientExtension(mProxyWebViewClientExtension);

                Bundle data = new Bundle();
                data.putBoolean("enable", false);
                ((IX5WebView) element.getX5WebViewExtension()).invokeMiscMethod("setFloatVideoEnabled", data);
                ((IX5WebView) element.getX5WebViewExtension()).getQQBrowserSettings().setAutoRemoveAdsEnabled(true);
                // The toolbar dimension is read from resources so the page is offset by the real
                // bar height in pixels.
                mAddressBarHeight = mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_height);
                //如果控制器是全屏模式
                if(BrowserActivity.getInstance().getMainController().getFullScreenController() != null
                        && BrowserActivity.getInstance().getMainController().getFullScreenController().isFullScreen()) {
                    mAddressBarHeight = 0;
                }
                ((IX5WebView) element.getX5WebViewExtension()).setSelectListener(mX5SelectionInterface);

                // Starting mVisibleHeight at the same value means setCurrentAddressBarHeight
                // pushes nothing until a different height arrives.
                mVisibleHeight = mAddressBarHeight;
                statusHeight = SystemUtils.getStatusBarTop(BrowserActivity.getInstance(), true);

                // Builds the browser client with the starting visible height, before the frame
                // exists.
                setWebViewQQBrowserClient(element, mVisibleHeight);
                mWebFrame = new KWebFrame(context, element);
                mWebFrame.setBackgroundColor(Color.WHITE);
                // Zero height with weight 1 lets the frame take the remaining space when its
                // parent is a LinearLayout.
                mWebFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

                // Pushes the content below the address bar; with full screen this is 0.
                mWebFrame.setViewPagerMargin(mAddressBarHeight);
            }

        } catch (Exception e) {
            // If setup fails part way, the flag goes back to false while some extension listeners
            // may already be installed.
            e.printStackTrace();
            mX5CorePrepared = false;
            Logger.debug(TAG, "getX5WebViewExtension occur a exception!");
        }
        // The frame is added when X5 setup succeeded, otherwise the bare view, in both cases
        // filling the flipper.
        baseAdapter.addView(mX5CorePrepared ? mWebFrame : element, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Kept in its own try so a settings failure does not undo the view already added above.
        try {
            // 设置WebView属性，能够执行Javascript脚本
            WebSettings settings = element.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setUseWideViewPort(true);
            settings.setSupportMultipleWindows(false);
            settings.setLoadWithOverviewMode(true);
            settings.setAppCacheEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setGeolocationEnabled(true);
            // Long.MAX_VALUE means this code sets no size limit on the app cache.
            settings.setAppCacheMaxSize(Long.MAX_VALUE);
            settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when there is no frame or the global KApplication.sWebFrameMarginEnabled switch
     * is off.
     */
    public void setCurrentWebViewPagerTopMargin(int topMargin) {
        if (mWebFrame == null || !KApplication.sWebFrameMarginEnabled) return;
        this.mWebFrame.setViewPagerMargin(topMargin);
    }

    /**
     * Replaces mBrowserClient on every call, so later height updates reach only the newest client;
     * a null element returns before anything changes.
     */
    public void setWebViewQQBrowserClient(ElementWebView element, int height) {
        if (element == null) return;
        mBrowserClient = new KBrowserClient(height);
        // Failures from the cast or the extension calls are only printed, so mBrowserClient stays
        // assigned even if installing it failed.
        try {
            ((IX5WebView) element.getX5WebViewExtension()).setQQBrowserClient(mBrowserClient);
            ((IX5WebView) element.getX5WebViewExtension()).setAddressbarDisplayMode(1, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last height handed to mBrowserClient; compared against new values to skip repeated updates.
     */
    private int mVisibleHeight;
    private KBrowserClient mBrowserClient;

    /**
     * Only a changed value is stored and forwarded; for example, with 0 stored, passing 0 does
     * nothing, while passing 120 stores 120 and, if a client exists, calls setCurrentHeight(120).
     */
    public void setCurrentAddressBarHeight(int height) {
        if (mVisibleHeight != height) {
            mVisibleHeight = height;
            if (mBrowserClient != null) {
                mBrowserClient.setCurrentHeight(mVisibleHeight);
            }
        }
    }

    /**
     * Pauses the outgoing view and hands it to WebViewRefCacher before switching; calling
     * replaceCurrentWebView directly skips both steps.
     */
    public void setCurrentWebView(ElementWebView element) {
        if (mElementWebView != null) {
            mElementWebView.onPause();
            WebViewRefCacher.getInstance().addRef(mElementWebView);
        }
        replaceCurrentWebView(element);
    }

    /**
     * The element must be non-null because onResume is called on it straight away.
     */
    public void replaceCurrentWebView(ElementWebView element) {
        mElementWebView = element;
        mElementWebView.onResume();
        // If getSettings throws, mWebSettings keeps its previous wrapper, which is null on the
        // first call from the constructor.
        try {
            mWebSettings = new KAndroidWebViewSettings(element.getSettings());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a change from a 0 by 0 size to the given size directly to the view.
     */
    public void setSize(int width, int height) {
        mElementWebView.onSizeChanged(width, height, 0, 0);
    }

    public void addJavascriptInterface(Object object, String name) {
        mElementWebView.addJavascriptInterface(object, name);
    }

    /**
     * Returns false when there is no view, unlike the other forwarders, which call the view
     * without a null check.
     */
    public boolean canGoBack() {
        if (mElementWebView != null)
            return mElementWebView.canGoBack();
        else
            return false;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public boolean canGoBackOrForward(int steps) {
        return mElementWebView.canGoBackOrForward(steps);
    }

    public boolean canGoForward() {
        return mElementWebView.canGoForward();
    }

    public boolean canZoomIn() {
        return mElementWebView.canZoomIn();
    }

    public boolean canZoomOut() {
        return mElementWebView.canZoomOut();
    }

    public Picture capturePicture() {
        return mElementWebView.capturePicture();

    }

    public void clearCache(boolean includeDiskFiles) {
        mElementWebView.clearCache(includeDiskFiles);

    }

    public void clearFormData() {
        mElementWebView.clearFormData();
    }

    public void clearHistory() {
    }

    public void clearMatches() {
        mElementWebView.clearMatches();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public void clearSslPreferences() {
        mElementWebView.clearSslPreferences();
    }

    public void clearView() {
        mElementWebView.clearView();
    }

    public WebBackForwardList copyBackForwardList() {
        return mElementWebView.copyBackForwardList();
    }

    public void destroy() {
        mElementWebView.destroy();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public boolean dispatchKeyEvent(KeyEvent event) {
        return mElementWebView.dispatchKeyEvent(event);
    }

    public void findNext(boolean forward) {
        mElementWebView.findNext(forward);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void flingScroll(int vx, int vy) {
        mElementWebView.flingScroll(vx, vy);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public SslCertificate getCertificate() {
        return mElementWebView.getCertificate();
    }

    public int getContentHeight() {
        return mElementWebView.getContentHeight();
    }

    public Bitmap getFavicon() {
        return mElementWebView.getFavicon();

    }

    public WebView.HitTestResult getHitTestResult() {
        return mElementWebView.getHitTestResult();

    }

    @SuppressWarnings({
            "deprecation", "deprecation"
    })
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public String[] getHttpAuthUsernamePassword(String host, String realm) {
        return mElementWebView.getHttpAuthUsernamePassword(host, realm);
    }

    public String getOriginalUrl() {
        return mElementWebView.getOriginalUrl();
    }

    /**
     * Falls back to 0 when the view throws, logging the error instead of passing it on.
     */
    public int getProgress() {
        int progress = 0;
        try {
            progress = mElementWebView.getProgress();
        } catch (Exception e) {
            Logger.error(TAG, "getProgress", e);
        }
        return progress;

    }

    public IKWebSettings getSettings() {

        return mWebSettings;
    }

    public float getScale() {
        return mElementWebView.getScale();
    }

    /**
     * Returns an empty string when the view throws; a null title from the view is passed through
     * unchanged.
     */
    public String getTitle() {
        String title = "";
        try {
            title = mElementWebView.getTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return title;
    }

    public String getUrl() {
        return mElementWebView.getUrl();
    }

    public void setWebViewClient(IKWebViewClient client) {
        try {
            mElementWebView.setKWebViewClient(client);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In X5 mode the selection popup is dismissed and selection mode left before moving back, and
     * errors during that cleanup are only printed so navigation still goes through mWebFrame.back.
     */
    public void goBack() {
        if (mX5CorePrepared) {
            try {
                Logger.debug("[X5Selection]", "goBack seletionStatus before:" + mElementWebView.getX5WebViewExtension().seletionStatus() + " mode:" +
                        mElementWebView.getX5WebViewExtension().isSelectionMode());
                if (mPopupMenu != null && mPopupMenu.isShowing()) {
                    mPopupMenu.dismiss();
                }
                mElementWebView.getX5WebViewExtension().leaveSelectionMode();
                Logger.debug("[X5Selection]", "goBack seletionStatus end:" + mElementWebView.getX5WebViewExtension().seletionStatus() + " mode:" +
                        mElementWebView.getX5WebViewExtension().isSelectionMode());
            } catch (Exception e) {
                e.printStackTrace();
            }
            mWebFrame.back();
        } else {
            mElementWebView.goBack();
        }
    }

    /**
     * A finished pre-read takes priority: the view moves one entry forward directly, bypassing
     * mWebFrame, the flag is cleared so the following call goes the normal way, and a click event
     * is reported.
     */
    public void goForward() {
        if (mPreFetched) {
            mElementWebView.goBackOrForward(1);
            mPreFetched = false;
            ClickReporter.onClick(false, "lbandroid_preread", "class", "2", "result", "2", "url", getUrl());
        } else {
            // Same selection cleanup as goBack, then navigation goes through mWebFrame.forward
            // instead of the view.
            if (mX5CorePrepared) {
                try {
                    Logger.debug("[X5Selection]", "goBack seletionStatus before:" + mElementWebView.getX5WebViewExtension().seletionStatus() + " mode:" +
                            mElementWebView.getX5WebViewExtension().isSelectionMode());
                    if (mPopupMenu != null && mPopupMenu.isShowing()) {
                        mPopupMenu.dismiss();
                    }
                    mElementWebView.getX5WebViewExtension().leaveSelectionMode();
                    Logger.debug("[X5Selection]", "goBack seletionStatus end:" + mElementWebView.getX5WebViewExtension().seletionStatus() + " mode:" +
                            mElementWebView.getX5WebViewExtension().isSelectionMode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mWebFrame.forward();
            } else {
                mElementWebView.goForward();
            }
        }
    }

    public void goBackOrForward(int steps) {

        mElementWebView.goBackOrForward(steps);

    }

    public void loadData(String data, String mimeType, String encoding) {

        mElementWebView.loadData(data, mimeType, encoding);

    }

    public void loadDataWithBaseURL(String baseUrl, String data,
                                    String mimeType, String encoding, String historyUrl) {

        mElementWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding,
                historyUrl);

    }

    /**
     * Skips loading while the view reports IsDestroying; any exception becomes a RuntimeException
     * whose message is the original message plus the url.
     */
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.FROYO)
    public void loadUrl(String url) {
        try {
            if (!mElementWebView.IsDestroying()) {
                mElementWebView.loadUrl(url);
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage() + " url " + url);
        }
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {

        mElementWebView.loadUrl(url, additionalHttpHeaders);


    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {

        return mElementWebView.onCreateInputConnection(outAttrs);

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean onGenericMotionEvent(MotionEvent event) {

        return mElementWebView.onGenericMotionEvent(event);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public boolean onHoverEvent(MotionEvent event) {

        return mElementWebView.onHoverEvent(event);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {

        mElementWebView.onInitializeAccessibilityEvent(event);

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {

        mElementWebView.onInitializeAccessibilityNodeInfo(info);

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return mElementWebView.onKeyDown(keyCode, event);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {

        return mElementWebView.onKeyMultiple(keyCode, repeatCount, event);

    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {

        return mElementWebView.onKeyUp(keyCode, event);

    }

    public boolean onTouchEvent(MotionEvent event) {
        return mElementWebView.onTouchEvent(event);

    }

    public boolean onTrackballEvent(MotionEvent event) {
        return mElementWebView.onTrackballEvent(event);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public boolean pageUp(boolean top) {
        return mElementWebView.pageUp(top);
    }

    public boolean pageDown(boolean bottom) {
        return mElementWebView.pageDown(bottom);

    }

    public void pauseTimers() {

        mElementWebView.pauseTimers();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean performAccessibilityAction(int action, Bundle arguments) {

        return mElementWebView.performAccessibilityAction(action, arguments);

    }

    public boolean performLongClick() {

        return mElementWebView.performLongClick();

    }

    public void reload() {

        mElementWebView.reload();

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void removeJavascriptInterface(String name) {
        mElementWebView.removeJavascriptInterface(name);
    }

    public void requestFocusNodeHref(Message hrefMsg) {
        mElementWebView.requestFocusNodeHref(hrefMsg);

    }

    public void requestImageRef(Message msg) {
        mElementWebView.requestImageRef(msg);

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public WebBackForwardList restoreState(Bundle inState) {

        return mElementWebView.restoreState(inState);

    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public void resumeTimers() {

        mElementWebView.resumeTimers();

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public WebBackForwardList saveState(Bundle outState) {

        return mElementWebView.saveState(outState);

    }

    /**
     * Any Throwable is swallowed, so the listener may be left unset without the caller knowing.
     */
    public void setDownloadListener(
            KAndroidWebViewDownLoadListener downloadListener) {
        try {
            mElementWebView.setDownloadListener(downloadListener);
        } catch (Throwable e) {

        }
    }

    public void setInitialScale(int scaleInPercent) {
        mElementWebView.setInitialScale(scaleInPercent);

    }

    public void setNetworkAvailable(boolean networkUp) {

        mElementWebView.setNetworkAvailable(networkUp);

    }

    public void setScrollBarStyle(int style) {
        mElementWebView.setScrollBarStyle(style);
    }

    /**
     * Returns false whatever is passed to setPrivateBrowsingEnabled, whose body stores nothing.
     */
    public boolean isPrivateBrowsingEnable() {
        return false;
    }

    public void setPrivateBrowsingEnabled(boolean enabled) {
    }

    public void stopLoading() {


        mElementWebView.stopLoading();
    }

    public boolean zoomIn() {

        return mElementWebView.zoomIn();

    }

    public boolean zoomOut() {

        return mElementWebView.zoomOut();

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public Bitmap getDrawingCache() {

        return mElementWebView.getDrawingCache();
    }

    /**
     * Returns null while the view is being destroyed, so callers must check for null.
     */
    public ElementWebView getWebView() {
        return mElementWebView.IsDestroying() ? null : mElementWebView;
    }

    public void onPause() {
        mElementWebView.onPause();

    }

    public void onResume() {
        mElementWebView.onResume();

    }

    public void setWebChromeClient(KAndroidWebViewChromeClient client) {

        try {
            mElementWebView.setWebChromeClient(client);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void freeMemory() {
        mElementWebView.freeMemory();
    }

    public void setBackgroundColor(int color) {
        mElementWebView.setBackgroundColor(color);

    }

    public void setOnCreateContextMenuListener(View.OnCreateContextMenuListener l) {
        mElementWebView.setOnCreateContextMenuListener(l);
    }

    /**
     * Any Throwable is swallowed, so the listener may be left unset.
     */
    public void setOnLongClickListener(View.OnLongClickListener l) {
        try {
            mElementWebView.setOnLongClickListener(l);
        } catch (Throwable e) {

        }
    }

    public void setOnTouchEventListener(ElementWebView.IKOnTouchEventListener listener) {
        mElementWebView.setOnTouchEventListener(listener);
    }

    public void setOnScrollChangedListener(IKOnScrollChangedListener listener) {
        mElementWebView.setOnScrollChangedListener(listener);
    }

    /**
     * Logs only moves with a non-zero delta and hands a move to the frame only when it is purely
     * horizontal and already at an edge; for example, with scrollRangeX 0, scrollX 0 equals the
     * range, so any sideways delta with deltaY 0 goes to mWebFrame. It returns true in every case.
     */
    private IX5ScrollListener mScrollListener = new IX5ScrollListener() {
        @Override
        public boolean onOverScroll(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            if (deltaX != 0 || deltaY != 0) {
                Logger.debug("mScrollListener", "deltaX:" + deltaX + " deltaY:" + deltaY + " scrollX:" + scrollX + " scrollY:" + scrollY);
                // 仅在水平方向滚动到边缘时交给外层容器处理
                if (((scrollX == 0 && deltaX < 0) || (scrollX == scrollRangeX && deltaX > 0)) && deltaY == 0 && mWebFrame != null) {
                    mWebFrame.onOverScroll(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
                }

            }
            return true;
        }
    };

    /**
     * Handles the page's orientation requests and full-screen video by placing the video view in a
     * container added to the activity's decor view.
     */
    protected class LocalWebChromeClientExtension extends com.tencent.smtt.export.external.extension.proxy.ProxyWebChromeClientExtension {

        /**
         * Toggles on each orientation request, so only every other request is applied: the first
         * applies and sets the flag, the second only clears it, the third applies again.
         */
        private boolean mAboutBlankFlag = false;
        public LocalWebChromeClientExtension() {
        }

        //定义全屏参数
        FrameLayout.LayoutParams LayoutParameters = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        //设置屏幕方向
        public void onScreenOrientationChanged(int requestedOrientation) {
            if (this.mAboutBlankFlag) {
                this.mAboutBlankFlag = false;
            } else {
                BrowserActivity.getInstance().setRequestedOrientation(requestedOrientation);
                this.mAboutBlankFlag = true;
            }
        }

        //声明webview_movie为FrameLayout类型
        FrameLayout webview_movie;
        //声明mCustomView为View类型
        private View mCustomView;
        //声明mCustomViewCallback为CustomViewCallback类型
        private IX5WebChromeClientExtension.CustomViewCallback mCustomViewCallback;

        /**
         * Expects onShowCustomView to have run first, since webview_movie is used without a null
         * check. After the container is detached the activity is redrawn and set back to portrait,
         * whatever the orientation was before.
         */
        @Override
        public void onHideCustomView() {
            mCustomView = null;
            webview_movie.removeAllViews();
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
            }
            ((FrameLayout) BrowserActivity.getInstance().getWindow().getDecorView()).removeView(webview_movie);
            webview_movie = null;
            BrowserActivity.getInstance().getRootContentView().invalidate();
            BrowserActivity.getInstance().getWindow().getDecorView().invalidate();
            BrowserActivity.getInstance().supportInvalidateOptionsMenu();
            BrowserActivity.getInstance().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public View getVideoLoadingProgressView() {
            FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayout.gravity = Gravity.CENTER;
            if (mContext != null) {
                FrameLayout mLoadingView = new FrameLayout(mContext);
                mLoadingView.setLayoutParams(frameLayout);
                mLoadingView.setBackgroundColor(mContext.getResources().getColor(R.color.video_loading));

                FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(
                        (ViewGroup.LayoutParams.WRAP_CONTENT), (ViewGroup.LayoutParams.WRAP_CONTENT));
                loadingParams.gravity = Gravity.CENTER;
                ProgressBar bar = new ProgressBar(mContext);
                bar.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.video_loading_icon));
                bar.setLayoutParams(loadingParams);

                mLoadingView.addView(bar);
                return mLoadingView;
            } else {
                return null;
            }
        }

        /**
         * On API 11 and up, a second custom view while one is shown is refused by telling its
         * callback it was hidden and returning true.
         */
        @Override
        public boolean onShowCustomView(View customView, IX5WebChromeClientExtension.CustomViewCallback customViewCallback) {
            //判断是否已存在所需View，如果存在，直接return
            if (Build.VERSION.SDK_INT >= 11) {
                if (mCustomView != null) {
                    customViewCallback.onCustomViewHidden();
                    return true;
                }
            }
            //设置横屏  正常流程
            BrowserActivity.getInstance().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            //将传入的View放进事先定义好的布局
            FrameLayout decor = (FrameLayout) BrowserActivity.getInstance().getWindow().getDecorView();
            // Adds a fresh container to the window decor each time. onHideCustomView empties it,
            // removes it from the decor and drops the reference.
            webview_movie = new FullScreenVideo(BrowserActivity.getInstance());
            webview_movie.removeAllViews();
            webview_movie.addView(customView, LayoutParameters);
            decor.addView(webview_movie, LayoutParameters);
            mCustomView = customView;
            return true;
        }

        @Override
        public void setupAutoFill(Message message) {
        }

    }

    /**
     * Pre-read completion sets mPreFetched and refreshes the toolbar's forward button from
     * canGoForward, so the next goForward steps into the pre-read page.
     */
    private ProxyWebViewClientExtension mProxyWebViewClientExtension = new ProxyWebViewClientExtension() {
        @Override
        public void onPreReadFinished() {
            mPreFetched = true;
            BrowserActivity.getInstance().getMainController().getToolbar().setForwardEnabled(mElementWebView.canGoForward(), true);
            ClickReporter.onClick(false, "lbandroid_preread", "class", "1", "result", "9", "url", getUrl());
        }

        @Override
        public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        }
    };

    /**
     * Dispatches on the operation type string; a null type throws NullPointerException, and types
     * other than the three below are ignored.
     */
    ISelectionInterface mX5SelectionInterface = new ISelectionInterface() {
        @Override
        public void onSelectionOperation(String type, Bundle data, IValueCallback callback) {
            Logger.debug("[X5Selection]", "goBack onSelectionOperation type:" + type + " data:" + data);
            if (type.equals("OPERATION_SELECTION")) {
                if (data != null) {
                    // Bundle.getInt returns 0 for a missing key, so a bundle without actionMode
                    // also shows the panel.
                    int actionMode = data.getInt("actionMode");
                    if (actionMode == 0) {
                        if (mPopupMenu == null) {
                            mPopupMenu = new KLongPressPopUpMenu(mContext, KLongPressPopUpMenu.TYPE_SELECTION_PANEL);
                        }
                        // The reused popup is rebound to the current view on every show, so it
                        // follows view swaps made through replaceCurrentWebView.
                        mPopupMenu.setWebView(mElementWebView);
                        mPopupMenu.setPopUpMenuOrientation(KLongPressPopUpMenu.VERTICAL);
                        mPopupMenu.show(data, callback);
                    }
                }
            } else if (type.equals("OPERATION_SELECTION_CLICK")) {
                if (mPopupMenu != null && mPopupMenu.isShowing()) {
                    mPopupMenu.dismiss();
                }
            } else if (type.equals("OPERATION_SELECTION_UPDATE")) {
                if (mPopupMenu != null && mPopupMenu.isShowing()) {
                    mPopupMenu.update(data, callback);
                }
            }
        }

        @Override
        public void onJsCallbackRequest(String requestType, String requestData, Bundle extras, IValueCallback callback) {

        }

        @Override
        public void onJsCallbackUpdate(String updateType, String updateData, Bundle extras, boolean done) {

        }
    };

}

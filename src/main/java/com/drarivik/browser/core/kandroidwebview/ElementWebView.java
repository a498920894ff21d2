/*
 * Wraps the X5 SDK WebView for one browser tab page, and configures its settings and global
 * settings registration when constructed. Scroll and touch events go to optional listeners and are
 * dropped while the view is being destroyed. A horizontal swipe slides the tab holder, address bar
 * and home view together; on release it either goes back, closes the tab or animates the views
 * back into place. A flag set by loadBlank and restoreState makes canGoBack look two history steps
 * back instead of one. State saving, blank handling and page jumps go through a
 * QuickWebViewCallBack that setTabCallBack must supply before onPause, jumpToNextPage or
 * onBlankCalled run.
 */
package com.drarivik.browser.core.kandroidwebview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.drarivik.base.ApiCompatibilityUtils;
import com.drarivik.base.http.NetworkUtils;
import com.drarivik.base.utils.AppFlags;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.DensityUtils;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.KInjectJSTouchEventObject;
import com.drarivik.browser.KTab;
import com.drarivik.browser.MainController;
import com.drarivik.browser.core.apis.AbstractKWebViewHolder;
import com.drarivik.browser.core.apis.IKOnScrollChangedListener;
import com.drarivik.browser.core.apis.IKWebViewClient;
import com.drarivik.browser.UrlPatterns;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.view.impl.SmartAddressBarNew;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

/**
 * 子webview类，继承与WebView
 */
public class ElementWebView extends WebView {

    private static final String TAG = "ElementWebView";
    /**
     * Message codes for UIHandler: the first calls onBlankCalled, the second calls jumpToNextPage
     * with msg.obj as the URL.
     */
    private static final int MSG_UI_BLANK_CALLED = 201;
    private static final int MSG_UI_JUMP_TO_NEXT = 202;

    public static final String ABOUT_BLANK = "about:blank";
    /**
     * Set by loadBlank and restoreState; while true, canGoBack requires two history entries behind
     * the current one rather than one.
     */
    private boolean mHasLoadAboutBlank = false;
    private IKOnScrollChangedListener mOnScrollChangedListener;
    private IKOnTouchEventListener mOnTouchEventListener;
    /**
     * Set at the start of destroy; while true, scroll callbacks are skipped and dispatchTouchEvent
     * swallows every event.
     */
    private boolean mIsDestroying = false;
    /**
     * Shared by all instances; inJumpWhiteList matches its entries as substrings of a URL.
     */
    private static final ArrayList<String> mJumpWhiteList = new JumpWhiteList();
    private UIHandler uiHandler;
    private KAndroidWebViewSettings mSettings;
    private QuickWebViewCallBack mQuickWebViewCallBack;

    /**
     * Holder, home view and address bar are the views moved together with the finger during a
     * swipe-back gesture.
     */
    private AbstractKWebViewHolder mWebViewHoler = null;
    View mHomeView = null;
    private SmartAddressBarNew mAddressBar;
    private MainController mMainController = null;

    private Configuration mConfiguration;

    /**
     * When true, a swipe does not reveal the home view; a swipe that closes the tab clears it.
     */
    private boolean isFromNotification = false;
    /**
     * When true, swipe-back is disabled and release always animates the views back.
     */
    private boolean isTabFromThird = false;
    /**
     * Home view width, read once on the first swipe frame when still zero; the home view sits at
     * sumDeltaX minus this width, and the reset animation returns it to minus this width.
     */
    private int mHomeViewWidth;
    /**
     * Position reported to the callback; only index 0 moves the holder, address bar and home view
     * during a swipe.
     */
    private int mIndex;
    /**
     * Compared with lastX on release to get the net horizontal distance of the gesture.
     */
    private float mTouchDownX;
    private float mTouchDownY;
    /**
     * lastX/lastY hold the previous raw position, deltaX/deltaY the step since then, and sumDeltaX
     * the rightward travel accumulated while sliding; sumDeltaX resets on up or cancel.
     */
    private float lastX;
    private float lastY;
    private float deltaX;
    private float deltaY;
    private float sumDeltaX;
    private boolean isSliding;
    private KTab mCurrentTab;

    private enum DrageState {Null, Vertical, Horizontal}

    private DrageState mDrageState;

    public interface IKOnTouchEventListener {
        public boolean onTouchEvent(ElementWebView webView, MotionEvent event);
    }

    private ViewConfiguration viewConfiguration;
    private int mTouchSlop;
    private boolean mTouchBackward = true;
    /**
     * Release distance that triggers back or close: two fifths of the screen width, computed once
     * when the class loads; a 1000 px screen gives 1000 * 2 / 5 = 400 px.
     */
    private static final float MIN_DISTANCE = DensityUtils.getScreenWidthPixels() * 2 / 5;
    private static final int DURATION = 250;

    /**
     * True from the first qualifying horizontal move until the next up or cancel event.
     */
    public boolean isWebViewSliding() {
        return isSliding;
    }

    /**
     * Runs the message actions on the main looper; it keeps a strong reference to the view for its
     * whole life.
     */
    static class UIHandler extends Handler {
        final ElementWebView webView;

        public UIHandler(final ElementWebView webView, Looper loop) {
            super(loop);
            this.webView = webView;
        }

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_UI_BLANK_CALLED:
                    webView.onBlankCalled();
                    break;
                case MSG_UI_JUMP_TO_NEXT:
                    webView.jumpToNextPage((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    public ElementWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOnInstance();
    }

    public ElementWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initOnInstance();
    }

    /**
     * Returns true if the URL contains any list entry; for example a URL containing
     * "m.liebao.cn/fast/sf/" matches. Null or empty URLs give false, and the loop keeps scanning
     * after a match.
     */
    private static boolean inJumpWhiteList(final String url) {
        boolean retVal = false;

        if (!TextUtils.isEmpty(url)) {

            for (String whiteUrl : mJumpWhiteList) {
                retVal = url.contains(whiteUrl) ? true : retVal;
            }
        }

        return retVal;
    }

    /**
     * Catches NoClassDefFoundError separately because it is an Error and is not caught by
     * Exception; a failure inside init is only printed, so construction finishes with whatever
     * part of init already ran.
     */
    private void initOnInstance() {
        try {
            init();
            mIsDestroying = false;
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean IsDestroying() {
        return mIsDestroying;
    }

    /**
     * Also removes the "searchBoxJavaBridge_" interface. The settings wrapper is registered with
     * BrowserSettings and unregistered in finalize. Requires BrowserActivity.getInstance() to be
     * non-null when the view is constructed.
     */
    private void init() {
        removeJavascriptInterface("searchBoxJavaBridge_");
        if (BrowserSettings.getInstance().isNightMode()) {
            setBackgroundColor(Color.parseColor("#000000"));// 黑色
        }
        WebSettings settings = getSettings();
        ApiCompatibilityUtils.setPageCacheCapacity(settings, getContext());

        ApiCompatibilityUtils.setProperty(settings, "use_minimal_memory", "false");
        settings.setDisplayZoomControls(false);
        settings.setTextZoom(BrowserSettings.getInstance().getTextZoom());
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mSettings = new KAndroidWebViewSettings(settings);
        BrowserSettings.getInstance().registerSettings(mSettings);
        checkHandlerCreated();
        mMainController = BrowserActivity.getInstance().getMainController();
    }

    /**
     * 标记页面为空白页
     */
    public void loadBlank() {
        // The flag is set before loading so canGoBack already ignores the blank entry once it
        // enters history.
        mHasLoadAboutBlank = true;
        loadUrl(ABOUT_BLANK);
    }


    /**
     * Creates the handler only once and binds it to the main looper, so messages run on the UI
     * thread whatever thread posts them.
     */
    private void checkHandlerCreated() {
        if (uiHandler == null) {
            uiHandler = new UIHandler(this, Looper.getMainLooper());
        }
    }

    /**
     * Valid only if the URL is non-empty, is not about:blank, matches URL_PATTERN, differs from
     * the current URL, and neither the current nor the target URL is in the jump whitelist.
     */
    private boolean isValidUrlForJump(String url) {
        return !TextUtils.isEmpty(url) && !TextUtils.equals(ElementWebView.ABOUT_BLANK, url) && UrlPatterns.URL_PATTERN.matcher(url).matches() && !TextUtils.equals(getUrl(), url) && !inJumpWhiteList(getUrl()) && !inJumpWhiteList(url);
    }

    @Override
    public WebBackForwardList restoreState(Bundle inState) {
        // Assumes a restored history may start with a blank entry, so canGoBack uses the two-step
        // check after a restore.
        mHasLoadAboutBlank = true;// restore的时候先default为true
        return super.restoreState(inState);
    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        // Exceptions from the engine during resize are printed and swallowed so layout continues.
        try {
            super.onSizeChanged(w, h, ow, oh);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // In debug builds, draws a half-transparent red label over each child showing package
        // name, process id and whether the X5 core (with its version) or the system core renders;
        // save/restore keeps the overlay from changing canvas state for later children.
        boolean ret = super.drawChild(canvas, child, drawingTime);
        if (Logger.isDebug()) {
            canvas.save();
            Paint paint = new Paint();
            paint.setColor(0x7fff0000);
            paint.setTextSize(24.f);
            paint.setAntiAlias(true);

            if (getX5WebViewExtension() != null) {
                canvas.drawText(this.getContext().getPackageName() + "-pid:" + Process.myPid(), 10, 50, paint);
                canvas.drawText("X5  Core:" + QbSdk.getTbsVersion(this.getContext()), 10, 100, paint);
            } else {
                canvas.drawText(this.getContext().getPackageName() + "-pid:" + Process.myPid(), 10, 50, paint);
                canvas.drawText("Sys Core", 10, 100, paint);
            }
            canvas.restore();
        }
        return ret;
    }

    @Override
    public void addJavascriptInterface(Object obj, String interfaceName) {
        // Exceptions from registering a JavaScript object are printed and swallowed.
        try {
            super.addJavascriptInterface(obj, interfaceName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // During destroy, even the superclass handler is skipped, so no scroll reaches the engine
        // or the listener.
        if (!mIsDestroying) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (mOnScrollChangedListener != null) {
                mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
            }
        }
    }

    /**
     * Drives the swipe-back gesture: moves decide whether the gesture is horizontal and translate
     * the views, and up or cancel either completes the action or animates the views back.
     */
    private void handleOnTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.debug(TAG, "handleOnTouch ACTION_DOWN deltaX:" + deltaX + " deltaY:" + deltaY + " isSliding:" + isSliding);
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because they do not change while the holder
                // itself is being translated.
                float nowX = event.getRawX();
                float nowY = event.getRawY();
                deltaX = nowX - lastX;
                deltaY = nowY - lastY;
                // Sliding starts only when one move step is clearly horizontal; with a slop of 24
                // px the step needs |deltaX| > 29 and |deltaY| < 24. Once set, it stays true until
                // release.
                if (!isSliding && Math.abs(deltaX) > viewConfiguration.getScaledTouchSlop() + 5 && Math.abs(deltaY) < viewConfiguration.getScaledTouchSlop()) {
                    //只有水平移动才会有效
                    isSliding = true;
                }


                Logger.debug(TAG, "handleOnTouch ACTION_MOVE 1------ deltaX:" + deltaX + " deltaY:" + deltaY + " isSliding:" + isSliding);

                // Views move only when the page has no back history, the injected-script flag
                // allows interception, the screen is portrait and the tab was not opened from a
                // third party.
                if (isSliding && !canGoBack() && KInjectJSTouchEventObject.shouldInterceptEvent && mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT && !isTabFromThird) {
                    //当前页面无法后退才能左滑继续后退，否则直接进行页面内部的后退逻辑
                    sumDeltaX += deltaX;
                    // Only net rightward travel moves the views; leftward travel just reduces the
                    // sum.
                    if(sumDeltaX > 0){
                        //如果滑动方向合适
                        if (mIndex == 0) {
                            //对于循环第一个需要ToolBar跟主页一起滑动
                            if (mWebViewHoler != null) {
                                mWebViewHoler.setTranslationX(sumDeltaX);
                            }
                            if (mAddressBar != null) {
                                if (mAddressBar.getVisibility() == View.VISIBLE) {
                                    mAddressBar.setTranslationX(sumDeltaX);
                                }
                            }
                            Logger.debug(TAG, "handleOnTouch ACTION_MOVE 2------ sumDeltaX:" + sumDeltaX + " mWebViewHoler:" + mWebViewHoler + " mHomeView:" + mHomeView + " mHomeViewWidth:" + mHomeViewWidth + " isFromNotification:" + isFromNotification);
                            // Example: with a 1080 px home view and sumDeltaX 300, translationX is
                            // -780, so its rightmost 300 px show beside the sliding page.
                            if (mHomeView != null && !isFromNotification) {
                                if (mHomeViewWidth == 0) {
                                    mHomeViewWidth = mHomeView.getWidth();
                                }
                                if (mHomeView.getVisibility() != View.VISIBLE) {
                                    mHomeView.setVisibility(View.VISIBLE);
                                }
                                mHomeView.setTranslationX(sumDeltaX - mHomeViewWidth);
                            }
                        } else {
                            Logger.debug(TAG, "handleOnTouch ACTION_MOVE 3------- mIndex:" + mIndex);
                        }
                    }
                }
                // Updated on every move, sliding or not, so each delta is measured from the
                // previous event.
                lastX = nowX;
                lastY = nowY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Logger.debug(TAG, "handleOnTouch " + event.getAction() + " shouleInterceptEvent:" + KInjectJSTouchEventObject.shouldInterceptEvent + " index:" + mIndex + " isSliding:" + isSliding + " cangoback:" + canGoBack());
                // Orientation and back history are not rechecked here, so a completed swipe can
                // also go back in history when the page has some.
                if (isSliding && KInjectJSTouchEventObject.shouldInterceptEvent && !isTabFromThird) {
                    float currentGapX = lastX - mTouchDownX;
                    if (currentGapX > 0) {
                        // Past MIN_DISTANCE, the view goes back if it has history, otherwise it
                        // closes the current tab through the main controller.
                        if (currentGapX > MIN_DISTANCE) {
                            if (canGoBack()) {
                                goBack();
                            } else {
                                if (isFromNotification) {
                                    isFromNotification = false;
                                }
                                BrowserActivity.getInstance().getMainController().closeCurrentTab();
                            }
                        } else {
                            showBackToInitPositionAnimator();
                        }
                    }
                } else {
                    showBackToInitPositionAnimator();
                }
                // Clears the shared static flag so the next gesture must be armed again before it
                // can be intercepted.
                if (KInjectJSTouchEventObject.shouldInterceptEvent) {
                    KInjectJSTouchEventObject.shouldInterceptEvent = false;
                }
                isSliding = false;
                sumDeltaX = 0;
                break;
        }
    }


    /**
     * Animates the holder and visible address bar back to 0 and the home view back to minus its
     * width, then hides the home view once its animation ends; each view missing at the time is
     * skipped.
     */
    private void showBackToInitPositionAnimator() {
        ObjectAnimator animator1 = null;
        if (mWebViewHoler != null) {
            animator1 = createFadeTranslateAnimator(mWebViewHoler, mWebViewHoler.getTranslationX(), 0);
        }
        ObjectAnimator animator2 = null;
        if (mHomeView != null) {
            animator2 = createFadeTranslateAnimator(mHomeView, mHomeView.getTranslationX(), -mHomeViewWidth);
        }
        ObjectAnimator animator3 = null;
        if (mAddressBar != null) {
            if (mAddressBar.getVisibility() == View.VISIBLE) {
                animator3 = createFadeTranslateAnimator(mAddressBar, mAddressBar.getTranslationX(), 0);
            }
        }
        if (animator1 != null) {
            animator1.start();
        }
        if (animator2 != null) {
            animator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (mHomeView.getVisibility() == View.VISIBLE) {
                        mHomeView.setVisibility(View.GONE);
                    }
                }
            });
            animator2.start();
        }
        if (animator3 != null) {
            animator3.start();
        }
    }

    /**
     * Returns null for a null view; otherwise an animator of translationX from fromPos to toPos.
     */
    private ObjectAnimator createFadeTranslateAnimator(View view, float fromPos, float toPos) {
        if (view == null) {
            return null;
        }else{
            return ObjectAnimator.ofFloat(view, "translationX", fromPos, toPos);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When destroying or when the main controller blocks input, the event is reported as
        // consumed without reaching the listener or the page. The listener sees each event before
        // the page does, and its return value is ignored.
        boolean returnValue = true;
        if (!mIsDestroying && !BrowserActivity.getInstance().getMainController().isInputBlocked()) {

            if (mOnTouchEventListener != null) {
                mOnTouchEventListener.onTouchEvent(this, event);
            }
            returnValue = super.dispatchTouchEvent(event);
        }
        return returnValue;
    }

    @Override
    public void destroy() {

        // The flag is set first so touches and scrolls stop at once. Default clients replace the
        // custom ones before the engine is destroyed; off the main thread this is posted to the UI
        // thread, so destroy returns before destruction finishes.
        try {
            Log.d(TAG, "destroy");
            mIsDestroying = true;
            if (!ThreadUtils.isMainThread()) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            setWebChromeClient(new WebChromeClient());
                            setWebViewClient(new WebViewClient());
                            ElementWebView.super.destroy();
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                setWebChromeClient(new WebChromeClient());
                setWebViewClient(new WebViewClient());
                super.destroy();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnScrollChangedListener(IKOnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    public void setOnTouchEventListener(IKOnTouchEventListener listener) {
        mOnTouchEventListener = listener;
    }

    @Override
    public boolean canGoBack() {
        // After a blank load or restore, asks whether two steps back exist; with history [blank,
        // A, B] on B this is true, but on A it is false.
        if (mHasLoadAboutBlank) {
            return super.canGoBackOrForward(-2);
        }
        return super.canGoBack();
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    /**
     * 设置回调
     */
    public void setKWebViewClient(final IKWebViewClient kWebViewClient) {
        setWebViewClient(new KAndroidWebViewClient(kWebViewClient) {

            @Override
            public boolean shouldOverrideUrlLoading(final WebView webview, final String url) {
                Logger.debug("ElementWebView_tcj", "------------------ shouldOverrideUrlLoading(WebView view, String url) ---------------------");
                return super.shouldOverrideUrlLoading(webview, url) || url.startsWith("baidumap://");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }


        });
    }


    private boolean isAvailableForJumpingToIndividualWebView(String url) {
        // Requires a hit-test result with extra data, a URL passing isValidUrlForJump and a
        // network type other than -1; getHitTestResult is queried twice.
        return null != getHitTestResult() && null != getHitTestResult().getExtra() && isValidUrlForJump(url) && NetworkUtils.getNetworkType(getContext()) != -1;
    }

    private boolean isSearchEngineBaidu(final String urlStr) {
        return _isSearchEngineBaidu(urlStr);
    }

    /**
     * True for an http or https URL on the fixed host whose "from" parameter is absent or differs
     * from the fixed value; parse errors are logged and give false.
     */
    private boolean _isSearchEngineBaidu(String url) {
        boolean result = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                final Uri uri = Uri.parse(url);
                Logger.debug("_isSearchEngineBaidu", "Scheme = " + uri.getScheme() + "\tHost = " + uri.getHost() + "\tPath =" + uri.getPath() + "\t Fragment =" + uri.getFragment() + "\tQuery =" + uri.getQuery());
                final String scheme = uri.getScheme();
                final String host = uri.getHost();
                final String path = uri.getPath();
                final String query = uri.getQuery();
                final String from = uri.getQueryParameter("from");
                if ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)) {
                    if ("m.baidu.com".equalsIgnoreCase(host)) {
                        if (TextUtils.isEmpty(from) || !"1010888o".equals(from)) {
                            result = true;
                        }
                    }
                }
            } catch (final Exception e) {
                Logger.debug("_isSearchEngineBaidu", "e: " + e.toString());
            }
        }
        return result;
    }

    /**
     * Like _isSearchEngineBaidu but the path must also match and the "pid" parameter is checked;
     * parse errors are silently ignored and give false.
     */
    private boolean _isSearchEngineSougou(String url) {
        boolean result = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                final Uri uri = Uri.parse(url);
                final String scheme = uri.getScheme();
                final String host = uri.getHost();
                final String path = uri.getPath();
                final String query = uri.getQuery();
                final String pid = uri.getQueryParameter("pid");
                if ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)) {
                    if ("m.sogou.com".equalsIgnoreCase(host) && "/web/searchList.jsp".equalsIgnoreCase(path)) {
                        if (TextUtils.isEmpty(pid) || !"sogou-mobb-bcb3303a96a92dc3".equals(pid)) {
                            result = true;
                        }
                    }
                }
            } catch (final Exception e) {
            }
        }
        return result;
    }

    private boolean isSearchEngineSougou(final String urlStr) {
        return _isSearchEngineSougou(urlStr);
    }

    /**
     * Same pattern with the "/s" path and the "from" parameter; parse errors give false.
     */
    private boolean _isSearchEngineShenma(String url) {
        boolean result = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                final Uri uri = Uri.parse(url);
                final String scheme = uri.getScheme();
                final String host = uri.getHost();
                final String path = uri.getPath();
                final String query = uri.getQuery();
                final String from = uri.getQueryParameter("from");
                if ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)) {
                    if ("m.sm.cn".equalsIgnoreCase(host) && "/s".equalsIgnoreCase(path)) {
                        if (TextUtils.isEmpty(from) || !"wm937301".equals(from)) {
                            result = true;
                        }
                    }
                }
            } catch (final Exception e) {
            }
        }
        return result;
    }

    private boolean isSearchEngineShenma(final String urlStr) {
        return _isSearchEngineShenma(urlStr);
    }

    /**
     * State is saved after super.onPause and before timers pause; any exception, such as a missing
     * callback, skips the remaining steps and is only printed.
     */
    @Override
    public void onPause() {
        try {
            super.onPause();
            saveStateToTab();
            Logger.debug(TAG, "onPause");
            this.pauseTimers();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void goBack() {
        super.goBack();
        Logger.debug(TAG, "goBack");
    }

    @Override
    public void goForward() {
        super.goForward();
        Logger.debug(TAG, "goForward");
    }

    @Override
    public void pauseTimers() {
        super.pauseTimers();
        Logger.debug(TAG, "pauseTimers");
    }

    @Override
    public void resumeTimers() {
        super.resumeTimers();
        Logger.debug(TAG, "resumeTimers");
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            Logger.debug(TAG, "onResume");
            this.resumeTimers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTabCallBack(QuickWebViewCallBack callBack) {
        mQuickWebViewCallBack = callBack;
    }

    /**
     * Must run on the main thread and needs setTabCallBack called first; the state is filed under
     * this view's index.
     */
    private void saveStateToTab() {
        AppFlags.assertMainThread(ThreadUtils.isMainThread());
        Bundle state = new Bundle();
        saveState(state);
        mQuickWebViewCallBack.saveState(mIndex, state);
    }

    /**
     * Called by UIHandler for the jump message; forwards the URL and this view's index to the
     * callback.
     */
    public void jumpToNextPage(String nextUrl) {
        mQuickWebViewCallBack.jumpToNextWebView(nextUrl, mIndex);
    }

    /**
     * Called by UIHandler for the blank message.
     */
    public void onBlankCalled() {
        mQuickWebViewCallBack.onBlankCalled(this);
    }

    @Override
    protected void finalize() throws Throwable {
        // Unregisters the settings wrapper from BrowserSettings before destroying the engine.
        BrowserSettings.getInstance().unregisterSettings(mSettings);
        destroy();
        super.finalize();
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }
}

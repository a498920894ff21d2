package com.drarivik.browser.core.glue;

import android.content.Context;
import android.view.ViewGroup;

import com.drarivik.browser.content.widget.infobar.InfoBar;
import com.drarivik.browser.content.widget.infobar.InfoBarContainer;
import com.drarivik.browser.core.apis.AbstractKWebView;
import com.drarivik.browser.core.apis.IKWebViewClient;
import com.drarivik.browser.core.kandroidwebview.CurrentWebViewDelegate;
import com.drarivik.browser.core.kandroidwebview.ElementWebView;
import com.drarivik.browser.core.kandroidwebview.KAndroidWebViewChromeClient;
import com.drarivik.browser.core.kandroidwebview.KAndroidWebViewFlipper;
import com.tencent.smtt.sdk.WebView;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The web page of a tab: an ElementWebView driven through a CurrentWebViewDelegate, with the
 * info bars of the page above it.
 */
public class KWebView extends AbstractKWebView {

    /** Told of every url the page is asked to load. */
    public interface UrlLoadListener {
        void onLoadUrl(String url);
    }

    private static final Set<KWebView> liveViews =
            Collections.newSetFromMap(new WeakHashMap<KWebView, Boolean>());

    private final CurrentWebViewDelegate delegate;
    private final InfoBarContainer infoBarContainer;
    private UrlLoadListener urlLoadListener;
    private boolean userEnter;
    private boolean navigating;

    public KWebView(Context context) {
        super(context, null);
        KAndroidWebViewFlipper flipper = new KAndroidWebViewFlipper(context);
        addView(flipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        delegate = new CurrentWebViewDelegate(context, new ElementWebView(context, null), flipper);
        infoBarContainer = new InfoBarContainer(context);
        addView(infoBarContainer, new LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        liveViews.add(this);
    }

    /** Timers are global to all web views, so pausing one view's pauses them all. */
    public static void pauseAllTimers() {
        Iterator<KWebView> views = liveViews.iterator();
        if (views.hasNext()) {
            views.next().delegate.pauseTimers();
        }
    }

    /** The page's client gets both the loading and the browser-UI callbacks. */
    public void setWebViewClient(IKWebViewClient client) {
        delegate.setWebViewClient(client);
        delegate.setWebChromeClient(new KAndroidWebViewChromeClient(client));
    }

    public void setUrlLoadListener(UrlLoadListener listener) {
        urlLoadListener = listener;
    }

    public void loadUrl(String url) {
        navigating = false;
        if (urlLoadListener != null) {
            urlLoadListener.onLoadUrl(url);
        }
        delegate.loadUrl(url);
    }

    /** Reloads the page when it already shows url, else loads url. */
    public void reloadUrl(String url) {
        if (url != null && url.equals(getUrl())) {
            delegate.reload();
        } else {
            loadUrl(url);
        }
    }

    /**
     * Runs script in the page. An url-encoded script (viaUrl) goes through a javascript: url,
     * which decodes it.
     */
    public void evaluateJavascript(String script, boolean viaUrl) {
        ElementWebView view = getWebView();
        if (view == null) {
            return;
        }
        if (viaUrl) {
            view.loadUrl("javascript:" + script);
        } else {
            view.evaluateJavascript(script, null);
        }
    }

    public void loadJavascript(String script, boolean viaUrl) {
        evaluateJavascript(script, viaUrl);
    }

    public void injectJavaScript(String script, boolean viaUrl) {
        evaluateJavascript(script, viaUrl);
    }

    public String getUrl() {
        return delegate.getUrl();
    }

    public String getOriginalUrl() {
        return delegate.getOriginalUrl();
    }

    public String getTitle() {
        return delegate.getTitle();
    }

    public WebView.HitTestResult getHitTestResult() {
        return delegate.getHitTestResult();
    }

    @Override
    public ElementWebView getWebView() {
        return delegate.getWebView();
    }

    @Override
    public boolean canGoBack() {
        return delegate.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return delegate.canGoForward();
    }

    /** Going back or forward is a history navigation until the next url is loaded. */
    public void goBack() {
        navigating = true;
        delegate.goBack();
    }

    public void goForward() {
        navigating = true;
        delegate.goForward();
    }

    public boolean isNavigating() {
        return navigating;
    }

    public void setUserEnter(boolean userEnter) {
        this.userEnter = userEnter;
    }

    /** Whether the user typed the url of the page. */
    public boolean getUserEnter() {
        return userEnter;
    }

    /** Private browsing: pages leave no trace. */
    public boolean isSecureMode() {
        return delegate.isPrivateBrowsingEnable();
    }

    public void addInfobar(InfoBar infoBar) {
        infoBarContainer.addInfoBar(infoBar);
    }

    public InfoBarContainer getInfobarContainer() {
        return infoBarContainer;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        delegate.setOnLongClickListener(l);
    }

    @Override
    public void onLoadUrl(String url) {
        loadUrl(url);
    }

    @Override
    public void onPageShow() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onPageHide() {
        setVisibility(GONE);
    }

    @Override
    public void onPagePause() {
        delegate.onPause();
    }

    @Override
    public void onPageResume() {
        delegate.onResume();
    }

    public void stopLoading() {
        delegate.stopLoading();
    }

    public void destroy() {
        liveViews.remove(this);
        delegate.destroy();
    }
}

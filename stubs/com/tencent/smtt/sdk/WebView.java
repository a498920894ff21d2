/*
 * Stand-in for the Tencent X5 web view (com.tencent.smtt.sdk.WebView), which no registry serves and
 * which is a renderer: a FrameLayout holding the host's android.webkit.WebView, handing every call on
 * to it and bridging its clients to the X5-shaped WebViewClient / WebChromeClient. The X5 extension
 * is not there: getX5WebViewExtension() returns null, so callers take their system web view branches.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;

import java.util.Map;

public class WebView extends FrameLayout {

    /** The host's web view that does the work. */
    private final android.webkit.WebView view;
    private WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        view = new android.webkit.WebView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                WebView.this.onScrollChanged(l, t, oldl, oldt);
            }
        };
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The X5 core is never loaded here. */
    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    public void setWebViewClientExtension(ProxyWebViewClientExtension extension) {
    }

    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(view.getSettings());
        }
        return settings;
    }

    public void setWebViewClient(final WebViewClient client) {
        view.setWebViewClient(client == null ? new android.webkit.WebViewClient() : new ClientBridge(client));
    }

    public void setWebChromeClient(WebChromeClient client) {
        view.setWebChromeClient(client == null ? null : new ChromeBridge(client));
    }

    public void setDownloadListener(DownloadListener listener) {
        view.setDownloadListener(listener == null ? null : listener::onDownloadStart);
    }

    /** A javascript: url runs its (url-encoded) script in the page, which keeps its url. */
    public void loadUrl(String url) {
        if (url != null && url.startsWith("javascript:")) {
            view.evaluateJavascript(Uri.decode(url.substring("javascript:".length())), null);
        } else {
            view.loadUrl(url);
        }
    }
    public void loadUrl(String url, Map<String, String> headers) { view.loadUrl(url, headers); }
    public void loadData(String data, String mimeType, String encoding) { view.loadData(data, mimeType, encoding); }
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        view.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        view.evaluateJavascript(script, callback == null ? null : callback::onReceiveValue);
    }
    public void addJavascriptInterface(Object object, String name) { view.addJavascriptInterface(object, name); }
    public void removeJavascriptInterface(String name) { view.removeJavascriptInterface(name); }

    public String getUrl() { return view.getUrl(); }
    public String getOriginalUrl() { return view.getOriginalUrl(); }
    public String getTitle() { return view.getTitle(); }
    public Bitmap getFavicon() { return view.getFavicon(); }
    public int getProgress() { return view.getProgress(); }
    public float getScale() { return view.getScale(); }
    public int getContentHeight() { return view.getContentHeight(); }
    public SslCertificate getCertificate() { return view.getCertificate(); }
    public String[] getHttpAuthUsernamePassword(String host, String realm) { return view.getHttpAuthUsernamePassword(host, realm); }

    public HitTestResult getHitTestResult() {
        android.webkit.WebView.HitTestResult result = view.getHitTestResult();
        return result == null ? null : new HitTestResult(result.getType(), result.getExtra());
    }

    public boolean canGoBack() { return view.canGoBack(); }
    public boolean canGoForward() { return view.canGoForward(); }
    public boolean canGoBackOrForward(int steps) { return view.canGoBackOrForward(steps); }
    public void goBack() { view.goBack(); }
    public void goForward() { view.goForward(); }
    public void goBackOrForward(int steps) { view.goBackOrForward(steps); }
    public void reload() { view.reload(); }
    public void stopLoading() { view.stopLoading(); }
    /**
     * The returned list wraps the host's list but exposes none of its items, unlike the X5 SDK's
     * list, which offers getSize and getCurrentItem. Null from the host stays null.
     */
    public WebBackForwardList copyBackForwardList() { return WebBackForwardList.of(view.copyBackForwardList()); }
    public WebBackForwardList saveState(Bundle outState) { return WebBackForwardList.of(view.saveState(outState)); }
    public WebBackForwardList restoreState(Bundle inState) { return WebBackForwardList.of(view.restoreState(inState)); }

    public void onPause() { view.onPause(); }
    public void onResume() { view.onResume(); }
    public void pauseTimers() { view.pauseTimers(); }
    public void resumeTimers() { view.resumeTimers(); }
    public void destroy() { view.destroy(); }
    public void freeMemory() { view.freeMemory(); }
    public void setNetworkAvailable(boolean networkUp) { view.setNetworkAvailable(networkUp); }
    public void setInitialScale(int scaleInPercent) { view.setInitialScale(scaleInPercent); }

    public boolean canZoomIn() { return view.canZoomIn(); }
    public boolean canZoomOut() { return view.canZoomOut(); }
    public boolean zoomIn() { return view.zoomIn(); }
    public boolean zoomOut() { return view.zoomOut(); }
    public boolean pageUp(boolean top) { return view.pageUp(top); }
    public boolean pageDown(boolean bottom) { return view.pageDown(bottom); }
    public void flingScroll(int vx, int vy) { view.flingScroll(vx, vy); }
    public void findNext(boolean forward) { view.findNext(forward); }
    public void clearMatches() { view.clearMatches(); }
    public void clearCache(boolean includeDiskFiles) { view.clearCache(includeDiskFiles); }
    public void clearFormData() { view.clearFormData(); }
    public void clearSslPreferences() { view.clearSslPreferences(); }
    public void clearView() { view.clearView(); }
    public Picture capturePicture() { return view.capturePicture(); }
    public void requestFocusNodeHref(Message hrefMsg) { view.requestFocusNodeHref(hrefMsg); }
    public void requestImageRef(Message msg) { view.requestImageRef(msg); }

    @Override
    public void setBackgroundColor(int color) { view.setBackgroundColor(color); }
    @Override
    public void setScrollBarStyle(int style) { view.setScrollBarStyle(style); }
    @Override
    public void setOnLongClickListener(OnLongClickListener l) { view.setOnLongClickListener(l); }
    @Override
    public void setOnCreateContextMenuListener(OnCreateContextMenuListener l) { view.setOnCreateContextMenuListener(l); }
    @Override
    public boolean performLongClick() { return view.performLongClick(); }

    /** What a long press or a tap hit in the page. */
    public static class HitTestResult {
        /**
         * Only this one type constant is defined, unlike the X5 SDK, which has the full set
         * (anchor, image, phone, edit text and so on). getType still returns whatever int the host
         * web view reports.
         */
        public static final int SRC_ANCHOR_TYPE = android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE;
        private final int type;
        private final String extra;

        HitTestResult(int type, String extra) {
            this.type = type;
            this.extra = extra;
        }

        public int getType() { return type; }
        public String getExtra() { return extra; }
    }

    /** Carries the web view of a new window back to the page that opened it. */
    public class WebViewTransport {
        private WebView webView;

        public synchronized void setWebView(WebView webView) { this.webView = webView; }
        public synchronized WebView getWebView() { return webView; }
    }

    /** Hands the host's page callbacks on to the X5-shaped client. */
    private class ClientBridge extends android.webkit.WebViewClient {
        final WebViewClient client;

        ClientBridge(WebViewClient client) { this.client = client; }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView v, String url) {
            return client.shouldOverrideUrlLoading(WebView.this, url);
        }
        @Override
        public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon) {
            client.onPageStarted(WebView.this, url, favicon);
        }
        @Override
        public void onPageFinished(android.webkit.WebView v, String url) {
            client.onPageFinished(WebView.this, url);
        }
        @Override
        public void onLoadResource(android.webkit.WebView v, String url) {
            client.onLoadResource(WebView.this, url);
        }
        @Override
        public void doUpdateVisitedHistory(android.webkit.WebView v, String url, boolean isReload) {
            client.doUpdateVisitedHistory(WebView.this, url, isReload);
        }
        @Override
        public void onReceivedError(android.webkit.WebView v, int code, String description, String failingUrl) {
            client.onReceivedError(WebView.this, code, description, failingUrl);
        }
        @Override
        public WebResourceResponse shouldInterceptRequest(android.webkit.WebView v, String url) {
            com.tencent.smtt.export.external.interfaces.WebResourceResponse r = client.shouldInterceptRequest(WebView.this, url);
            return r == null ? null : new WebResourceResponse(r.getMimeType(), r.getEncoding(), r.getData());
        }
        @Override
        public void onReceivedSslError(android.webkit.WebView v, final android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
            client.onReceivedSslError(WebView.this, new com.tencent.smtt.export.external.interfaces.SslErrorHandler() {
                public void proceed() { handler.proceed(); }
                public void cancel() { handler.cancel(); }
            }, new SslError(error));
        }
        @Override
        public void onReceivedHttpAuthRequest(android.webkit.WebView v, final android.webkit.HttpAuthHandler handler, String host, String realm) {
            client.onReceivedHttpAuthRequest(WebView.this, new com.tencent.smtt.export.external.interfaces.HttpAuthHandler() {
                public void proceed(String username, String password) { handler.proceed(username, password); }
                public void cancel() { handler.cancel(); }
            }, host, realm);
        }
        @Override
        public boolean shouldOverrideKeyEvent(android.webkit.WebView v, android.view.KeyEvent event) {
            return client.shouldOverrideKeyEvent(WebView.this, event);
        }
        @Override
        public void onUnhandledKeyEvent(android.webkit.WebView v, android.view.KeyEvent event) {
            client.onUnhandledKeyEvent(WebView.this, event);
        }
        @Override
        public void onScaleChanged(android.webkit.WebView v, float oldScale, float newScale) {
            client.onScaleChanged(WebView.this, oldScale, newScale);
        }
        @Override
        public void onReceivedLoginRequest(android.webkit.WebView v, String realm, String account, String args) {
            client.onReceivedLoginRequest(WebView.this, realm, account, args);
        }
        @Override
        public void onFormResubmission(android.webkit.WebView v, Message dontResend, Message resend) {
            client.onFormResubmission(WebView.this, dontResend, resend);
        }
    }

    /** Hands the host's browser-UI callbacks on to the X5-shaped chrome client. */
    private class ChromeBridge extends android.webkit.WebChromeClient {
        final WebChromeClient client;

        ChromeBridge(WebChromeClient client) { this.client = client; }

        @Override
        public void onProgressChanged(android.webkit.WebView v, int newProgress) {
            client.onProgressChanged(WebView.this, newProgress);
        }
        @Override
        public void onReceivedTitle(android.webkit.WebView v, String title) {
            client.onReceivedTitle(WebView.this, title);
        }
        @Override
        public void onReceivedIcon(android.webkit.WebView v, Bitmap icon) {
            client.onReceivedIcon(WebView.this, icon);
        }
        @Override
        public void onReceivedTouchIconUrl(android.webkit.WebView v, String url, boolean precomposed) {
            client.onReceivedTouchIconUrl(WebView.this, url, precomposed);
        }
        @Override
        public void onShowCustomView(View customView, CustomViewCallback callback) {
            client.onShowCustomView(customView, callback::onCustomViewHidden);
        }
        @Override
        public void onHideCustomView() {
            client.onHideCustomView();
        }
        @Override
        public boolean onCreateWindow(android.webkit.WebView v, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
            // The X5 client fills an X5 transport; once it is sent, its web view goes into the host's.
            final WebViewTransport transport = new WebViewTransport();
            Message msg = Message.obtain(new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message m) {
                    // If the client sends the message without setting a web view, null goes into
                    // the host's transport. Otherwise the host receives the inner android web view
                    // of the created wrapper, not the wrapper itself.
                    WebView created = transport.getWebView();
                    ((android.webkit.WebView.WebViewTransport) resultMsg.obj).setWebView(created == null ? null : created.view);
                    resultMsg.sendToTarget();
                }
            }, 0, transport);
            return client.onCreateWindow(WebView.this, isDialog, isUserGesture, msg);
        }
        @Override
        public void onRequestFocus(android.webkit.WebView v) {
            client.onRequestFocus(WebView.this);
        }
        @Override
        public void onCloseWindow(android.webkit.WebView v) {
            client.onCloseWindow(WebView.this);
        }
        @Override
        public boolean onJsAlert(android.webkit.WebView v, String url, String message, JsResult result) {
            return client.onJsAlert(WebView.this, url, message, wrap(result));
        }
        @Override
        public boolean onJsConfirm(android.webkit.WebView v, String url, String message, JsResult result) {
            return client.onJsConfirm(WebView.this, url, message, wrap(result));
        }
        @Override
        public boolean onJsBeforeUnload(android.webkit.WebView v, String url, String message, JsResult result) {
            return client.onJsBeforeUnload(WebView.this, url, message, wrap(result));
        }
        @Override
        public boolean onJsPrompt(android.webkit.WebView v, String url, String message, String defaultValue, final JsPromptResult result) {
            return client.onJsPrompt(WebView.this, url, message, defaultValue, new com.tencent.smtt.export.external.interfaces.JsPromptResult() {
                public void confirm(String value) { result.confirm(value); }
                public void confirm() { result.confirm(); }
                public void cancel() { result.cancel(); }
            });
        }
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, android.webkit.GeolocationPermissions.Callback callback) {
            client.onGeolocationPermissionsShowPrompt(origin, callback::invoke);
        }
        @Override
        public void onGeolocationPermissionsHidePrompt() {
            client.onGeolocationPermissionsHidePrompt();
        }
        @Override
        public boolean onConsoleMessage(android.webkit.ConsoleMessage message) {
            return client.onConsoleMessage(new ConsoleMessage(message));
        }
        @Override
        public Bitmap getDefaultVideoPoster() {
            return client.getDefaultVideoPoster();
        }
        @Override
        public boolean onShowFileChooser(android.webkit.WebView v, final android.webkit.ValueCallback<Uri[]> callback, FileChooserParams params) {
            String[] types = params.getAcceptTypes();
            // Only the first accept type is passed, or "" when there is none. Capture becomes "*"
            // when enabled and "" otherwise. A single chosen Uri is wrapped in a one-element
            // array, and null stays null. True is always returned, so the host waits for this
            // callback instead of using its own chooser.
            client.openFileChooser(uri -> callback.onReceiveValue(uri == null ? null : new Uri[]{uri}),
                    types == null || types.length == 0 ? "" : types[0], params.isCaptureEnabled() ? "*" : "");
            return true;
        }

        private com.tencent.smtt.export.external.interfaces.JsResult wrap(final JsResult result) {
            return new com.tencent.smtt.export.external.interfaces.JsResult() {
                public void confirm() { result.confirm(); }
                public void cancel() { result.cancel(); }
            };
        }
    }
}

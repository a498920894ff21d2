package com.drarivik.browser;

import android.view.View;
import android.view.ViewGroup;

import com.drarivik.browser.core.glue.KWebView;
import com.drarivik.browser.entity.UrlEntity;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;

/**
 * One tab: its web view (driven by a KWebViewClientImpl), whether it shows the home page or a web
 * page, and the load state of that page (the URLs seen at start, title and finish, the loading
 * indicator, the scripts still to run).
 */
public class KTab {
    /** Told when a tab's page turns into or out of one of the app's own pages. */
    public interface ILocalStateChangedListener {
        void onLocalStateChanged(KTab tab, WebPageState state);

        /** Told when the app's own page (the news list) has finished loading its data. */
        void onLoadFinished();
    }

    private final MainController controller;
    private final KWebView webView;
    private final boolean homeTab;
    /** Opened by a page (window.open / target=_blank). */
    private final boolean newPage;
    private WebPageState state;
    private String url;
    private String startedUrl;
    private String finishedUrl;
    private String pageUrl;
    private String titleUrl;
    private boolean injectPending;
    private boolean scriptsPending;
    private boolean interactive;
    private boolean loading;
    private boolean progressVisible;
    private boolean canClose = true;
    private boolean certificateAccepted;
    private int errorCode;
    private String errorUrl;
    private View attachedView;

    public KTab(MainController controller, TabCreateParams params) {
        this.controller = controller;
        this.webView = new KWebView(controller.getContext());
        this.webView.setWebViewClient(new KWebViewClientImpl(controller, this));
        UrlEntity entity = params.url;
        this.newPage = (params.flags & 2) != 0;
        // A window a page opens gets its page through the opener, not a URL.
        this.homeTab = !newPage && (entity == null || entity.getUrl() == null || entity.getUrl().isEmpty());
        this.state = homeTab ? WebPageState.STATE_HOME_PAGE : WebPageState.STATE_WEB_PAGE;
        this.url = homeTab || entity == null ? null : entity.getUrl();
    }

    public KWebView getKWebView() {
        return webView;
    }

    /** Loads url in this tab's web view; the tab shows a web page from now on. */
    public void loadUrl(String url) {
        this.url = url;
        state = WebPageState.STATE_WEB_PAGE;
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    /** The tab shows the home page again; its web view keeps its history. */
    public void showHome() {
        state = WebPageState.STATE_HOME_PAGE;
        webView.setVisibility(View.GONE);
        controller.updateToolbar();
    }

    public String getUrl() {
        if (url == null && webView.getUrl() != null) {
            return webView.getUrl();
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void updateUrl(String url) {
        this.url = url;
        refreshState();
    }

    public String getTitle() {
        return isHome() ? null : webView.getTitle();
    }

    public void setStartedUrl(String url) {
        startedUrl = url;
    }

    public void setFinishedUrl(String url) {
        finishedUrl = url;
    }

    public void setPageUrl(String url) {
        pageUrl = url;
    }

    public void setTitleUrl(String url) {
        titleUrl = url;
    }

    public boolean isHome() {
        return state == WebPageState.STATE_HOME_PAGE;
    }

    public boolean isHomeTab() {
        return homeTab;
    }

    public boolean isNewPage() {
        return newPage;
    }

    public WebPageState getState() {
        return state;
    }

    public WebPageState getPageState() {
        return state;
    }

    public void setInjectPending(boolean pending) {
        injectPending = pending;
    }

    public boolean isInjectAllowed() {
        return injectPending;
    }

    public void setScriptsPending(boolean pending) {
        scriptsPending = pending;
    }

    public boolean hasPendingScripts() {
        return scriptsPending;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setLoadingState(boolean loading) {
        this.loading = loading;
        updateToolbar();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setProgressVisible(boolean visible) {
        progressVisible = visible;
    }

    public void setCanCloseFlag(boolean canClose) {
        this.canClose = canClose;
    }

    public void onLoadStart() {
        loading = true;
        progressVisible = true;
        errorCode = 0;
        updateToolbar();
    }

    public void finishLoad() {
        loading = false;
        progressVisible = false;
        updateToolbar();
    }

    /** The page stopped loading (finished, or the user stopped it). */
    public void stopLoading() {
        loading = false;
    }

    public void hideLoadingIndicator() {
        progressVisible = false;
    }

    public void onError(int code, String failingUrl) {
        errorCode = code;
        errorUrl = failingUrl;
    }

    public void onErrorPage() {
        loading = false;
        progressVisible = false;
        updateToolbar();
    }

    public void acceptCertificate() {
        certificateAccepted = true;
    }

    /** The page's injected script reports itself ready through a marked prompt. */
    public void handlePrompt(String message, JsPromptResult result) {
        interactive = true;
        result.confirm("");
    }

    /** Makes this tab the shown one. */
    public void activate() {
        controller.showTab(this);
    }

    /** Shows view over this tab's page, in place of an earlier one. */
    public void attachView(View view) {
        if (attachedView != null && attachedView.getParent() instanceof ViewGroup) {
            ((ViewGroup) attachedView.getParent()).removeView(attachedView);
        }
        attachedView = view;
        if (view.getParent() == null) {
            webView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Brings the address bar and toolbar in line with this tab when it is the current one. */
    public void refreshState() {
        if (controller.getTabController().getCurrentTab() == this) {
            controller.updateToolbar();
        }
    }

    public void updateToolbar() {
        controller.updateToolbar();
    }

    void destroy() {
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
        controller.updateTabsCount();
    }
}

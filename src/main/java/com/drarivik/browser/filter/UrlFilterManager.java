/*
 * The ad-block filter of the pages: a page with ad-block rules (UrlKeywordLookup) is filtered; its
 * requests that match a rule get an empty answer, and when it is ready its web view runs the block
 * script. It also keeps which web view shows which page, the info pages give of themselves and the
 * URLs that came from other apps.
 */
package com.drarivik.browser.filter;

import android.text.TextUtils;

import com.drarivik.base.utils.Logger;
import com.drarivik.browser.KTab;
import com.drarivik.browser.core.glue.KWebView;
import com.drarivik.browser.urlfilter.UrlKeywordLookup;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class UrlFilterManager {
    private static UrlFilterManager instance;
    private boolean enabled = true;
    private boolean pending;
    private String currentUrl;
    private final Map<KWebView, String> boundUrls = new WeakHashMap<KWebView, String>();
    private final Set<String> externalUrls = new HashSet<String>();
    private final Map<String, String[]> pageInfos = new HashMap<String, String[]>();

    public static synchronized UrlFilterManager getInstance() {
        if (instance == null) {
            instance = new UrlFilterManager();
        }
        return instance;
    }

    /** The page's key for its rules: the URL without query and fragment. */
    public static String filterUrl(String url) {
        return UrlKeywordLookup.pageKey(url);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isFilteredUrl(String url) {
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(UrlKeywordLookup.getInstance().lookup(url));
    }

    public boolean isTargetUrl(String url) {
        return isFilteredUrl(url);
    }

    public boolean isReady() {
        return !pending;
    }

    public boolean isFilterPending() {
        return pending;
    }

    public void onPageStart(String url, int type) {
        currentUrl = url;
        pending = true;
    }

    public void onPageReady(KWebView view, String url) {
        currentUrl = url;
    }

    public void onPageFinish(KWebView view) {
        pending = false;
    }

    public void bindUrl(KWebView view, String url) {
        boundUrls.put(view, url);
    }

    public void resetFilter(KWebView view) {
        boundUrls.remove(view);
        pending = false;
    }

    /** The block script of the current page. */
    public String getCurrentFilter() {
        return UrlKeywordLookup.getInstance().lookup(currentUrl);
    }

    public void setFilter(KWebView view, String filter) {
        if (view != null && !TextUtils.isEmpty(filter)) {
            view.evaluateJavascript(com.drarivik.browser.urlfilter.UrlEncoder.encode(filter), true);
        }
    }

    /** Links are loaded as they are: nothing is taken over. */
    public boolean handleUrl(KTab tab, String url) {
        return false;
    }

    /** An empty answer for a request that a rule of the page blocks, else null (load it). */
    public WebResourceResponse interceptRequest(KTab tab, String url) {
        String page = tab == null ? "" : filterUrl(tab.getUrl());
        if (UrlKeywordLookup.getInstance().matchBlockRule("request", url, page)) {
            return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
        }
        return null;
    }

    public void reportVisit(String url, String title, String description, String poster, int duration, int type) {
        Logger.debug("UrlFilterManager", "visit " + url);
    }

    public void setWebPageInfo(KWebView view, String url, String title, String description, String poster) {
        pageInfos.put(filterUrl(url), new String[] {title, description, poster});
    }

    public void checkUrl(String url) {
        Logger.debug("UrlFilterManager", "check " + url + " filtered " + isFilteredUrl(url));
    }

    public synchronized void markExternalUrl(String url) {
        externalUrls.add(url);
    }

    public synchronized void removeExternalUrl(String url) {
        externalUrls.remove(url);
    }
}

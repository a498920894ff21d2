/*
 * Stand-in for the Tencent X5 SDK (a renderer that can't be had): the X5 web settings, each handed on to the host
 * web view's android.webkit.WebSettings.
 */
package com.tencent.smtt.sdk;

public class WebSettings {
    /**
     * Only LOAD_DEFAULT is defined here, unlike the X5 SDK, which also has the other cache modes,
     * such as LOAD_NO_CACHE.
     */
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;

    /**
     * Each enum here holds a single constant, unlike the X5 SDK, whose enums match Android's full
     * sets. The setters below map a constant to the Android constant with the same name through
     * valueOf.
     */
    public enum LayoutAlgorithm { NARROW_COLUMNS }
    public enum PluginState { ON_DEMAND }
    public enum RenderPriority { HIGH }

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean on) { settings.setJavaScriptEnabled(on); }
    public void setLoadsImagesAutomatically(boolean on) { settings.setLoadsImagesAutomatically(on); }
    public void setTextZoom(int textZoom) { settings.setTextZoom(textZoom); }
    public void setDisplayZoomControls(boolean on) { settings.setDisplayZoomControls(on); }
    public void setCacheMode(int mode) { settings.setCacheMode(mode); }
    public void setAllowFileAccess(boolean on) { settings.setAllowFileAccess(on); }
    public void setLayoutAlgorithm(LayoutAlgorithm l) { settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(l.name())); }
    public void setSupportZoom(boolean on) { settings.setSupportZoom(on); }
    public void setBuiltInZoomControls(boolean on) { settings.setBuiltInZoomControls(on); }
    public void setUseWideViewPort(boolean on) { settings.setUseWideViewPort(on); }
    public void setSupportMultipleWindows(boolean on) { settings.setSupportMultipleWindows(on); }
    public void setLoadWithOverviewMode(boolean on) { settings.setLoadWithOverviewMode(on); }
    public void setAppCacheEnabled(boolean on) { settings.setAppCacheEnabled(on); }
    public void setAppCacheMaxSize(long size) { settings.setAppCacheMaxSize(size); }
    public void setDatabaseEnabled(boolean on) { settings.setDatabaseEnabled(on); }
    public void setDomStorageEnabled(boolean on) { settings.setDomStorageEnabled(on); }
    public void setUserAgentString(String ua) { settings.setUserAgentString(ua); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean on) { settings.setJavaScriptCanOpenWindowsAutomatically(on); }
    public void setDatabasePath(String path) { settings.setDatabasePath(path); }
    public void setAllowUniversalAccessFromFileURLs(boolean on) { settings.setAllowUniversalAccessFromFileURLs(on); }
    public void setGeolocationEnabled(boolean on) { settings.setGeolocationEnabled(on); }
    public void setPluginState(PluginState s) { settings.setPluginState(android.webkit.WebSettings.PluginState.valueOf(s.name())); }
    public void setRenderPriority(RenderPriority p) { settings.setRenderPriority(android.webkit.WebSettings.RenderPriority.valueOf(p.name())); }
}

/*
 * Connects one tab's web-engine callbacks to the browser's controller. It decides which
 * navigations leave the WebView for other apps, tracks per-page state as a load starts,
 * progresses, gets a title and finishes, and routes dialogs, popups, HTTP auth, geolocation and
 * file choosing through MainController. onPageStarted resets the per-page caches, the error code
 * and the script-pending flags. The progress, title and history callbacks then call injectScripts
 * and runPageScripts, which only do their main work while the WebView's URL equals the tab's URL.
 * The title and favicon caches stop repeat notifications to the controller within one page load,
 * and the static flags are shared by every instance.
 */
package com.drarivik.browser;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.drarivik.base.UrlConstants;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.http.NetworkUtils;
import com.drarivik.base.utils.DeviceUtils;
import com.drarivik.base.utils.FileUtils;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.StringUtils;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.base.app.AppState;
import com.drarivik.browser.urlfilter.UrlEncoder;
import com.drarivik.browser.filter.UrlFilterManager;
import com.drarivik.browser.urlfilter.UrlKeywordLookup;
import com.drarivik.browser.android.provider.HistoryProvider;
import com.drarivik.browser.secret.SecretSwitch;
import com.drarivik.browser.content.widget.infobar.FishUrlWarningInfoBar;
import com.drarivik.browser.content.widget.infobar.GeolocationInfoBar;
import com.drarivik.browser.content.widget.infobar.InfoBarContainer;
import com.drarivik.browser.core.apis.IKCookieManager;
import com.drarivik.browser.core.apis.IKCreateWindowParams;
import com.drarivik.browser.core.apis.IKHttpAuthHandler;
import com.drarivik.browser.core.apis.IKWebViewDataClient;
import com.drarivik.browser.core.glue.CreateWindowParams;
import com.drarivik.browser.core.glue.KWebView;
import com.drarivik.browser.core.glue.KWebViewClient;
import com.drarivik.browser.core.glue.NightModeManager;
import com.drarivik.browser.entity.UrlEntity;
import com.drarivik.browser.ThreadSafeStats;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.model.impl.manager.PageCacheManager;
import com.drarivik.browser.turbo.Turbo2SettingsManager;
import com.drarivik.browser.turbo.TurboDataManager;
import com.drarivik.browser.webdata.WebDataHelper;
import com.drarivik.browser.webui_interface.ScriptBindDispatch;
import com.drarivik.browser.view.controller.TabHistoryRecorder;
import com.drarivik.media.playlist.PlaylistUtils;
import com.drarivik.media_webview.InjectJSEx;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KWebViewClientImpl extends KWebViewClient implements
    IKWebViewDataClient {
  /**
   * When false, injectScripts, injectForTitle and runPageScripts return at once. It is static, so
   * flipping it affects the client of every tab.
   */
  public static boolean jsInjectionEnabled = true;

  /**
   * Static, so one value is shared by all instances; markInjectPending sets it back to true.
   */
  static boolean injectPending = true;

  private static String defaultValue = "";

  /**
   * Code from the most recent onReceivedError, with zero meaning no error. runPageScripts skips
   * the filter's page-ready work while it is nonzero, and onPageStarted clears it only when the
   * device is online.
   */
  private int errorCode = 0;

  final MainController mainController;
  final KTab tab;
  private final IKCookieManager cookieManager;
  /**
   * Last title reported to the controller per URL. saveTitle uses it to suppress duplicates, and
   * it is emptied on every page start.
   */
  private HashMap<String, String> titleCache = new HashMap<String, String>();
  /**
   * Last favicon per URL, filled by saveFavicon (which notifies the controller) and by
   * cacheFavicon (which does not). It is emptied on every page start.
   */
  private HashMap<String, Bitmap> iconCache = new HashMap<String, Bitmap>();
  /**
   * Keyed by view object; markViewReady stores 1 for a view when a non-home page starts.
   */
  private HashMap<Object, Integer> viewStates = new HashMap<Object, Integer>();
  private boolean pendingFlag = false;
  private KWebView.UrlLoadListener urlLoadListener;

  private Runnable popupRunnable = null;
  private String lastUrl = null;
  /**
   * When true, the next doUpdateVisitedHistory rebinds the URL filter to the view's current URL
   * and then clears the flag. onPageStarted resets it to false.
   */
  private boolean needsHistoryUpdate = false;

  /**
   * Static list filled by the block below, with "username" at index 0 and "password" at index 1.
   */
  static ArrayList<String> formFieldNames = new ArrayList<>();

  static {
    formFieldNames.add(0, "username");
    formFieldNames.add(1, "password");
  }

  /**
   * Tag set through setPendingTag and passed along with each history save and title record.
   */
  private String pendingTag = null;

  /**
   * Static list of https origins, filled once by the static block below.
   */
  private static List<String> trustedSites = new ArrayList<>();

  static {
    trustedSites.add("https://m.baidu.com");
    trustedSites.add("https://m.taobao.com");
    trustedSites.add("https://m.v.qq.com");
    trustedSites.add("https://m.yhd.com");
    trustedSites.add("https://zhidao.baidu.com");
    trustedSites.add("https://m.jd.com");
    trustedSites.add("https://h5.m.taobao.com");
    trustedSites.add("https://m.sogou.com");
    trustedSites.add("https://pan.baidu.com");
    trustedSites.add("https://luna.58.com");
    trustedSites.add("https://www.zhihu.com");
    trustedSites.add("https://kyfw.12306.cn");
    trustedSites.add("https://sina.cn");
    trustedSites.add("https://www.yahoo.com");
    trustedSites.add("https://cdn.optimizely.com");
    trustedSites.add("https://www.ibm.com");
    trustedSites.add("https://m.sohu.com");
    trustedSites.add("https://m.autohome.com.cn");
    trustedSites.add("https://didasudai.chainfin.com");
  }

  /**
   * Binds this client to exactly one controller and tab. The cookie manager is fetched once here
   * and synced whenever progress reaches 100.
   */
  public KWebViewClientImpl(MainController controller, KTab tab) {
    this.mainController = controller;
    this.tab = tab;
    this.cookieManager =
        BrowserEngine.getInstance().getCoreEnv().getCookieManager();
  }

  private void markViewReady(KWebView view) {
    viewStates.put(view, 1);
  }

  /**
   * Notifies the controller only of a new or changed icon for a URL. On first sight the cache
   * lookup gives null and Bitmap.sameAs(null) is false, so the icon is stored and reported; a
   * pixel-identical icon for the same URL is then ignored until clearCaches runs.
   */
  private void saveFavicon(final String url, final Bitmap favicon) {
    if (url == null || favicon == null) {
      return;
    }

    if (favicon.sameAs(iconCache.get(url))) {
      return;
    }

    iconCache.put(url, favicon);
    mainController.onFaviconUpdated(url, favicon);
  }

  /**
   * Same de-duplication as saveFavicon but with string equality. An empty URL or title is ignored,
   * so a page that reports a blank title never reaches the controller.
   */
  private void saveTitle(String url, String title) {
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
      return;
    }

    Logger.i("KWebViewClientImpl", "saveTitle url = " + url + "  title = " + title);

    String oriTitle = titleCache.get(url);

    if (title.equals(oriTitle)) {
      return;
    }

    titleCache.put(url, title);
    mainController.onTitleUpdated(url, title);
  }

  /**
   * Stores the icon without telling the controller. onPageStarted uses it for the home tab, where
   * no page-started notification is sent.
   */
  private void cacheFavicon(String url, Bitmap bitmap) {
    if (TextUtils.isEmpty(url) || bitmap == null) {
      return;
    }

    Logger.i("KWebViewClientImpl", "cache favicon for url " + url);
    iconCache.put(url, bitmap);
  }

  public static void markInjectPending() {
    injectPending = true;
  }

  /**
   * Called at every page start, so reloading a page with the same title and icon reports them to
   * the controller again.
   */
  private void clearCaches() {
    Logger.i("KWebViewClientImpl", "clear caches");
    titleCache.clear();
    iconCache.clear();
  }

  /**
   * Creates a new tab and hands its underlying WebView to the engine through the WebViewTransport
   * carried in the create-window message. If tab creation fails or the tab has no view, the
   * message is still sent, with no WebView set.
   */
  private void openNewWindow(boolean isDialog, IKCreateWindowParams params) {
    WebView.WebViewTransport transport = (WebView.WebViewTransport) params.getMessage().obj;

    TabCreateParams tabCreateParams = new TabCreateParams()
          .setSource(TabSource.FROM_ON_CREATE_WINDOW).setFlags(2);
    KTab newTab = mainController.createTab(tabCreateParams);
    if (newTab != null && newTab.getKWebView() != null) {
      transport.setWebView(newTab.getKWebView().getWebView());
    }

    // Must come after setWebView, because sending the message is what makes the engine read the
    // transport and attach the popup.
    params.getMessage().sendToTarget();
  }

  @Override
  public View getContentView() {
    return mainController.getMainView();
  }

  @Override
  public boolean shouldOverrideUrlLoading(String url) {
    Logger.i("KWebViewClientImpl", "shouldOverrideUrlLoading  url is: " + url);

    if (url.startsWith(UrlConstants.taobaoIntentUrl)) {
      return true;
    }

    // The case-insensitive comparison must read the tab's old URL, which is why the filter reset
    // comes before setUrl below.
    if (tab != null && !url.equalsIgnoreCase(tab.getUrl())) {
      UrlFilterManager.getInstance().resetFilter(tab.getKWebView());
    }

    if (tab != null) {
      tab.setUrl(url);
    }

    if (url.startsWith("wtai://wp/")) {
      // Only the "mc;" form is acted on. The "sd;" and "ap;" forms return false, and other wtai
      // URLs fall through to the checks below.
      if (url.startsWith("wtai://wp/mc;")) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"
              + url.substring("wtai://wp/mc;".length())));
        mainController.getContext().startActivity(intent);
        return true;
      } else if (url.startsWith("wtai://wp/sd;")) {
        return false;
      } else if (url.startsWith("wtai://wp/ap;")) {
        return false;
      }
    }
    // Launched as an external view intent. A missing handler is only logged, and the method still
    // returns true, so the WebView does not load it.
    if (url.startsWith("cmb://newsdetail/")) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      try {
        mainController.getContext().startActivity(intent);
      } catch (ActivityNotFoundException e) {
        Logger.e("KWebViewClientImpl", "open newsdetail error " + e);
      }
    } else if (url.startsWith("about:")) {
      return false;
    } else if (url.startsWith("intent:") && (url.indexOf(mainController.getContext()
          .getPackageName()) > 0)) {
      mainController.handleIntent(true, null);
    } else {
      // An enabled URL filter gets the first chance to consume the URL; if it does, nothing below
      // runs.
      if (UrlFilterManager.getInstance().isEnabled() && UrlFilterManager
            .getInstance().handleUrl(tab, url)) {
        return true;
      } else {
        if (urlLoadListener != null) {
          urlLoadListener.onLoadUrl(url);
        }


        Intent intent;
        try {
          // URI_INTENT_SCHEME parses both intent: URIs and ordinary URIs into an intent. A
          // malformed URI returns false so the WebView tries it itself.
          intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException ex) {
          Logger.w("KBrowser", "Bad URI " + url + ": " + ex.getMessage());
          return false;
        }
        // With the selector cleared here and the component cleared further down, the target is
        // chosen from the action, data and the BROWSABLE category, not from anything named in the
        // URL.
        intent.setSelector(null);

        ResolveInfo info = null;
        // Any resolution failure is swallowed and treated the same as finding no matching
        // activity.
        try {
          info = mainController.getContext().getPackageManager()
                .resolveActivity(intent, 0);
        } catch (Exception ignored) {
        }
        if (info == null) {
          String packagename = intent.getPackage();
          if (packagename != null && !packagename.equals("com.taobao.taobao")) {
            try {
              intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://search?q=pname:" + packagename));
              intent.addCategory(Intent.CATEGORY_BROWSABLE);
              mainController.getContext().startActivity(intent);
            } catch (Exception e) {
              Logger.e("KWebViewClientImpl", "open market error " + e);
            }
          }
        } else {
          if (url.startsWith("yundownload://")) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          }
          intent.addCategory(Intent.CATEGORY_BROWSABLE);
          intent.setComponent(null);
          // mms data is left to the WebView (false), while rtsp data is consumed without launching
          // anything (true).
          if (intent.getDataString() != null) {
            if (intent.getDataString().startsWith("mms://")) {
              return false;
            } else if (intent.getDataString().startsWith("rtsp://")) {

              return true;
            }
          }
          // View intents for file, ftp, http and https URLs stay in the WebView. Only other
          // resolvable schemes reach ThreadSafeStats below.
          if (Intent.ACTION_VIEW.equals(intent.getAction()) && (url.startsWith("file://") || url
                .startsWith("ftp://"))) {
            return false;
          }
          if (Intent.ACTION_VIEW.equals(intent.getAction()) && (url.startsWith("http://") || url
                .startsWith("https://"))) {
            return false;
          }

          ThreadSafeStats.getInstance().handleIntent(url, intent, mainController.getContext());
        }
      }
    }
    return true;
  }

  @Override
  public void onPageStarted(String url, Bitmap favicon) {
    SecretSwitch.getInstance().recordPage(tab.getKWebView(), url);

    Logger.i("KWebViewClientImpl", "onPageStarted  url is :" + url);

    // Cleared here and set in onReceivedError. onPageFinished only dispatches
    // ScriptBindDispatch.onPageFinished while it is still false, that is, when no error arrived
    // during the load.
    AppState.pageLoading = false;

    tab.setStartedUrl(url);
    UrlFilterManager.getInstance().setEnabled(true);
    UrlFilterManager.getInstance().onPageStart(url, 0);

    if (tab != null && tab.getKWebView() != null) {
      ScriptBindDispatch.onPageStarted(tab.getKWebView());
      UrlFilterManager.getInstance().bindUrl(tab.getKWebView(), url);
      if (tab.getKWebView().isSecureMode()) {
        tab.setScriptsPending(true);
        UrlFilterManager.getInstance().reportVisit(url, "", "", "", 0, 1);
      }
      InfoBarContainer infoBarContainer = tab.getKWebView()
            .getInfobarContainer();
      if (infoBarContainer != null) {
        infoBarContainer.clearForUrl(url);
      }
    }
    lastUrl = null;
    tab.setInjectPending(true);
    tab.setScriptsPending(true);

    tab.setTitleUrl(url);
    // An error code survives a page start while the device is offline, which keeps runPageScripts'
    // filter readiness work switched off for that page.
    if (errorCode != 0 &&
          NetworkUtils.isOnline(mainController.getContext())) {
      errorCode = 0;
    }

    needsHistoryUpdate = false;

    // Without this, a reload with an unchanged title or icon would be suppressed by saveTitle and
    // saveFavicon.
    clearCaches();

    WebDataHelper.init(tab.getKWebView());

    // Any popup task posted for the previous page is removed from the view so it cannot fire on
    // the new one.
    if (popupRunnable != null) {
      Logger.i("KWebViewClientImpl", "remove last popup:" + url);
      tab.getKWebView().removeCallbacks(popupRunnable);
      popupRunnable = null;
    }
    if (tab != null) {
      tab.setPageUrl(url);
    }
    PageCacheManager.getInstance().onPageLoaded(tab.getKWebView());
    if (tab.isHome()) {
      cacheFavicon(url, favicon);
      tab.updateUrl(url);
    } else {
      markViewReady(tab.getKWebView());
      if (tab.getKWebView() != null) {
        tab.getKWebView().setTag(false);
      }
      tab.setInteractive(false);
      if (tab != null) {
        tab.onLoadStart();
      }
      mainController.notifyUrlChanged(url);
      mainController.notifyPageStarted(tab, url, favicon);
    }
  }

  /**
   * Builds a path inside the app's private files directory and returns null when that file is
   * absent.
   */
  private String getUrlReportFilterPath(Context context) {
    String filePath = "/data/data/" + context.getPackageName();
    filePath += "/files/url_report_filter_words";
    if (!FileUtils.exists(filePath)) {
      return null;
    }
    return filePath;
  }

  /**
   * Errors are caught as Throwable and logged, so any read failure leaves the result as null.
   */
  final String readFilterWords() {
    String result = null;
    try {
      String filePath = getUrlReportFilterPath(KApplication.getInstance());
      result = FileUtils.readFile(filePath, "utf-8");
    } catch (Throwable t) {
      Logger.e("KWebViewClientImpl", "readJsContent fail " + t);
    }
    return result;
  }

  /**
   * Runs the report on TaskExecutor under a named task so onPageFinished is not blocked by it.
   */
  private void reportUrl(final String url) {
    TaskExecutor.execute(new Runnable() {
      @Override
      public void run() {
        UrlReport.Report(url, mainController.getContext());
      }
    }, "reportURL2Server");
  }

  @Override
  public void onPageFinished(String url) {
    Logger.i("KWebViewClientImpl", "onPageFinished url is :  " + url);

    reportUrl(url);

    int size;
    int limitSize = 0;
    if (tab != null) {
      tab.setFinishedUrl(url);
      if (!AppState.pageLoading) {
        ScriptBindDispatch.onPageFinished(tab.getKWebView());
      }

      tab.stopLoading();

      runPageScripts(url);
      tab.setCanCloseFlag(true);
      if (tab.isNewPage() && tab.getKWebView() != null && tab.getKWebView().isNavigating()) {
        tab.setProgressVisible(false);
      }

      tab.finishLoad();

      if (ConnectivityManager.isNetworkTypeMobile(mainController.getNetworkInfoHelper()
            .getNetworkType())) {
        long byteSize = TurboDataManager.getInstance().getTrafficData();
        byteSize = StringUtils.getTotalBytes(byteSize);
        size = (int) (byteSize / 1024.0f / 10);
        limitSize = Turbo2SettingsManager.getInstance().getLimit();
        if (size > limitSize) {
          PageCacheManager.getInstance().setCacheSize(size * 10);
          Turbo2SettingsManager.getInstance().setLimit(size);
        }
      } else {
        size = 0;
      }
      boolean isHome = tab.isHome();
      if (size <= limitSize) {
        PageCacheManager.getInstance().recordPage(tab.getKWebView(), url, isHome);
      }
      if (isHome) {
        return;
      }
    }
    mainController.notifyPageFinished(tab, url);
  }

  @Override
  public void onLoadResource(String url) {
    if ((url != null) && (url.length() > 0)) {
      if (tab != null) {
        tab.hideLoadingIndicator();
      }
    }
  }

  @Override
  public void onReceivedError(int code, String description, String failingUrl) {
    Logger.i("KWebViewClientImpl", "onReceivedError" + code + ",description:" + description +
          ",failingUrl:" + failingUrl);
    errorCode = code;
    AppState.pageLoading = true;

    tab.onError(code, failingUrl);
    tab.onErrorPage();

    if (!tab.isHome()) {
      tab.hideLoadingIndicator();
    }
  }

  @Override
  public void onFormResubmission(Message dontResend, Message resend) {

  }

  @Override
  public void doUpdateVisitedHistory(String visitedUrl, boolean isReload) {
    Logger.i("KWebViewClientImpl", "doUpdateVisitedHistory:" + visitedUrl + isReload);
    String host;

    if (tab.getKWebView() != null) {
      Logger.i("KWebViewClientImpl", "url:" + visitedUrl + " view.url:" + tab.getKWebView().getUrl() +
            " ori_url:" + tab.getKWebView().getOriginalUrl());
      if (visitedUrl.regionMatches(true, 0, "about:", 0, 6)) {
        return;
      }

      String url = visitedUrl;
      if (needsHistoryUpdate) {
        UrlFilterManager.getInstance().bindUrl(tab.getKWebView(),
              tab.getKWebView().getUrl());
        needsHistoryUpdate = false;
      }

      injectScripts(url, false);

      if (BrowserSettings.getInstance().isNightMode()) {
        NightModeManager.getInstance().applyToKWebView(tab.getKWebView(), true, false);
      }
      tab.getKWebView().setTag(true);

      url = tab.getKWebView().getUrl() == null ? url : tab.getKWebView().getUrl();


      tab.updateUrl(url);

      if (!PlaylistUtils.isPlaylistUrl(visitedUrl)) {

        String lastHost = UrlEntity.getHost(tab.getKWebView().getOriginalUrl());

        if (lastHost != null) {
          boolean userEnter = tab.getKWebView().getUserEnter();
          String originalHost = lastHost;
          if (UrlEntity.isTrustedUrl(visitedUrl)) {
            userEnter = false;
          }

          host = UrlEntity.getHost(visitedUrl);
          if (lastHost.equals(host)) {
            HistoryProvider.saveHistory(mainController.getContext()
                  .getContentResolver(), null, host, pendingTag, userEnter ? false : true);
            BrowserEngine.getInstance().getCoreEnv().getWebIconDatabase()
                  .retainIconForPageUrl(host);
          } else if (userEnter) {
            HistoryProvider.saveHistory(mainController.getContext()
                  .getContentResolver(), null, host, pendingTag, userEnter ? false : true);
            BrowserEngine.getInstance().getCoreEnv().getWebIconDatabase()
                  .retainIconForPageUrl(originalHost);
          } else {
            HistoryProvider.saveHistory(mainController.getContext()
                  .getContentResolver(), null, host, pendingTag, userEnter ? false : true);
            BrowserEngine.getInstance().getCoreEnv().getWebIconDatabase()
                  .retainIconForPageUrl(host);
          }
        }
      }
    }
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(String url) {
    if (url != null && url.startsWith("data:text/html;")) {
      final FishUrlWarningInfoBar fishUrlWarningInfoBar = new FishUrlWarningInfoBar();
      ThreadUtils.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Logger.i("redirect_scheme", " start this url  : " + tab.getUrl());
          tab.getKWebView().addInfobar(
                fishUrlWarningInfoBar.build());
        }
      });
      return null;
    }
    boolean videoFilter = false;
    if (tab == null || TextUtils.isEmpty(tab.getUrl()) || tab.getUrl().equals("about:blank") ||
          UrlFilterManager.getInstance().isFilteredUrl(tab.getUrl())) {
      videoFilter = true;
    }

    if (videoFilter) {
      return UrlFilterManager.getInstance().interceptRequest(tab, url.toLowerCase());
    } else {
      return null;
    }
  }

  @Override
  public void onTooManyRedirects(final Message cancelMsg, final Message continueMsg) {
    new AlertDialog.Builder(mainController.getContext())
          .setTitle(R.string.too_many_redirects_title)
          .setMessage(R.string.too_many_redirects_message)
          .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              continueMsg.sendToTarget();
            }
          }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        cancelMsg.sendToTarget();
      }
    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        cancelMsg.sendToTarget();
      }
    }).show();
  }

  @Override
  public void onReceivedSslError(SslErrorHandler sslErrorHandler, SslError sslError) {
    if (tab.isHome()) {
      sslErrorHandler.cancel();
    } else {
      if (mainController.isSslBypassed()) {
        tab.acceptCertificate();
        sslErrorHandler.proceed();
      } else {
        sslErrorHandler.cancel();
      }
    }
  }

  @Override
  public void onReceivedHttpAuthRequest(IKHttpAuthHandler httpAuthHandler, String host,
                                        String realm) {
    String username = null;
    String password = null;
    if (mainController.getTabController().getAuthStore() != null) {
      String[] credential = mainController.getTabController().getAuthStore().getCredentials(host, realm);
      if (credential != null && credential.length == 2) {
        username = credential[0];
        password = credential[1];
      }
    }

    if (username != null && password != null) {
      httpAuthHandler.proceed(username, password);
    } else {
      DialogManager.getInstance().show(mainController.getContext(), DialogType.HTTP_AUTH,
            new DialogRequest(httpAuthHandler, host, realm));
    }
  }

  @Override
  public boolean shouldOverrideKeyEvent(KeyEvent keyEvent) {

    return false;
  }

  @Override
  public void onUnhandledKeyEvent(KeyEvent event) {
    if (tab.isHome() || (tab.getKWebView() == mainController.getTabController()
          .getCurrentWebView())) {
      return;
    }
  }

  @Override
  public void onScaleChanged(float oldScale, float newScale) {

  }

  @Override
  public void onReceivedLoginRequest(String realm, String account, String args) {

  }

  @Override
  public void onProgressChanged(int newProgress) {
    if (!tab.isHome()) {
      if (tab != null) {
        tab.hideLoadingIndicator();
      }

      if (newProgress == 100) {
        cookieManager.sync();
      }

      mainController.updateToolbar();

      if (newProgress >= 20) {
        injectScripts(null, false);
      }

      if (newProgress >= 90) {
        runPageScripts(null);
      }
    }
  }

  @Override
  public void onReceivedTitle(String title) {
    if (tab.getKWebView() == null) {
      return;
    }
    Logger.i("KWebViewClientImpl", "onReceivedTitle:" + title);
    tab.setLoadingState(true);

    if (!tab.isHome()) {
      tab.hideLoadingIndicator();
    }

    String url = tab.getKWebView().getUrl();
    if (url != null && !url.contains("about:blank")) {
      if (mainController.isNewsUrl(url)) {
        mainController.getToolbar().refresh();
      } else if (mainController.isHomeUrl(url)) {
        mainController.getToolbar().refresh();
      }
    }

    mainController.notifyUrlChanged(url);

    saveTitle(url, title);

    TabHistoryRecorder.getInstance().recordTitle(title, url, pendingTag);

    injectScripts(url, true);

    if (BrowserSettings.getInstance().isNightMode()) {
      NightModeManager.getInstance().applyToKWebView(tab.getKWebView(), true, false);
      if (tab.getKWebView().getWebView() != null) {
        tab.getKWebView().getWebView().setBackgroundColor(Color.parseColor("#000000"));
      }
    } else {
      if (tab.getKWebView().getWebView() != null)
        tab.getKWebView().getWebView().setBackgroundColor(Color.WHITE);
      NightModeManager.getInstance().applyToKWebView(tab.getKWebView(), false, true);
    }
    injectForTitle(title);
  }

  @Override
  public void onReceivedIcon(Bitmap bitmap) {
    Logger.i("KWebViewClientImpl", "onReceivedIcon");
    if (tab.getKWebView() != null) {
      saveFavicon(tab.getKWebView().getUrl(), bitmap);
    }
  }

  @Override
  public void onReceivedTouchIconUrl(String url, boolean precomposed) {

  }

  @Override
  public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback cb) {
    onShowCustomViewWithOrientation(view,
          ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, cb);
  }

  @Override
  public void onShowCustomViewWithOrientation(View view, int requestedOrientation,
                                              IX5WebChromeClient.CustomViewCallback cb) {
    mainController.showCustomView(view, requestedOrientation, cb);
  }

  @Override
  public void onHideCustomView() {
    mainController.hideCustomView();
  }

  /**
   * Only on devices where DeviceUtils allows it. A hit on an anchor with a URL is opened as a new
   * tab through the controller, and true tells onCreateWindow not to let the engine build a
   * window.
   */
  private boolean handleLinkLongPress(WebView view) {
    if (DeviceUtils.isSupportLinkLongPress()) {
      WebView.HitTestResult result = view.getHitTestResult();
      if (result != null) {
        String url = result.getExtra();
        if (result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE
              && !TextUtils.isEmpty(url)) {
          mainController.openLink(url, 0, 0, TabSource.FROM_LINK);
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public boolean onCreateWindow(WebView view, final boolean isDialog,
                                final boolean isUserGesture, final Message resultMsg) {
    if (tab.isHome()) {
      return false;
    }

    if (handleLinkLongPress(view)) {
      return false;
    }

    if (mainController.getTabController().getTabCount() >= 100) {
      new AlertDialog.Builder(mainController.getContext())
            .setTitle(R.string.too_many_windows_dialog_title)
            .setMessage(R.string.too_many_windows_dialog_message)
            .setPositiveButton(R.string.ok, null)
            .show();
      return false;
    }

    final CreateWindowParams createWindowParams = new CreateWindowParams(view, resultMsg);
    if (isUserGesture) {
      openNewWindow(isDialog, createWindowParams);
      return true;
    } else if (!BrowserSettings.getInstance().isPopupBlocked()) {
      DialogInterface.OnClickListener allowListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          openNewWindow(isDialog, createWindowParams);
        }
      };

      DialogInterface.OnClickListener blockListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
      };

      AlertDialog.Builder builder = new AlertDialog.Builder(mainController.getContext())
            .setTitle(R.string.attention)
            .setMessage(R.string.popup_window_attempt)
            .setPositiveButton(R.string.allow, allowListener)
            .setNegativeButton(R.string.block, blockListener)
            .setCancelable(false);

      Dialog dialog = builder.create();
      dialog.show();
      return true;
    }
    return false;
  }

  @Override
  public void onRequestFocus() {

  }

  @Override
  public void onCloseWindow() {
    int currentIndex = mainController.getTabController().indexOf(tab);
    if (mainController.getTabController().getTabCount() > 1) {
      mainController.getTabController().closeTab(currentIndex);
    } else {
      if (tab != null) {
        tab.stopLoading();
        tab.setCanCloseFlag(false);
      }
      mainController.closeTabFully(tab);
    }
  }

  @Override
  public boolean onJsAlert(String url, String message, JsResult result) {
    return DialogManager.getInstance().show(mainController.getContext(),
          DialogType.JS_ALERT, new DialogRequest(url, message, null, result));
  }

  @Override
  public boolean onJsConfirm(String url, String message, JsResult result) {
    return DialogManager.getInstance().show(mainController.getContext(),
          DialogType.JS_CONFIRM, new DialogRequest(url, message, null, result));
  }

  @Override
  public boolean onJsPrompt(String url, String message, String defaultValue, JsPromptResult result) {
    // The injected ready script calls prompt() with this marker to reach the tab
    if ("3.1415926535".equals(defaultValue)) {
      tab.handlePrompt(message, result);
      return true;
    }
    return DialogManager.getInstance().show(mainController.getContext(),
          DialogType.JS_PROMPT, new DialogRequest(url, message, null, result));
  }

  @Override
  public boolean onJsBeforeUnload(String url, String message, JsResult result) {
    if (tab.getKWebView() != null && tab.getKWebView().isNavigating()) {
      return false;
    }
    result.confirm();
    return true;
  }

  @Override
  public void onGeolocationPermissionsShowPrompt(String origin,
                                                 GeolocationPermissionsCallback callback) {
    if (!BrowserSettings.getInstance().isLocationAllowed()) {
      if (tab != null && tab.getKWebView() != null) {
        InfoBarContainer infoBarContainer = tab.getKWebView()
              .getInfobarContainer();
        if (infoBarContainer != null) {
          infoBarContainer.addInfoBar(new GeolocationInfoBar(
                callback, origin, mainController.getContext()).build());
        }
      }
    } else {
      callback.invoke(origin, true, true);
    }
  }

  @Override
  public void onGeolocationPermissionsHidePrompt() {

  }

  @Override
  public boolean isFullscreenAllowed() {
    return false;
  }

  @Override
  public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
    return false;
  }

  @Override
  public Bitmap getDefaultVideoPoster() {
    return null;
  }

  @Override
  public void onFileChooserPaths(ValueCallback<String[]> valueCallback) {

  }

  @Override
  public void openFileChooser(ValueCallback<Uri> uri, String acceptType,
                              String capture) {
    if (tab.isHome()) {
      uri.onReceiveValue(null);
    } else {
      FileUtils.chooseFile(mainController.getUploadContext(), uri, acceptType, capture);
    }
  }

  @Override
  public void setPendingTag(String tag) {
    pendingTag = tag;
  }

  /**
   * Builds one script that calls back into Java once the DOM is ready: right away if readyState is
   * interactive or complete, otherwise on DOMContentLoaded, whose listener removes itself after
   * firing once. The callback uses captureReady on the injected object when it exists, and
   * otherwise falls back to a prompt carrying the JSON payload and the marker that onJsPrompt
   * recognises. The pieces must stay in this order so jesion is assigned before the final
   * __setReady___() call can use it.
   */
  private void injectReadyScript() {
    String readyScript0 = "var jesion = {\"class_name\": \"com.drarivik.browser.KInjectionJavaScriptObject\", \"params\": {\"function_name\": \"captureReady\"}, \"sync\": false}; ";
    String readyScript1 = "function __javaReady___() { "
        + "  if (\"undefined\" === typeof(__injectionJavaScriptObject___)) "
        + "    prompt(JSON.stringify(jesion), \"3.1415926535\"); "
        + "  else  " + "    __injectionJavaScriptObject___.captureReady(); "
        + "} ";
    String readyScript2 = "function __contentReady___() { "
        + "  __javaReady___(); "
        + "  document.removeEventListener(\"DOMContentLoaded\", __contentReady___, false); "
        + "}; ";
    String readyScript3 = "function __setReady___() { "
        + " if (document.readyState === \"loading\" || document.readyState === \"uninitialized\") { "
        + "   document.addEventListener(\"DOMContentLoaded\", __contentReady___, false); "
        + " } else if (document.readyState === \"interactive\" || document.readyState === \"complete\") { "
        + "   __javaReady___(); " + " } " + "}; ";
    String readyLast = " __setReady___();";
    String readyScript = readyScript0 + readyScript1 + readyScript2
        + readyScript3 + readyLast;
    tab.getKWebView().evaluateJavascript(readyScript, false);
  }

  public void injectScripts(String url, boolean pageFinish) {
    if (!jsInjectionEnabled) {
      return;
    }
    KWebView view = tab.getKWebView();
    if (view == null) {
      return;
    }

    if (url == null) {
      url = view.getUrl();
    }

    String tabUrl = tab.getUrl();

    if (!tab.isInjectAllowed()) {
      return;
    }
    if (TextUtils.isEmpty(url) || !url.equals(tabUrl)) {
      return;
    }
    injectReadyScript();
    InjectJSEx.injectVideoMonitor(mainController.getContext(), tab.getKWebView());

    tab.setInjectPending(false);
  }

  /**
   * A title containing the listed substring gets the video tag fix injected; empty titles are
   * ignored.
   */
  public void injectForTitle(String title) {
    if (!jsInjectionEnabled) {
      return;
    }
    if (TextUtils.isEmpty(title)) {
      return;
    }
    if (title.indexOf("草榴社區") != -1) {
      InjectJSEx.injectFixVideoTag(mainController.getContext(), tab.getKWebView());
    }
  }

  /**
   * Has two parts. The filter work runs at most once per page: it needs a URL matching the tab URL
   * and pending scripts, and it clears the pending flag first so later progress events skip it.
   * The touch-event and device-info injection below runs on every call that has a view and a URL.
   */
  public void runPageScripts(String url) {
    if (!jsInjectionEnabled) {
      return;
    }
    KWebView view = tab.getKWebView();
    if (view == null) {
      return;
    }

    if (url == null) {
      url = view.getUrl();
    }

    String tabUrl = tab.getUrl();

    if (!TextUtils.isEmpty(url) && url.equals(tabUrl) && tab.hasPendingScripts()) {

      tab.setScriptsPending(false);
      // Page-ready and filter application are skipped after an error on this page, but
      // onPageFinish below still runs.
      if (errorCode == 0) {
        UrlFilterManager.getInstance().onPageReady(tab.getKWebView(), url);
      }
      if (errorCode == 0) {
        if (UrlFilterManager.getInstance().isEnabled()) {
          if (UrlFilterManager.getInstance().isFilteredUrl(url)) {
            // The current filter is applied unless one is already pending. Any keyword script
            // looked up for the URL is encoded and evaluated in the page.
            if (!UrlFilterManager.getInstance().isFilterPending()) {
              UrlFilterManager.getInstance().setFilter(tab.getKWebView(),
                    UrlFilterManager.getInstance().getCurrentFilter());
            }
            String result = UrlKeywordLookup.getInstance().lookup(url);
            if (!TextUtils.isEmpty(result)) {
              view.evaluateJavascript(UrlEncoder.encode(result), true);
            }
          }
        }
      }

      UrlFilterManager.getInstance().onPageFinish(tab.getKWebView());
    }
    if (view != null && url != null) {
      KInjectJSTouchEventObject.inject(mainController.getContext(),
            tab.getKWebView());
      DeviceInfo.injectInfo(mainController.getContext(), tab.getKWebView());

    }
  }

  /**
   * The listener is told of a URL in shouldOverrideUrlLoading just before intent parsing, only for
   * URLs that no earlier branch consumed.
   */
  public void setUrlLoadListener(KWebView.UrlLoadListener urlLoadListener) {
    this.urlLoadListener = urlLoadListener;
  }
}

package com.drarivik.browser.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.sdk.NewsSdk;
import com.cmcm.onews.util.NetworkUtil;
import com.google.android.collect.Lists;
import com.google.android.collect.Maps;
import com.drarivik.base.ApiCompatibilityUtils;
import com.drarivik.base.BaseManager;
import com.drarivik.base.ui.ToastHelper;
import com.drarivik.base.utils.AppEnvUtils;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.DeviceUtils;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.SystemUtils;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.KApplication;
import com.drarivik.browser.MainController;
import com.drarivik.browser.R;
import com.drarivik.browser.TabSource;
import com.drarivik.browser.WebPageState;
import com.drarivik.browser.ad.KSGeneralAdInNewsList;
import com.drarivik.browser.android.provider.BookmarkHelper;
import com.drarivik.browser.core.glue.NightModeManager;
import com.drarivik.browser.home.recommend.HomeRecommendManager;
import com.drarivik.browser.home.view.HomeView;
import com.drarivik.browser.login.model.LoginState;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.news.comment.Comment;
import com.drarivik.browser.news.comment.CommentUtils;
import com.drarivik.browser.news.comment.ReplyComment;
import com.drarivik.browser.news.dislike.DislikeReasonManager;
import com.drarivik.browser.news.screenlocknews.activity.LockNewsDetailActivity;
import com.drarivik.browser.news.screenlocknews.activity.LockNewsImageGalleryActivity;
import com.drarivik.browser.news.sdk.ReportCollector;
import com.drarivik.browser.news.sdk.SDKNewsManager;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.screen.ImageGalleryActivity;
import com.drarivik.browser.service.NotificationService;
import com.drarivik.browser.service.NotificationType;
import com.drarivik.browser.share.QqShare;
import com.drarivik.browser.share.ShareTarget;
import com.drarivik.browser.share.WechatFriendShare;
import com.drarivik.browser.share.WechatShare;
import com.drarivik.browser.share.WeiboShare;
import com.drarivik.browser.ui.widget.ShareDialog;
import com.drarivik.browser.url.UrlTypeParser;
import com.drarivik.browser.view.impl.ShareHelper;
import com.drarivik.download.DownloadManager;
import com.drarivik.download.DownloadTaskInfo;
import com.drarivik.download.NetworkState;
import com.drarivik.download.NetworkType;
import com.drarivik.media.utils.MediaLogger;
import com.drarivik.smallplayer.Interface.NewsCallback;
import com.tencent.mtt.miniqb.base.ui.X5WebFrame;
import com.tencent.smtt.export.external.interfaces.IX5ScrollListener;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import smartisanos.api.OneStepHelper;
import android.os.Build;
import android.webkit.JavascriptInterface;
import com.drarivik.base.UrlConstants;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.StatusBarTinter;
import com.drarivik.browser.news.report.NewsReportSender;
import com.drarivik.browser.service.PushServiceAssist;
import com.drarivik.media.major.builder.LivePlayInfoBuilder;
import com.drarivik.media.major.factory.PlayParamsFactory;
import com.drarivik.media.major.model.PlayParams;
import com.drarivik.media.major.utils.PlayerLauncher;
import com.drarivik.media.utils.NetworkUtils;
import com.drarivik.smallplayer.activity.NewsDetailPlayerActivity;

public class NewsDetailView extends FrameLayout implements View.OnClickListener, StayTimeChecker, NotificationService.Listener {
    /**
     * The host view this page came from; setDetailType, loadReadMore, navigation back and the
     * share URL logic all go through it, so setLocalView must be called before those.
     */
    KNewsLocalWebView localWebView;
    /**
     * Index handed to loadNews as searchIndex; reloadDetail and showDetail pass it on unchanged,
     * so every article opened from inside this page keeps the index of the first one.
     */
    int listIndex;
    private TextView errorTitleView;
    private TextView errorSubtitleView;
    private TextView retryButton;
    private View networkErrorView;
    private View retryPanelView;
    private View failView;
    /**
     * The list item being shown, set by loadNews. Many methods read it without a null check, so
     * loadNews with a non-null item must run before rendering, sharing or opening comments.
     */
    NewsItem currentItem;
    public String newsColumn;
    /**
     * The "from" entry of the detailFrom map given to loadNews. loadNews, renderNews, shareWithApp
     * and goToBack all call equals on it, so the map must hold a "from" value.
     */
    String fromSource;
    String backText;
    private TextView publishInfoView;
    private ImageView shareButton;
    private ImageView readMoreButton;
    /**
     * The container inside the inflated loading layout that holds the topic web view and the
     * progress layout; only set in newsDetailLink mode.
     */
    FrameLayout webContainer;
    LinearLayout loadingLayout;
    LinearLayout progressLayout;
    /**
     * The web view used in newsDetailLink mode, taken from the loading layout by
     * createTopicWebView. resetDetail destroys it and clears the whole view before building the
     * next page.
     */
    NewsWebView topicWebView;

    /**
     * Set on the topic web view in inflateLoadingLayout.
     */
    private View.OnLongClickListener longClickListener = new NewsDetailView$22(this);
    /**
     * The main web view for every detail type except newsDetailLink. Callers that only need some
     * web view should use getWebView, which falls back to topicWebView.
     */
    NewsWebView webView;
    /**
     * Display density read in onFinishInflate; adjustErrorLayout multiplies dp values by it, so it
     * must be set before the first layout adjustment.
     */
    private float density;
    LinkedList<String> pendingKeywords = new LinkedList<String>();

    /**
     * The fetched article, set by renderNews and cleared by resetDetail. Getters such as
     * getCommentCount and buildShareIntent try it first and fall back to currentItem while it is
     * null.
     */
    NewsArticle currentNews;
    /**
     * Created in renderNews on the main looper just before delayedRunnable is posted to it.
     */
    private Handler handler = null;

    // hides related/ad elements on article pages and reports embedded video to the page bridge
    String clearElementsScript = "var relativeH=-1;console.log('123 start');function clearElements(){try{console.log('ddddd');if(document.URL.indexOf('toutiao.com')>-1){var l=$('.hide-elements');var h=$('.unfold-btn');var c=$('.unfold-field');typeof(gaevent)=='function'&&gaevent('event','article','open');l&&l.removeAttr('class');var e5=$('.article-content');var e6=$('.banner-bg');c&&c.hide();c&&c.remove();e5&&e5.height('auto');e6.hide();var e1=$('#relate-news');var e2=$('.fixed-btn-group');var e3=$('.comment-app-download');var e4=$('.article_link.image_link');var e5=$('.detail-ad.box-content');e1&&e1.hide();e2&&e2.hide();e3&&e3.hide();e4&&e4.hide();e5&&e5.hide()}else{console.log('1111');var e4=document.getElementById('toutiaoRelateArticle');console.log('e4 = '+e4);if(e4){relativeH=e4?e4.offsetTop:-1;console.log('relativeH = '+relativeH);e4&&(e4.style.display='none')}else{relativeH=document.body.offsetHeight}}}catch(e){console.log('\u5f02\u5e38\uff1a'+e)}return 0}function testIsHaveVideo(){var vs=document.getElementsByTagName('video');console.log(vs.length);if(vs.length>0&&window['news']&&typeof(window['news'].hasVideo)=='function'){window['news'].hasVideo()}}clearElements();testIsHaveVideo();";

    /**
     * Package name checked by shareWithApp through getPackageName before a "wechat" share goes
     * ahead.
     */
    private final String wechatPackage = "com.tencent.mm";
    private final int wechatVersionCode = 10720;
    /**
     * wechatShare and wechatFriendShare are built by getShareableApp, which renderNews calls;
     * shareWithFile uses these fields for the "wechat" and "wechat-friend" ids, so a render must
     * have happened first.
     */
    private WechatShare wechatShare;
    private WechatFriendShare wechatFriendShare;

    private NewsCallback newsCallback;

    /**
     * Start of the current stay interval in milliseconds. resetStayTime, onResumeDetail and
     * resumeWebTimers set it; recordStayTime sets it to 0 after reporting, so a second pause
     * without a resume reports no new duration.
     */
    private long lastResumeTime;
    protected String[] detailPageNames = new String[]{
            FromPage.detailpage_relative.name(),
            FromPage.detailpage_flip.name(),
            FromPage.notifycation.name(),
            FromPage.message.name()
    };
    /**
     * Font mode handed to the page by getFont. It starts at 2, is replaced by NewsManager's
     * setting in createWebView and can be changed by the page through changDetailFont.
     */
    int webViewMode = 2;
    /**
     * 0 after resetDetail; showLoadFailure sets -100. getEgressPercent returns -100 while it is
     * -100 and 100 for any positive value.
     */
    int readState = 0;
    /**
     * relatedShown and topicShown gate the show reports that recordStayTime sends for
     * visibleNewsList and visibleTopicList; showRecommandNews sets relatedShown and
     * loadRelatedNews clears it.
     */
    boolean relatedShown = false;
    boolean topicShown = false;
    /**
     * Set by the bridge's playVideo. While true, recordStayTime does nothing at all;
     * onResumeDetail clears it without restarting the stay timer.
     */
    boolean videoPlayerCalled = false;
    int scrollCheckpoint = 0;
    int scrollMark = 0;
    float scrollRatio = 0.0f;

    int newsExtraType;
    /**
     * Stored by setOnDetailLoadedListener.
     */
    NewsDetailView$OnDetailLoadedListener detailLoadedListener;
    int scrollBase = 0;

    boolean needReload = false;

    /**
     * isJumping and jsCallbackUrl are cleared both by navigateBack and by resetDetail.
     */
    boolean isJumping = false;
    String jsCallbackUrl;
    /**
     * Cleared by onCommentEntry and jumpToComments before the comment area opens.
     */
    String commentTarget;

    /**
     * isLoaded, pendingRefresh and cachedJson are reset by resetDetail; renderNews also clears
     * pendingRefresh and cachedJson for a freshly fetched article but leaves them for a cached
     * one.
     */
    boolean isLoaded = false;
    /**
     * Content id of currentItem, set by loadNews. It keys the local liked, disliked and stepped
     * state in NewsManager, the newsIndexMap lookups and most report maps.
     */
    String newsId = "";
    boolean pendingRefresh = false;
    String cachedJson = "";
    /**
     * When true, buildShareIntent and shareToWeixin take the title from topicWebView instead of
     * the article; resetDetail clears it for a newsDetailLink page.
     */
    boolean useTopicTitle = false;

    /**
     * Ad list whose click and exposure the page reports through adClicked and adExposured; both
     * check it for null first.
     */
    KSGeneralAdInNewsList newsAdList;

    /**
     * The read percent that getEgressPercent reports for picDetail pages instead of measuring the
     * web view; resetDetail sets it to 0.
     */
    int picScrollPercent = 0;
    /**
     * True by default; loadNews clears it from the state of currentItem.getNews(), and the page
     * can change it through setCommentEnabled. recordStayTime sends topic show reports only while
     * it is false.
     */
    boolean commentEnabled = true;
    /**
     * While set, navigateBack asks the page to leave its comment area instead of going back in
     * history, and canNavigateBack reports true.
     */
    boolean inCommentArea = false;
    boolean detailEnabled = true;

    /**
     * Chooses the template in buildDetailUrl, the render callback in renderNews and how loading,
     * reporting and comments behave; resetDetail and setDetailType change it.
     */
    NewsDetailType detailType = NewsDetailType.newsDetail;
    /**
     * Obtained in showCommentView2; loadNews and release reset it, and setNightMode passes the
     * mode on to it.
     */
    private CommentManager commentManager;

    /**
     * Only cleared, by resetStayTime.
     */
    private HashMap<String, Long> loadStartTimes = new HashMap<String, Long>();

    private int pendingCount = 0;
    /**
     * newsList holds items in insertion order and newsIndexMap maps each content id to its
     * position as a decimal string. Entries are only appended, so a stored position stays valid:
     * adding A then B gives {"A":"0","B":"1"}.
     */
    private List<NewsItem> newsList = new ArrayList<NewsItem>();
    private HashMap<String, String> newsIndexMap = new HashMap<String, String>();
    /**
     * Content id to ctype, filled from and written back to the "news_cache_pref" preferences by
     * loadTypeCache and saveTypeCache.
     */
    HashMap<String, String> cachedTypeMap = new HashMap<String, String>();

    /**
     * Attached to the X5 extension of each new web view in resetDetail.
     */
    private IX5ScrollListener scrollListener = new NewsDetailView$1(this);
    /**
     * loadNews stores 1 when its from argument is 1 and 0 for any other value; renderNews passes
     * it to the page as "locationType".
     */
    int locationType = 0;
    int delayMillis = 0;
    private Runnable delayedRunnable;
    /**
     * Page progress: 0 after reset or back navigation, 1 once the template called start(), 2 once
     * loadDetailContent requested the article, 3 once content was handed to the page.
     * recordStayTime reports duration only at 3 or above.
     */
    int loadStatus = 0;
    /**
     * Related news the page can show. showDetailWithExtra looks clicked ids up here,
     * showRecommandNews reads it by index and recordStayTime sends a show report for every entry.
     */
    List<NewsItem> visibleNewsList;
    List<NewsItem> visibleTopicList;
    List<NewsItem> relatedNewsList;

    /**
     * The four Euro Cup lists that getEuroCupMoreList_RenderHTML serves from memory by ctype
     * value: 2 uses topicItems, 512 newsItems, 1 recommendItems and any other bannerItems.
     * loadNews clears them for a topic detail page.
     */
    List<NewsItem> newsItems = new ArrayList<NewsItem>();
    List<NewsItem> topicItems = new ArrayList<NewsItem>();
    List<NewsItem> recommendItems = new ArrayList<NewsItem>();
    List<NewsItem> bannerItems = new ArrayList<NewsItem>();
    /**
     * True until getEuroCupMoreList_RenderHTML serves a list from memory; passed to
     * loadRemoteEurocup, and fetchRelated runs only while it is true.
     */
    boolean isFirstPage = true;
    /**
     * Frame that wraps the web view in X5 mode; resetDetail adds this frame instead of the bare
     * web view.
     */
    X5WebFrame x5Frame;

    // the list row the page was opened from, and what the page script tells through the "news" bridge
    int listPosition;
    /**
     * openTabWithExtra acts only while this is false and sets it on the first accepted call.
     */
    boolean sourceClicked;
    /**
     * With preloadedNewsId, makes start() skip the fetch and re-render currentNews when the
     * preloaded id equals newsId.
     */
    boolean preloaded;
    String preloadedNewsId = "";
    int maxPicShown;
    /**
     * Ctypes that getEuroCupMoreList_RenderHTML has already handled; a later call with the same
     * ctype skips the in-memory lists and requests from the server.
     */
    Set<String> loadedCtypes = new HashSet<String>();
    float screenCount;
    boolean recNewsReceived;
    /**
     * readProgress, readDepth and screenCount are overwritten by onPageScroll with the "read",
     * "deep" and "screen" values the page sends.
     */
    int readProgress;
    int readDepth;
    int rankType;
    boolean openedLocally;
    String localUrlParam;
    boolean hasVideo;
    /**
     * Bottom edge of the viewport in pixels, scrollY plus measured height, recorded when the page
     * calls onShowEgress.
     */
    int egressPosition;
    int commentPosition;
    boolean commentPageShown;
    String commentJson;
    boolean commentBarEnabled = true;
    /**
     * Rebuilt by onPageRecNews from the "data" array the page sends.
     */
    List<NewsItem> pageRecNews;
    /**
     * Set together by setShareInfo; setLockNewsShare overwrites shareUrl with the raw share data
     * of a lock-screen page.
     */
    String shareUrl;
    String shareTitle;
    String shareImageUrl;

    /**
     * Static forwarders that give code outside the instance, such as JSInterface, access to the
     * private renderNews, showGallery, loadTopicNews, showCommentView2, showNewsMeta and
     * addNewsWithSubItems.
     */
    static void renderNews(NewsDetailView view, NewsArticle news, boolean isCachedNews) {
        view.renderNews(news, isCachedNews);
    }

    static void showPicGallery(NewsDetailView view, String url, int index) {
        view.showGallery(url, index);
    }

    static void requestEuroCupMoreList(NewsDetailView view, String topicId, NewsItem item, String cType) {
        view.loadTopicNews(topicId, item, cType);
    }

    static void showCommentView2(NewsDetailView view, String topic, String from, String _from, boolean focus) {
        view.showCommentView2(topic, from, _from, focus);
    }

    static void access$7100(NewsDetailView view, NewsItem news) {
        view.showNewsMeta(news);
    }

    static void addNewsWithSubItems(NewsDetailView view, List list) {
        view.addNewsWithSubItems(list);
    }

    public NewsDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // recordStayTime only reports while pageState is STATE_LOCAL_PAGE, so the page starts in
        // that state.
        pageState = WebPageState.STATE_LOCAL_PAGE;
        newsCallback = new NewsDetailView$14(this);
    }

    public NewsDetailType getCurrentNewsDetailType() {
        return detailType;
    }

    /**
     * Binds the error views from the inflated layout; the reload button and the view itself route
     * clicks to onClick. density must be read before adjustErrorLayout, which scales its margins
     * by it.
     */
    @Override
    protected void onFinishInflate() {

        failView = findViewById(R.id.failview);
        networkErrorView = findViewById(R.id.network_error_mask_view);
        retryPanelView = findViewById(R.id.retry_panel_view);
        errorTitleView = (TextView) findViewById(R.id.error_title_view);
        errorSubtitleView = (TextView) findViewById(R.id.error_subtitle_view);
        retryButton = (TextView) findViewById(R.id.reload_button);
        retryButton.setOnClickListener(this);

        density = getResources().getDisplayMetrics().density;
        adjustErrorLayout();
        setOnClickListener(this);
    }

    /**
     * Inside the comment area, back leaves that area through the page script and keeps history;
     * otherwise the frame or web view goes back one entry and the load state is reset so the
     * earlier page can signal start() again.
     */
    public void navigateBack() {
        if (inCommentArea) {
            this.inCommentArea = false;
            webView.loadUrl("javascript:jumpOutCommentArea()");
        } else {
            if (KApplication.isX5Enabled) {
                x5Frame.back(true);
            } else {
                webView.goBack();
            }

            loadStatus = 0;
            isJumping = false;
            jsCallbackUrl = null;
        }
    }

    /**
     * False without a web view; true inside the comment area even when history is empty, so that
     * back can leave the area.
     */
    public boolean canNavigateBack() {
        return webView != null ? (inCommentArea ? true : webView.canGoBack()) : false;
    }

    /**
     * Rebuilds the from map from the values saved by the last loadNews and repeats the reset,
     * stay-time and load sequence of showDetail for the same item; currentItem must be set.
     */
    public void reloadDetail() {
        HashMap<String, String> detailFroms = new HashMap<String, String>();
        detailFroms.put("from", fromSource);
        detailFroms.put("backtext", backText);
        detailFroms.put("column", newsColumn);
        resetDetail(currentItem.getDetailType());
        resetStayTime();
        loadNews(currentItem, detailFroms, listIndex, locationType);
    }

    /**
     * Only newsDetail pages are told about a back press, through their page callback; other detail
     * types ignore it.
     */
    public void notifyWebBack() {
        String cType = currentItem == null ? "null" : currentItem.getCType();
        Logger.debug("NewsDetailView", "notifyGoBack cType:" + cType + " newsDetailType:" + detailType);
        if (webView != null) {
            if (detailType == NewsDetailType.newsDetail) {
                webView.loadUrl("javascript:window.__ksnews_callback_on_back()");
            }
        }
    }

    /**
     * comment entry
     *
     * @param shareDialog
     */
    public void onCommentEntry(ShareDialog shareDialog) {

        // Clearing the target makes the comment view open as a plain comment rather than a reply.
        commentTarget = null;

        // A null ctype or "0x200" sends the page script to its own comment area; any other ctype
        // opens the native comment view with input focus. showCommentView2 calls equals on the
        // ctype, so routing null ctypes to the script also keeps it away from there.
        boolean shouldReport = false;
        if (currentItem.getCType() == null || currentItem.getCType().equals("0x200")) {
            shouldReport = true;
        }

        if (shouldReport) {
            if (webView != null) {
                webView.loadUrl("javascript:jumpToCommentAreaShowComment()");
            }
        } else {
            showCommentView2(null, null, null, true);
        }

        // Only entries from the toolbar are logged, with the ctype as "content2".
        if (shareDialog == ShareDialog.TOOLBAR) {
            HashMap<String, String> extras = new HashMap<String, String>();
            extras.put("act", "write");
            extras.put("content2", currentItem.getCType());
            BehaviorLogManager.onClick("toolbar_click", "", extras);
        }
    }

    /**
     * Asks the page script to scroll to its comment area without opening the input box.
     */
    public void jumpToComments() {
        commentTarget = null;
        if (webView != null) {
            webView.loadUrl("javascript:jumpToCommentArea()");
        }
    }

    /**
     * Returns the article's count if it is non-empty, else the list item's, else ""; a count of ""
     * from the article falls through to the item.
     */
    public String getCommentCount() {

        String count = "";

        if (currentNews != null) {
            count = currentNews.getCommentCount();
            if (!TextUtils.isEmpty(count)) {
                return count;
            }
        }

        if (currentItem != null) {
            count = currentItem.getCommentCount();
            if (!TextUtils.isEmpty(count)) {
                return count;
            }
        }

        return "";
    }

    /**
     * Same as shareViaChannel("mores"), which opens the general share dialog.
     */
    public void shareMore(ShareDialog shareDialog) {
        Logger.debug("NewsDetailView", "JSInterface setShare:mores");
        shareViaChannel("mores", shareDialog);
    }

    /**
     * Builds the share page URL from the article's resource id and hands it to OneStepHelper only
     * while its panel is showing; without an article or resource id nothing is dragged.
     */
    public void dragShareLink(View preview) {
        String shareUrl = "";

        if (currentNews != null && !TextUtils.isEmpty(currentNews.getResourceId())) {
            shareUrl = "http://share.news.example/share.html?newsid=" + currentNews.getResourceId();
        }

        BrowserActivity mainActivity = BrowserActivity.getInstance();
        OneStepHelper osh = mainActivity.getOneStepHelper();
        if (osh != null && osh.isOneStepShowing()) {
            if (!TextUtils.isEmpty(shareUrl)) {
                osh.dragLink(preview, shareUrl);
            }
        }
    }

    /**
     * Tag set on each new main web view; isWebViewReady looks for a child with it, so it only
     * reports ready after resetDetail has actually added the web view.
     */
    private String webViewTag = "webview_encode";

    public void setLocalView(KNewsLocalWebView webView) {
        localWebView = webView;
    }

    /**
     * Forwards the type to localWebView as well, so setLocalView must have been called first.
     */
    public void setDetailType(NewsDetailType newsDetailType) {
        this.detailType = newsDetailType;
        localWebView.setDetailType(detailType);
    }

    /**
     * Tears down the previous page's web view and builds the one for newsDetailType, resetting all
     * per-article state. Call it on the main thread before loadNews; a call from another thread
     * only gets logged with its stack trace and still runs.
     */
    public void resetDetail(NewsDetailType newsDetailType) {
        if (!ThreadUtils.isMainThread()) {
            MediaLogger.getInstance().log(Log.getStackTraceString(new Exception("reset in sub-thread ")));
        }
        this.detailType = newsDetailType;
        needReload = false;
        readState = 0;
        picScrollPercent = 0;
        scrollCheckpoint = 0;
        scrollMark = 0;
        scrollRatio = 0;
        loadStatus = 0;
        // Dropping the article makes getters fall back to currentItem until the next render.
        currentNews = null;
        relatedNewsList = null;

        isLoaded = false;
        pendingRefresh = false;
        cachedJson = "";

        // Applies the current mode before the old web view goes, so the background colour of this
        // view matches at once.
        boolean nightMode = isNightMode();
        setNightMode(nightMode);
        // In X5 mode only the frame is detached; the plain branch also destroys the web view and
        // drops the reference.
        if (KApplication.isX5Enabled) {
            if (x5Frame != null) {
                if (x5Frame.getParent() != null) {
                    ((ViewGroup) x5Frame.getParent()).removeView(x5Frame);
                }
                removeView(x5Frame);
            }
        } else {
            if (this.webView != null) {
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                removeView(this.webView);//先移除
                webView.destroy();
                webView = null;
            }
        }
        // A previous newsDetailLink page leaves the loading layout and topic web view attached, so
        // every child is removed before the topic web view is destroyed.
        if (topicWebView != null) {
            removeAllViews();
            webView = null;
            topicWebView.destroy();
            topicWebView = null;
        }

        // newsDetailLink shows the inflated loading layout with its own topic web view and creates
        // no new main web view.
        if (detailType == NewsDetailType.newsDetailLink) {
            useTopicTitle = false;
            inflateLoadingLayout();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(loadingLayout, 0, params);
        } else {
            try {
                // createWebView also starts loading the detail template, so from here on the page
                // script can call start().
                webView = createWebView();
                if (DeviceUtils.isSmartisanDevice()) {
                    webView.setOnLongClickListener(new NewsDetailView$12(this));
                }
                // The web view background follows isNightMode, which is always false for
                // lock-screen pages.
                if (isNightMode()) {
                    webView.setBackgroundColor(Color.parseColor("#000000"));
                } else {
                    webView.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            } catch (Exception e) {
                Logger.warn("NewsDetailView", "Exception=" + e.getMessage());
            }

            try {
                // When the X5 extension is present, the chrome extension and the scroll listener
                // are attached and the web view is wrapped in an X5WebFrame laid out to fill the
                // remaining height; any failure leaves the plain web view.
                if (webView.getX5WebViewExtension() != null) {
                    NewsChromeClientExtension newsDetailChromeClientExtension = new NewsChromeClientExtension(this);
                    webView.getX5WebViewExtension().setWebChromeClientExtension(newsDetailChromeClientExtension);
                    webView.getX5WebViewExtension().setScrollListener(scrollListener);
                    x5Frame = new X5WebFrame(this.getContext(), webView);
                    x5Frame.setBackgroundColor(0xFFAAAAAA);
                    LinearLayout.LayoutParams contentLlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            0, 1.0F);
                    x5Frame.setLayoutParams(contentLlp);
                }
            } catch (Exception e) {
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            try {
                webView.setWebViewClientExtension(new NewsDetailView$16(this));
                webView.setTag(webViewTag);
                // Index 0 places the web view under the error views inflated from XML, so failView
                // can cover it; failures here are swallowed and isWebViewReady then stays false.
                addView(KApplication.isX5Enabled ? x5Frame : webView, 0, params);
            } catch (Exception e) {

            } catch (Throwable throwable) {

            }
        }
        // A new page starts with the failure overlay hidden.
        failView.setVisibility(View.GONE);
        isJumping = false;
        jsCallbackUrl = null;
    }

    /**
     * Link pages have no main web view, so callers get the topic web view there.
     */
    public NewsWebView getWebView() {
        return webView == null ? topicWebView : webView;
    }

    /**
     * The callback may arrive off the UI thread, so the work is posted to it; a null web view is
     * ignored.
     */
    public void onWebViewReady(WebView webView) {
        if (webView != null) {
            ThreadUtils.runOnUiThread(new NewsDetailView$17(this, webView));
        }
    }

    /**
     * Creates the main web view with JavaScript, file access, DOM storage and a database under the
     * app-private "database" folder, while universal access from file URLs stays off. Each setting
     * step is guarded so a failing call leaves the rest of the view usable.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private NewsWebView createWebView() {

        NewsWebView wv = new NewsWebView(getContext());

        boolean showImg = BrowserSettings.getInstance().isImageLoadingEnabled();

        try {
            if (wv.getSettings() != null) {
                wv.getSettings().setUserAgentString(AppEnvUtils.getUserAgent());
                wv.getSettings().setLoadsImagesAutomatically(showImg);
                wv.getSettings().setJavaScriptEnabled(true);
                wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                wv.getSettings().setAllowFileAccess(true);
                wv.getSettings().setAppCacheEnabled(true);
                wv.getSettings().setDatabaseEnabled(true);
                String dbPath = KApplication.getInstance().getDir("database", Context.MODE_PRIVATE).getPath();
                wv.getSettings().setDatabasePath(dbPath);
                wv.getSettings().setLoadWithOverviewMode(false);
                wv.getSettings().setUseWideViewPort(true);
                wv.getSettings().setDomStorageEnabled(true);
                ApiCompatibilityUtils.setAllowUniversalFileAccess(wv.getSettings(), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        wv.setHorizontalScrollBarEnabled(false);
        try {
            wv.setWebViewClient(new NewsDetailView$18(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            wv.setWebChromeClient(new NewsDetailView$19(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The page script reaches Java through window.news, the same name the injected scripts
        // test for.
        wv.addJavascriptInterface(new NewsDetailView.JSInterface(this), "news");
        // The font mode is read before the template loads, so getFont can answer the first call of
        // the page.
        webViewMode = NewsManager.getInstance().getNewsSetting();

        // Loading the template here means its script can call start() before loadNews has run.
        wv.loadUrl(buildDetailUrl(getContext()));

        return wv;
    }

    /**
     * Configures the web view found in the loading layout with the same settings as createWebView
     * plus no multiple windows; unlike createWebView it loads nothing, and showNewsMeta later
     * loads the news URL into it.
     */
    public NewsWebView createTopicWebView(View loadingView) {
        NewsWebView wv = (NewsWebView) loadingView.findViewById(R.id.news_webview);

        boolean showImg = BrowserSettings.getInstance().isImageLoadingEnabled();
        wv.setVerticalScrollBarEnabled(true);
        wv.getSettings().setUserAgentString(AppEnvUtils.getUserAgent());
        wv.getSettings().setLoadsImagesAutomatically(showImg);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.getSettings().setAllowFileAccess(true);
        wv.getSettings().setAppCacheEnabled(true);
        wv.getSettings().setDatabaseEnabled(true);
        String dbPath = KApplication.getInstance().getDir("database", Context.MODE_PRIVATE).getPath();
        wv.getSettings().setDatabasePath(dbPath);
        wv.getSettings().setLoadWithOverviewMode(false);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setSupportMultipleWindows(false);
        wv.getSettings().setDomStorageEnabled(true);
        wv.addJavascriptInterface(new NewsDetailView.JSInterface(this), "news");
        wv.setWebViewClient(new NewsDetailView$20(this));
        wv.setWebChromeClient(new NewsDetailView$21(this));

        return wv;
    }

    /**
     * Inflates the layout for newsDetailLink pages, creates its topic web view and wires its share
     * and read-more buttons to onClick; resetDetail then adds the layout at index 0.
     */
    public void inflateLoadingLayout() {
        setBackgroundColor(getResources().getColor(R.color.webpage_background));
        loadingLayout = (LinearLayout) inflate(getContext(), R.layout.news_loading_layout, null);
        webContainer = (FrameLayout) loadingLayout.findViewById(R.id.news_topic_container);
        topicWebView = createTopicWebView(loadingLayout);
        topicWebView.setOnLongClickListener(longClickListener);
        progressLayout = (LinearLayout) loadingLayout.findViewById(R.id.progress_layout);
        progressLayout.setBackgroundColor(getResources().getColor(R.color.really_white));
        // Keeps the progress layout above the topic web view inside the container.
        webContainer.bringChildToFront(progressLayout);
        TextView loadText = (TextView) loadingLayout.findViewById(R.id.load_text);
        // Starting percent from 1 to 5: Math.random() lies in [0, 1), so times 5 plus 1 lies in
        // [1, 6) and the cast truncates to 1 through 5.
        int percent = (int) (Math.random() * 5 + 1);
        loadText.setText("加载进度  " + percent + "%");
        publishInfoView = (TextView) loadingLayout.findViewById(R.id.news_pub_info);

        shareButton = (ImageView) loadingLayout.findViewById(R.id.news_detail_share);
        readMoreButton = (ImageView) loadingLayout.findViewById(R.id.read_more_button);
        shareButton.setOnClickListener(this);
        readMoreButton.setOnClickListener(this);
    }

    /**
     * Shares currentItem's share text as plain text through the system chooser; does nothing
     * without an item.
     */
    public void shareText(String url) {
        if (currentItem != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);

            shareIntent.putExtra(Intent.EXTRA_TEXT, currentItem.getShareText());
            shareIntent.setType("text/plain");

            getParent();
            getContext().startActivity(Intent.createChooser(shareIntent, "分享到"));
        }
    }

    public boolean isCommentEnabled() {
        return commentEnabled;
    }

    public boolean isDetailEnabled() {
        return detailEnabled;
    }

    private void showCommentView2(String topic, String from, String _from, boolean focus) {

        // A comment manager is obtained for each call, and its callback reports back to this view.
        commentManager = CommentManager.obtain(this);
        commentManager.setCallback(new NewsCommentListener(this));

        int source;
        // Ctype "0x200" opens comments with source 3, every other ctype with source 1.
        if (currentItem.getCType().equals("0x200")) {
            source = 3;
        } else {
            source = 1;
        }

        Logger.warn("NewsComment", "showCommentView()01, canComment=" + currentItem.canComment() + ", canCommentSign=" + currentItem.canCommentSign() + ", resourceId=" + currentItem.getResourceId());

        // Guests get the guest comment view; logged-in users get the full view, and the window is
        // set to resize for the keyboard so the input box stays visible. getContext() must be an
        // Activity for that cast.
        if (!LoginState.isLoggedIn()) {
            commentManager.showGuestComment(currentItem.getResourceId(), topic, from, _from, source, currentItem.getCommentStatus(), currentItem.canComment(), currentItem.canCommentSign());
        } else {
            commentManager.showComment(currentItem.getResourceId(), topic, from, _from, source, currentItem.getCommentStatus(), currentItem.canComment(), currentItem.canCommentSign());
            ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

    }

    /**
     * Starts a download that stays out of the visible download list and shows no completion
     * notification; the listener decides what happens when it ends.
     */
    final void downloadApk(String url) {
        DownloadTaskInfo task = new DownloadTaskInfo();
        task.url = url;
        task.visibleInList = false;
        task.notifyOnComplete = false;
        NewsDetailView$2 listener = new NewsDetailView$2(this);

        DownloadManager.getInstance().addTask(task, true, true, listener, null);
    }

    public static void installApk(final String apkFilePath) {
        File apk = new File(apkFilePath);
        // A zero-length file left by an earlier download is deleted first, so the exists check
        // below fails and no installer starts.
        if (apk.exists() && apk.length() == 0) {
            apk.delete();
        }
        if (apk.exists()) {
            Intent intenttt = new Intent();
            intenttt.setAction(Intent.ACTION_VIEW);
            intenttt.setDataAndType(Uri.parse("file://" + apkFilePath), "application/vnd.android.package-archive");
            intenttt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context context = BaseManager.getAppContext();
            // The install intent is started from the application context with
            // FLAG_ACTIVITY_NEW_TASK; when no activity handles APK files the failure is logged and
            // nothing else happens.
            try {
                context.startActivity(intenttt);
            } catch (ActivityNotFoundException e) {
                Logger.error("", "install apk: %s failed(ActivityNotFoundException)", apkFilePath);
                return;
            }

        }
    }

    /**
     * Logs the read-more click, marks the list as opened from readmore and reloads it: all data
     * when there is no article or its category id is below -1, else that category. The topic web
     * view is then refreshed.
     */
    public void loadReadMore(int position) {
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put("newsid", newsId + "");
        if (currentNews != null) {
            extras.put("cid", currentNews.getCid() + "");
        }

        extras.put("position", position + "");
        BehaviorLogManager.onClick("newsdetailpage", "readmore", extras);
        localWebView.setmListpageFrom(ReadSource.readmore.name());
        if (currentNews == null || currentNews.categoryId < -1) {
            localWebView.initAllData();
        } else {
            localWebView.loadCategory(currentNews.categoryId);
        }

        refreshTopicWeb();
    }

    public void loadNews(NewsItem item, HashMap<String, String> detailFrom, int searchIndex, int from) {

        // A null item leaves the page untouched.
        if (item != null) {
            detailEnabled = true;
            if (localWebView != null) {
                localWebView.setCurrentNews(item);
            }

            // These three entries come from the caller's map; "from" must be present because
            // equals is called on it next.
            fromSource = detailFrom.get("from");
            backText = detailFrom.get("backtext");
            newsColumn = detailFrom.get("column");
            if (fromSource.equals("notifycation")) {
                item.setScenario(ONewsScenario.g());
            }
            currentItem = item;
            // Topic detail pages get a fixed scenario and start with empty Euro Cup lists, so
            // isFirstPage is set again for the first list request.
            if (detailType == NewsDetailType.newsTopicDetail) {
                currentItem.setScenario(ONewsScenario.a("0x00310101"));
                isFirstPage = true;
                newsItems.clear();
                topicItems.clear();
                bannerItems.clear();
                recommendItems.clear();
                pendingKeywords.clear();
            }
            commentEnabled = true;
            // Comments start enabled and are switched off only when the item carries a news object
            // that fails its own check.
            if (currentItem.getNews() != null && !currentItem.getNews().g()) {
                commentEnabled = false;
            }

            // Starts the background task before the id and type fields below are set.
            runLoadTask();

            listIndex = searchIndex;
            // Any from value other than 1 becomes 0.
            locationType = from == 1 ? from : 0;
            newsId = item.getContentId();
            newsExtraType = item.getExtraType();

            // Link pages defer their work to a task posted 1000 ms later instead of fetching here.
            if (detailType == NewsDetailType.newsDetailLink) {
                ThreadUtils.postDelayed(new NewsDetailView$3(this, item), 1000L);
            } else {
                // Status 1 means the template's start() already ran, so the article is fetched
                // now; at 0, start() will request it when the template calls it.
                if (loadStatus == 1) {
                    loadDetailContent();
                }
            }

            // Clears state left in the comment view by the previous article.
            if (commentManager != null) {
                commentManager.reset();
            }

        }
    }

    private void showNewsMeta(NewsItem news) {
        try {
            // A null URL becomes "", and the one replace call below rewrites a single fixed prefix
            // of the URL.
            String url = news.getUrl() == null ? "" : news.getUrl();
            url = url.replace("http://toutiao", "http://m.toutiao");

            SimpleDateFormat sf = new SimpleDateFormat("MM-dd HH:mm");
            // Publish time is stored in seconds and multiplied by 1000 for Date.
            String time = sf.format(new Date(news.getPublishTime() * 1000L));
            Logger.debug("xgstat_newsd", "news.getPublishTime() = " + news.getPublishTime() + "news.getSource() = " + news.getSource());
            publishInfoView.setText(time + " " + news.getSource());
            topicWebView.loadUrl(url);
            // Status 3 is set as soon as loading starts, so recordStayTime counts stay time for
            // link pages.
            loadStatus = 3;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getNewsId() {
        return newsId;
    }

    /**
     * Builds the JSON the page shows as dislike choices: at most three tags and at most three
     * other reasons, each kept only if it is non-empty and at most 6 characters long. For tags
     * ["a", "longtagname", "b"] the keywords are ["a", "b"].
     */
    public String getNotInterestedItems() {
        ArrayList<String> items = currentItem.getTags();
        ArrayList<String> others = DislikeReasonManager.getInstance().getOtherReasons();
        JSONObject json = new JSONObject();
        JSONArray keywords = new JSONArray();
        JSONArray otherItems = new JSONArray();
        try {
            int k = 0;
            for (int i = 0; i < items.size() && k < 3; i++) {
                String key = items.get(i);
                if (key.length() < 7 && !TextUtils.isEmpty(key)) {
                    keywords.put(key);
                    k++;
                }
            }
            json.put("keywords", keywords);

            k = 0;
            for (int i = 0; i < others.size() && k < 3; i++) {
                String other = others.get(i);
                if (other.length() < 7 && !TextUtils.isEmpty(other)) {
                    otherItems.put(others.get(i));
                    k++;
                }
            }
            json.put("other", otherItems);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Requests the article by type: topic pages reload the web view, subject pages load a cached
     * album, and the others fetch the detail with a callback that receives the start time.
     * loadStatus only moves up to 2 here, never down.
     */
    final void loadDetailContent() {
        if (loadStatus < 2) {
            loadStatus = 2;
        }

        final long startTime = System.currentTimeMillis();
        HomeRecommendManager.getInstance().onNewsOpened(currentItem);
        if (detailType == NewsDetailType.newsTopicDetail) {
            ReportCollector.getInstance().reportOpen(currentItem);
            addNewsItem(currentItem);
            localWebView.setCurrentNews(currentItem);
            webView.reload();

        } else if (detailType == NewsDetailType.subjectDetail) {
            SDKNewsManager.loadCachedAlbum(currentItem, new NewsDetailView$4(this));
        } else {
            NewsDetailView$5 callback = new NewsDetailView$5(this, startTime);

            SDKNewsManager.loadDetail(currentItem, callback);

        }
    }

    /**
     * The task is handed to a background thread, so it must not touch views directly.
     */
    final void runLoadTask() {
        ThreadUtils.runInBackground(new NewsDetailView$6(this));
    }

    /**
     * Only newsDetail pages request related news; the id is captured at request time and given to
     * the callback with the current item.
     */
    final void loadRelatedNews() {
        relatedShown = false;
        if (detailType == NewsDetailType.newsDetail) {
            final String newsId = currentItem.getContentId();
            SDKNewsManager.loadRecommendations(currentItem, new RecDataCallback(this, newsId));
        }
    }

    /**
     * Merges the cached content id to ctype pairs into cachedTypeMap, keeping any key already
     * present. A malformed entry stops the loop, leaving earlier entries loaded.
     */
    final void loadTypeCache() {
        Context context = getContext();
        SharedPreferences pref = context.getSharedPreferences("news_cache_pref", Context.MODE_PRIVATE);

        String json = pref.getString("data", "[]");
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String key = item.getString("contentid");
                String value = item.getString("ctype");
                if (!cachedTypeMap.containsKey(key)) {
                    cachedTypeMap.put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the whole map back as a JSON array of contentid and ctype pairs; commit() writes
     * synchronously, so callers on the UI thread wait for the disk.
     */
    final void saveTypeCache() {
        Context context = getContext();
        SharedPreferences pref = context.getSharedPreferences("news_cache_pref", Context.MODE_PRIVATE);

        try {
            JSONArray array = new JSONArray();
            Set<Map.Entry<String, String>> entries = cachedTypeMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                String key = entry.getKey();
                String value = entry.getValue();
                JSONObject item = new JSONObject();
                item.put("contentid", key);
                item.put("ctype", value);
                array.put(item);
            }
            String json = array.toString();

            pref.edit().putString("data", json).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for unknown ids.
     */
    final String getCachedType(String id) {
        return cachedTypeMap.containsKey(id) ?
                cachedTypeMap.get(id) : null;
    }

    /**
     * Requests the Euro Cup home data for the id the page passed, with EurocpuDataCallback taking
     * the result.
     */
    final void fetchNextNews(String newsId) {
        SDKNewsManager.loadEurocupHome(newsId, currentItem, new EurocpuDataCallback(this));
    }

    final void fetchRelated(String topicId) {
        SDKNewsManager.loadEurocupList(currentItem, topicId, new TopicDataCallback(this));
    }

    /**
     * Only topic detail pages request more Euro Cup news; the callback gets the ctype and topic id
     * so it can answer the right page callback.
     */
    private void loadTopicNews(final String topicId, NewsItem item, String cType) {
        if (detailType == NewsDetailType.newsTopicDetail) {
            SDKNewsManager.loadRemoteEurocup(item, topicId, isFirstPage, cType, new NewsDetailView$10(this, cType, topicId));
        }
    }

    /**
     * Parses a ctype as hex, with or without a "0x" prefix: "0x200" gives 512 and "1F" gives 31.
     * Null, empty or one-character input returns 0, and non-hex text throws NumberFormatException.
     */
    public int parseHexInt(String cType) {
        if (TextUtils.isEmpty(cType) || cType.length() < 2) {
            return 0;
        }

        String dubbed = cType.substring(0, 2);
        if (!dubbed.equals("0x")) {
            return Integer.parseInt(cType, 16);
        }

        String suffix = cType.substring(2);
        return Integer.parseInt(suffix, 16);
    }

    /**
     * Adds the item once per content id and records its position; later items with the same id are
     * ignored.
     */
    private synchronized void addNewsItem(NewsItem item) {
        if (!newsIndexMap.containsKey(item.getContentId())) {
            newsList.add(item);
            int position = newsList.size() - 1;
            newsIndexMap.put(item.getContentId(), position + "");
        }
    }

    /**
     * Adds each valid item after its own sub items, skipping any content id already present. From
     * an empty list, parent P with sub items S1 and S2 gives S1 at 0, S2 at 1 and P at 2; each sub
     * item gets P's id as parent and P's scenario.
     */
    private synchronized void addNewsWithSubItems(List<NewsItem> relatedSet) {
        int count = relatedSet.size();
        for (int i = 0; i < count; i++) {
            NewsItem item = relatedSet.get(i);
            if (item != null && !TextUtils.isEmpty(item.getContentId())) {
                if (item.getNews() != null && item.getNews().av() != null) {
                    ArrayList<ONews> subitems = item.getNews().av();
                    int m = subitems.size();
                    for (int y = 0; y < m; y++) {
                        ONews subnews = subitems.get(y);
                        if (subnews != null && !TextUtils.isEmpty(subnews.getContentId())) {
                            NewsItem subnewsItem = NewsItem.fromONews(subnews, item.getScenario());
                            subnewsItem.setParentId(item.getContentId());
                            if (!newsIndexMap.containsKey(subnewsItem.getContentId())) {
                                newsList.add(subnewsItem);
                                int position = newsList.size() - 1;
                                newsIndexMap.put(subnewsItem.getContentId(), position + "");
                            }
                        }
                    }
                }

                if (!newsIndexMap.containsKey(item.getContentId())) {
                    newsList.add(item);
                    int position = newsList.size() - 1;
                    newsIndexMap.put(item.getContentId(), position + "");
                }
            }
        }
    }

    /**
     * Returns null for unknown ids, unparsable or out-of-range positions; any exception is
     * swallowed.
     */
    final NewsItem getNewsById(String newsId) {
        try {
            if (newsIndexMap.containsKey(newsId)) {
                int position = Integer.parseInt(newsIndexMap.get(newsId));
                if (position >= 0 && position < newsList.size()) {
                    return newsList.get(position);
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 1 for a connected network whose type name is WIFI in any case, 0 otherwise; sent to the page
     * as "now_is_wifi".
     */
    private int getNetType() {
        int netType = 0;
        ConnectivityManager connManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getTypeName().equalsIgnoreCase("WIFI")) {
                netType = 1;
            }
        }
        return netType;
    }

    /**
     * Hands the article to the page by calling the template's render function with escaped JSON.
     * It needs a ready web view; isCachedNews is true when showing content already held rather
     * than a fresh fetch.
     */
    private void renderNews(NewsArticle news, boolean isCachedNews) {
        if (news == null || !isWebViewReady()) {
            return;
        }

        // A fresh fetch replaces any refresh that was waiting for it, so that state is cleared;
        // cached renders keep it.
        if (!isCachedNews) {
            pendingRefresh = false;
            cachedJson = "";
        }

        currentNews = news;
        try {


            // The counts the page shows include the user's own local like: 10 likes plus a like
            // from this device sends 11.
            boolean isLiked = NewsManager.getInstance().isLiked(newsId);
            boolean isDisliked = NewsManager.getInstance().isDisliked(newsId);

            JSONObject json = new JSONObject();
            json.put("title", news.getTitle());
            json.put("source", news.getSource());
            json.put("news_time", news.getNewsTime());
            json.put("liked", isLiked ? "1" : "0");
            json.put("disliked", isDisliked ? "1" : "0");
            json.put("likes", (isLiked ? 1 : 0) + news.getLikes());
            json.put("share", getShareableApp());
            json.put("aid", news.getContentId());
            json.put("appVersion", AppEnvUtils.getVersionCode());
            json.put("uuid", AppEnvUtils.getAndroidId());
            // The dislike choices are a JSON string nested as a string value inside this JSON.
            json.put("notInterestedItems", getNotInterestedItems());
            // "no_image" carries the value of isImageLoadingEnabled as it is.
            json.put("no_image", BrowserSettings.getInstance().isImageLoadingEnabled());

            // The check runs before markAdShown, so "adType_delay" is only sent when a freshly
            // fetched article was already shown once before.
            if (NewsManager.getInstance().isAdShown(currentNews.getContentId()) && !isCachedNews) {
                json.put("adType_delay", "0");
            }
            NewsManager.getInstance().markAdShown(news.getContentId());

            String js = null;
            // Each type calls its own template function; types without a case leave js null.
            switch (detailType) {
                case picDetail:
                    json.put("content", news.getContent() == null ? "" : news.getContent());
                    json.put("now_is_wifi", getNetType());
                    // escapeJsonString turns the JSON into a quoted JavaScript string literal, so
                    // the page function receives text to parse.
                    js = "javascript:__kspics_callback_render_html(" + escapeJsonString(json.toString()) + ")";
                    break;
                case newsDetail:
                    json.put("source_url", news.getSourceUrl() == null ? "" : news.getSourceUrl());
                    json.put("content", news.getContent() == null ? "" : news.getContent());
                    json.put("locationType", locationType);
                    json.put("backtext", backText);
                    json.put("now_is_wifi", getNetType());
                    json.put("has_video", news.hasVideo());
                    json.put("action", news.getAction());
                    json.put("cyVersion", "2");
                    json.put("androidID", AppEnvUtils.getAndroidId());
                    // "[[]]" is sent when the article carries no news object.
                    json.put("bodyvideos", news.getNews() != null ? news.getNews().aw() : "[[]]");
                    js = "javascript:__ksnews_callback_render_html(" + escapeJsonString(json.toString()) + ")";
                    break;
                // Lock-screen pages get the same fields as newsDetail apart from "bodyvideos".
                case newsLockDetail:
                    json.put("source_url", news.getSourceUrl() == null ? "" : news.getSourceUrl());
                    json.put("content", news.getContent() == null ? "" : news.getContent());
                    json.put("locationType", locationType);
                    json.put("backtext", backText);
                    json.put("now_is_wifi", getNetType());
                    json.put("has_video", news.hasVideo());
                    json.put("action", news.getAction());
                    json.put("cyVersion", "2");
                    json.put("androidID", AppEnvUtils.getAndroidId());
                    js = "javascript:__ksnews_callback_render_html(" + escapeJsonString(json.toString()) + ")";
                    break;
                case jokeDetail:
                    // Joke pages show step counts, again including the user's own local step.
                    boolean isStepped = NewsManager.getInstance().isStepped(newsId);
                    json.put("steped", isStepped ? "1" : "0");
                    json.put("steps", (isStepped ? 1 : 0) + news.steps);
                    json.put("locationType", locationType);
                    js = "javascript:__ksnewsjoke_callback_render_html(" + escapeJsonString(json.toString()) + ")";
                    break;
                default:
                    break;
            }

            webView.loadUrl(js);

            // For action "0x08", only a freshly fetched newsDetail article arms the delayed
            // runnable, and only when the three SDK checks pass. The delay defaults to 500 ms and
            // is replaced by one of two values from the SDK's "default" entry, chosen by a
            // NetworkUtil check.
            if (news.getAction().equals("0x08")) {
                if (detailType == NewsDetailType.newsDetail && !isCachedNews) {
                    handler = new Handler(getContext().getMainLooper());
                    NewsSdk.INSTAMCE.B();
                    delayedRunnable = new NewsDetailView$11(this);
                    if (NewsSdk.INSTAMCE.a() && NetworkUtil.a(getContext()) && NewsSdk.INSTAMCE.A() != null) {
                        delayMillis = 500;
                        if (NewsSdk.INSTAMCE.A().b("default") != null) {
                            if (NetworkUtil.e(getContext())) {
                                delayMillis = NewsSdk.INSTAMCE.A().b("default").b();
                            } else {
                                delayMillis = NewsSdk.INSTAMCE.A().b("default").c();
                            }
                        }
                        handler.postDelayed(delayedRunnable, delayMillis);
                    }
                }
            }

            // Each rendered article is added as a bookmark under its share page URL.
            String europeNewsUrl = "http://m.news.example/detail.html?newsid=" + news.getContentId() + "&f=gamehelper";
            if (!TextUtils.isEmpty(europeNewsUrl)) {
                BookmarkHelper.addBookmark(news.getTitle(), europeNewsUrl, false);
            }

            // Status 3 is only set when the whole block succeeded; recordStayTime reports duration
            // only from this state on.
            loadStatus = 3;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when rendering failed: pages from the assistant list refresh the lock-screen
        // activity's toolbar, others the browser's bookmark bar.
        if (!fromSource.equals(FromPage.assistant_webpage_list.name())) {
            if (BrowserActivity.getInstance() != null) {
                MainController controller = BrowserActivity.getInstance().getMainController();
                if (controller != null) {
                    controller.refreshBookmarkBar();
                }
            }
        } else {
            if (getContext() instanceof LockNewsDetailActivity) {
                ((LockNewsDetailActivity) getContext()).updateToolbarFor(currentItem);
            }
        }
    }

    /**
     * Lists the share targets the page may offer as a JSON array string. "wechat" is always
     * listed, the others only when available, so with only QQ installed the result is
     * ["wechat","qq"]. The two WeChat share objects built here are kept for shareWithFile.
     */
    private String getShareableApp() {

        JSONArray array = new JSONArray();
        Intent intent = buildShareIntent(null);

        wechatShare = new WechatShare(getContext(), intent,
                R.string.wechat_share, R.drawable.userinfo_weixin_normal);
        array.put("wechat");

        wechatFriendShare = new WechatFriendShare(getContext(), intent,
                R.string.wechat_friend_share, R.drawable.userinfo_friend_normal);
        if (wechatFriendShare.isAvailable()) {
            array.put("wechat-friend");
        }

        QqShare qqShare = new QqShare(getContext(), intent,
                R.string.qq_share, R.drawable.userinfo_qq_normal);
        if (qqShare.isAvailable()) {
            array.put("qq");
        }

        WeiboShare weiboShare = new WeiboShare(getContext(), intent,
                R.string.weibo_share, R.drawable.userinfo_weibo_normal, "weibo");
        if (weiboShare.isAvailable()) {
            array.put("weibo");
        }

        Logger.debug("NewsDetailView", "getShareableApp:" + array);

        return array.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_detail_share:
                // The share button on a link page opens the general share dialog.
                shareViaChannel("", ShareDialog.OTHER);
                break;
            case R.id.read_more_button:
                loadReadMore(1);
                break;
            // Retry hides the failure view and requests the article again with the current item.
            case R.id.reload_button:
                failView.setVisibility(INVISIBLE);
                loadDetailContent();
                break;
            default:
                break;
        }
    }

    /**
     * An empty channel means the general "mores" dialog.
     */
    final void shareViaChannel(String channel, ShareDialog dialog) {
        shareWithApp(TextUtils.isEmpty(channel) ? "mores" : channel, dialog);
    }

    /**
     * Logs the picture click and opens the article's image gallery at the tapped index, with a
     * lock-screen gallery for lock-screen pages.
     */
    private void showGallery(String url, int index) {

        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put("url", url);
        if (currentNews != null) {
            extras.put("newsid", currentNews.getResourceId() + "");
            extras.put("cid", currentNews.getCid() + "");
        }
        NetworkState networkState = BrowserEngine.getInstance().getDownloadTask();
        // Network code for the log: 1 for Wi-Fi, 2 for mobile, 3 for any other state or when the
        // state is unknown.
        int adType = 3;
        if (networkState != null) {
            adType = networkState.getType() == NetworkType.NETWORK_WIFI ? 1 : networkState.getType() == NetworkType.NETWORK_MOBILE ? 2 : 3;
        }

        extras.put("ad_type", "" + String.valueOf(adType));

        BehaviorLogManager.onClick("imageviewer", "pictureclick", extras);

        // Blank entries are dropped first, so the page's index counts non-empty URLs only.
        List<String> urls = currentNews != null ? currentNews.getImageUrls() : null;
        if (urls != null && urls.size() > 0) {
            List<String> realUrls = Lists.newArrayList();
            for (String s : urls) {
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                realUrls.add(s);
            }

            // The index is clamped into range: with 5 URLs, 9 becomes 4 and -2 becomes 0. An empty
            // list would give -1, but the size check below then opens nothing.
            if (index < 0) {
                index = 0;
            } else if (index > realUrls.size() - 1) {
                index = realUrls.size() - 1;
            }

            if (realUrls.size() > 0) {
                Logger.debug("NewsDetailView", "showGalary index %s    urls %s", index, Arrays.toString(realUrls.toArray()));
                Intent intent;
                if (detailType == NewsDetailType.newsLockDetail) {
                    intent = new Intent(getContext(), LockNewsImageGalleryActivity.class);
                } else {
                    intent = new Intent(getContext(), ImageGalleryActivity.class);
                }
                intent.putExtra("current_index", index);
                intent.putExtra("newsid", currentNews.getResourceId());
                String[] contents = new String[realUrls.size()];
                realUrls.toArray(contents);
                intent.putExtra("urls", contents);
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * Shows the failure overlay and logs the failure. readState becomes -100, which
     * getEgressPercent reports as the read percent of a failed page.
     */
    final void showLoadFailure() {
        readState = -100;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("newsid", newsId + "");
        failView.setVisibility(View.VISIBLE);
        NetworkState networkState = BrowserEngine.getInstance().getDownloadTask();
        String adTypeString;
        // With no network, the network message shows without a retry button and the log code is
        // "1"; otherwise the retry panel and button show and the code is "3".
        boolean hasError = networkState != null && networkState.getType() == NetworkType.NETWORK_NONE ? true : false;
        if (hasError) {
            networkErrorView.setVisibility(View.VISIBLE);
            errorTitleView.setText(R.string.notice_try_later);
            errorSubtitleView.setText(R.string.data_download_failed);
            errorSubtitleView.setVisibility(View.VISIBLE);
            retryPanelView.setVisibility(View.GONE);
            retryButton.setVisibility(GONE);
            adTypeString = "1";
        } else {
            networkErrorView.setVisibility(View.GONE);
            errorTitleView.setText(R.string.news_trace);
            errorSubtitleView.setVisibility(View.GONE);
            retryPanelView.setVisibility(View.VISIBLE);
            retryButton.setVisibility(VISIBLE);
            adTypeString = "3";
        }
        hashMap.put("ad_type", adTypeString);
        if (currentNews != null) {
            hashMap.put("cid", currentNews.getCid() + "");
        }
        BehaviorLogManager.onClick("newsdetailpage", "pageloadfailed", hashMap);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustErrorLayout();
    }

    /**
     * Tab page state seen by the stay-time logic. recordStayTime reports only while it is
     * STATE_LOCAL_PAGE and then copies the current tab's state into it; onResumeDetail sets it
     * back to local.
     */
    private WebPageState pageState;

    /**
     * Landscape moves the error texts and button down by 40 dp and pads the masks by 120 dp at the
     * bottom; portrait uses no margin and 230 dp. At density 3 that is 120 px margin and 360 px
     * padding in landscape.
     */
    private void adjustErrorLayout() {
        if (SystemUtils.isLandscape(getContext())) {
            ((FrameLayout.LayoutParams) retryButton.getLayoutParams()).topMargin = (int) (40 * density);
            ((FrameLayout.LayoutParams) errorSubtitleView.getLayoutParams()).topMargin = (int) (40 * density);
            ((FrameLayout.LayoutParams) errorTitleView.getLayoutParams()).topMargin = (int) (40 * density);
            networkErrorView.setPadding(0, 0, 0, (int) (120 * density));
            retryPanelView.setPadding(0, 0, 0, (int) (120 * density));
        } else {
            ((FrameLayout.LayoutParams) retryButton.getLayoutParams()).topMargin = 0;
            ((FrameLayout.LayoutParams) errorSubtitleView.getLayoutParams()).topMargin = 0;
            ((FrameLayout.LayoutParams) errorTitleView.getLayoutParams()).topMargin = 0;
            networkErrorView.setPadding(0, 0, 0, (int) (230 * density));
            retryPanelView.setPadding(0, 0, 0, (int) (230 * density));
        }
    }

    public static String escapeJsonString(String text) {
        if (text == null || text.length() == 0) {
            return "\"\"";
        }
        // Only the initial capacity: the text plus the two quotes and some room for escapes; the
        // builder grows as needed.
        int sb_len = text.length() + 4;
        StringBuilder sb = new StringBuilder(sb_len);
        sb.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {

                case '/':

                case '"':

                case '\\':
                    sb.append('\\');
                    sb.append(c);
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                default:
                    if (c < ' ') {
                        String t = "000" + Integer.toHexString(c);
                        sb.append("\\u" + t.substring(t.length() - 4));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
        return sb.toString();
    }

    /**
     * Shares the current item to WeChat through ShareHelper with a text built from its title and
     * the host list's URL; shareType is passed on unchanged.
     */
    void shareToWeixin(String shareType) {
        if (currentItem != null) {
            String title = currentItem.getTitle();
            String localWebUrl = localWebView.getUrl();
            String currentUrl = "";
            if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
                currentUrl = webView.getUrl();
            }
            // A topic URL that is not an http URL is replaced by the public share URL built from
            // the content id.
            if (UrlTypeParser.parse(localWebUrl) == NewsUrlType.NewsTopic) {
                if (!TextUtils.isEmpty(localWebUrl) && !localWebUrl.startsWith("http")) {
                    localWebUrl = String.format(getResources().getString(R.string.news_share_url), currentItem.getContentId());
                }
            }
            String wxTitle = getContext().getString(R.string.share_content, (title == null ? "" : title), (localWebUrl == null ? "" : localWebUrl));
            String imageUrl = "";
            // The first image URL of the item, if any, becomes the share thumbnail.
            if (currentItem.getImageUrls() != null && currentItem.getImageUrls().size() > 0 && !TextUtils.isEmpty((String) currentItem.getImageUrls().get(0))) {
                imageUrl = (String) currentItem.getImageUrls().get(0);
            }
            HashMap<String, String> wxExtra = new HashMap<String, String>();
            wxExtra.put("weixin_text", wxTitle);
            wxExtra.put("weixin_title", title);
            wxExtra.put("weixin_img_url", imageUrl);

            HashMap<String, String> extras = new HashMap<String, String>();
            // The page URL picks the report type: ending in "news_topic_detail.html#/" means
            // EuropeHome, containing "news_topic_detail.html" otherwise means EuropeNewsList, and
            // an item from "ECUP" on any other page means EuropeNewsDetail.
            boolean isHome = currentUrl.endsWith("news_topic_detail.html#/");
            boolean isNewsList = (currentUrl.contains("news_topic_detail.html") && !isHome);
            boolean isEcup = (!TextUtils.isEmpty(currentItem.getNewsFrom()) && currentItem.getNewsFrom().equals("ECUP"));

            if (isHome) {
                extras.put("special_news_type", "EuropeHome");
            } else if (isNewsList) {
                extras.put("special_news_type", "EuropeNewsList");
            } else if (isEcup) {
                extras.put("special_news_type", "EuropeNewsDetail");
            }

            ShareHelper.shareToWeixin(extras, BrowserActivity.getInstance(), getContext().getString(R.string.news_share_title),
                    getContext().getString(R.string.news_share_title), wxTitle, shareType, localWebUrl, wxExtra, currentItem);

        } else if (topicWebView != null && currentItem != null) {

            String title = "";
            // Link pages may share the title the loaded page shows instead of the item's title.
            if (useTopicTitle) {
                title = topicWebView.getTitle();
            } else {
                title = currentItem.getTitle();
            }
            String webUrl = topicWebView.getUrl();
            String wxTitle = getContext().getString(R.string.share_content, (title == null ? "" : title), (webUrl == null ? "" : webUrl));

            HashMap<String, String> wxExtra = new HashMap<String, String>();
            wxExtra.put("weixin_text", wxTitle);
            wxExtra.put("weixin_title", title);


            ShareHelper.shareWebPageToWeixin(null, BrowserActivity.getInstance(), getContext().getString(R.string.news_share_title),
                    getContext().getString(R.string.news_share_title), wxTitle, shareType, webUrl, wxExtra, false, currentItem);

        }
    }

    /** Back on the UI thread from $13 with the Weibo title (null for other apps): shares the page. */
    void shareWithApp(String appId, String weiboTitle, ShareDialog shareFrom) {
        // The title is stored for the weibo branch of shareWithFile, and the placeholder path
        // makes buildShareIntent produce an image intent.
        this.weiboTitle = weiboTitle;
        shareWithFile(appId, "wait_to_snap", shareFrom);
    }

    /**
     * Title for the next weibo share, set by the three-argument shareWithApp.
     */
    private String weiboTitle;

    /**
     * Logs the share click and routes it: a missing WeChat app gets a toast and a download page,
     * "mores" goes straight to shareWithFile, and every other id runs on the browser's work
     * handler first. Needs currentNews or currentItem.
     */
    void shareWithApp(String appId, final ShareDialog shareFrom) {

        if (currentNews != null || currentItem != null) {
            final String shareId = appId;
            HashMap<String, String> extras = Maps.newHashMap();
            extras.put("intent", shareId);
            extras.put("newsid", newsId + "");
            if (currentNews != null) {
                extras.put("cid", currentNews.getCid() + "");
            } else if (currentItem != null) {
                extras.put("cid", currentItem.getCid() + "");
            }
            BehaviorLogManager.onClick("newsdetailpage", "shareclick", extras);
            // getPackageName returns "" for every id except "wechat", so only a wechat share takes
            // the install branch below.
            boolean isInstalled = FileUtils3.isPackageInstalled(getContext(), getPackageName(shareId));
            if (!isInstalled && shareId.equals("wechat")) {
                ToastHelper.showShortToast(getContext(), "请先安装微信客户端！！！");
                // Pages from the assistant list only show the toast; others open the download page
                // in a new tab.
                if (!fromSource.equals(FromPage.assistant_webpage_list.name())) {
                    String url = "http://apps.news.example/tian/detailView?packageName=";
                    String wechatApp = getPackageName(shareId);
                    MainController mainController = BrowserActivity.getInstance().getMainController();
                    mainController.openUrl(url + wechatApp, true, false, TabSource.FROM_ADDRESS_BAR);
                }
            } else {
                if (shareId.equals("mores")) {
                    shareWithFile(shareId, "wait_to_snap", shareFrom);
                } else {
                    BrowserEngine.getInstance().getWorkHandler().post(new NewsDetailView$13(this, shareId, shareFrom));
                }

            }
        }


    }

    /**
     * Maps "wechat" to its package name; any other id gives "".
     */
    private String getPackageName(String wechat) {
        if (wechat.equals("wechat")) {
            return wechatPackage;
        } else {
            return "";
        }

    }


    /**
     * Performs the share for one channel id with the intent from buildShareIntent. A failed share
     * shows a toast; a successful one is logged, reported for the current item and, for ECUP
     * items, logged as a Euro Cup share. Unknown ids do nothing.
     */
    void shareWithFile(final String shareId, final String filePath, final ShareDialog shareFrom) {
        final Intent intent = buildShareIntent(filePath);
        boolean ecupShare = false;
        // Items whose newsFrom is "ECUP" get the extra Euro Cup log on success and the
        // EuropeNewsDetail marker in the "mores" dialog.
        ecupShare = (!TextUtils.isEmpty(currentItem.getNewsFrom())) && currentItem.getNewsFrom().equals("ECUP");
        if (shareId.equals("weibo")) {
            WeiboShare weiboShare = new WeiboShare(getContext(), intent,
                    R.string.weibo_share, R.drawable.userinfo_weibo_normal, weiboTitle);
            if (weiboShare != null && weiboShare.isAvailable()) {
                boolean shared = weiboShare.share(getContext());
                if (!shared) {
                    Toast.makeText(getContext(), R.string.share_tips,
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (ecupShare) {
                        HashMap<String, String> extras = new HashMap<String, String>();
                        extras.put("content", "detail");
                        BehaviorLogManager.onClick("ecup_share", "", extras);
                    }
                    if (shared) {
                        HashMap<String, String> extras = new HashMap<String, String>();
                        extras.put("content", "share");
                        BehaviorLogManager.getInstance();
                        BehaviorLogManager.onClick("newsact", "report", extras);
                        if (currentItem != null) {
                            ReportCollector.getInstance().reportShare(currentItem);
                            HashMap<String, String> extras2 = new HashMap<String, String>();
                            extras2.put("ctype", currentItem.getCType());
                            extras2.put("display", currentItem.getDisplay());
                            extras2.put("contentid", currentItem.getContentId());
                            extras2.put("click", "5");
                            BehaviorLogManager.logEventChecked(false, "lbandroid_news_list", "click", extras2);
                            ReportCollector.getInstance().reportFromDetail(currentItem);
                        }
                    }
                }
            }
        } else if (shareId.equals("wechat")) {
            // The wechat branches reuse the share objects built by getShareableApp, so a render
            // must have happened before these ids are shared.
            wechatShare.setImagePath(null);
            if (wechatShare != null && wechatShare.isAvailable()) {
                boolean shared = wechatShare.share(getContext());
                if (!shared) {
                    Toast.makeText(getContext(), R.string.share_tips,
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (ecupShare) {
                        HashMap<String, String> extras = new HashMap<String, String>();
                        extras.put("content", "detail");
                        BehaviorLogManager.onClick("ecup_share", "", extras);
                    }
                    if (shared) {
                        HashMap<String, String> extras = new HashMap<String, String>();
                        extras.put("content", "share");
                        BehaviorLogManager.getInstance();
                        BehaviorLogManager.onClick("newsact", "report", extras);
                        if (currentItem != null) {
                            ReportCollector.getInstance().reportShare(currentItem);
                            HashMap<String, String> extras2 = new HashMap<String, String>();
                            extras2.put("ctype", currentItem.getCType());
                            extras2.put("display", currentItem.getDisplay());
                            extras2.put("contentid", currentItem.getContentId());
                            extras2.put("click", "5");
                            BehaviorLogManager.logEventChecked(false, "lbandroid_news_list", "click", extras2);
                            ReportCollector.getInstance().reportFromDetail(currentItem);
                        }
                    }
                }
            }
        } else if (shareId.equals("wechat-friend")) {
            wechatFriendShare.setImagePath(null);
            if (wechatFriendShare != null && wechatFriendShare.isAvailable()) {
                boolean shared = wechatFriendShare.share(getContext());
                if (!shared) {
                    Toast.makeText(getContext(), R.string.share_tips,
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (ecupShare) {
                        HashMap<String, String> extras = new HashMap<String, String>();
                        extras.put("content", "detail");
                        BehaviorLogManager.onClick("ecup_share", "", extras);
                    }
                    if (shared) {
                        HashMap<String, String> extras = new HashMap<String, String>();
                        extras.put("content", "share");
                        BehaviorLogManager.getInstance();
                        BehaviorLogManager.onClick("newsact", "report", extras);
                        if (currentItem != null) {
                            ReportCollector.getInstance().reportShare(currentItem);
                            HashMap<String, String> extras2 = new HashMap<String, String>();
                            extras2.put("ctype", currentItem.getCType());
                            extras2.put("display", currentItem.getDisplay());
                            extras2.put("contentid", currentItem.getContentId());
                            extras2.put("click", "5");
                            BehaviorLogManager.logEventChecked(false, "lbandroid_news_list", "click", extras2);
                            ReportCollector.getInstance().reportFromDetail(currentItem);
                        }
                    }
                }
            }
        } else if (shareId.equals("qq")) {
            // QQ gets a new share object per call, like weibo, using the intent built above.
            QqShare qqShare = new QqShare(getContext(), intent,
                    R.string.qq_share, R.drawable.userinfo_qq_normal);
            qqShare.setImagePath(null);
            if (qqShare != null && qqShare.isAvailable()) {
                boolean shared = qqShare.share(getContext());
                if (!shared) {
                    Toast.makeText(getContext(), R.string.share_tips,
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (ecupShare) {
                        HashMap<String, String> extras = new HashMap<String, String>();
                        extras.put("content", "detail");
                        BehaviorLogManager.onClick("ecup_share", "", extras);
                    }
                    if (shared) {
                        HashMap<String, String> extras = new HashMap<String, String>();
                        extras.put("content", "share");
                        BehaviorLogManager.getInstance();
                        BehaviorLogManager.onClick("newsact", "report", extras);
                        if (currentItem != null) {
                            ReportCollector.getInstance().reportShare(currentItem);
                            HashMap<String, String> extras2 = new HashMap<String, String>();
                            extras2.put("ctype", currentItem.getCType());
                            extras2.put("display", currentItem.getDisplay());
                            extras2.put("contentid", currentItem.getContentId());
                            extras2.put("click", "5");
                            BehaviorLogManager.logEventChecked(false, "lbandroid_news_list", "click", extras2);
                            ReportCollector.getInstance().reportFromDetail(currentItem);
                        }
                    }
                }
            }
        } else if (shareId.equals("mores")) {
            if (ecupShare) {
                intent.putExtra("special_news_type", "EuropeNewsDetail");
            }
            // "mores" opens the app's own share dialog with the item's scenario and news object.
            ShareHelper.showShareDialog(getContext(), intent, currentItem.getScenario(), currentItem.getNews(), shareFrom);
        }

    }

    /**
     * Builds the share intent with title, text, link and optional file. The title is the
     * article's, else the item's, replaced by the topic page title when useTopicTitle is set. With
     * resource id "42" the link becomes the share page URL with newsid=42 and "&f=gamehelper"
     * appended.
     */
    private Intent buildShareIntent(String path) {
        String topicTitle = "";
        if (currentNews != null && !TextUtils.isEmpty(currentNews.getTitle())) {
            topicTitle = currentNews.getTitle();
        } else {
            topicTitle = currentItem.getTitle();
        }

        if (useTopicTitle) {
            topicTitle = topicWebView.getTitle();
        }

        String newsId = this.newsId;
        String url = null;
        if (currentNews != null && !TextUtils.isEmpty(currentNews.getResourceId())) {
            url = "http://m.news.example/detail.html?newsid=" + currentNews.getResourceId();
        }

        // With a host list view, action "0x08" articles share their source URL instead, and every
        // non-empty URL gets "&f=gamehelper"; without one, a link page shares the topic web view's
        // URL.
        if (localWebView != null) {
            if (currentNews != null && currentNews.getAction().equals("0x08")) {
                url = currentNews.getSourceUrl() == null ? "" : currentNews.getSourceUrl();
            }
            if (!TextUtils.isEmpty(url)) {
                url += "&f=gamehelper";
            }
        } else if (topicWebView != null) {
            url = topicWebView.getUrl();
        }

        String text = getContext().getString(R.string.share_content,
                (topicTitle == null ? "" : topicTitle), (url == null ? "" : url));

        Intent intent = ShareHelper.buildShareIntent(BrowserActivity.getInstance(),
                getContext().getString(R.string.news_share_title),
                getContext().getString(R.string.news_share_title), text, path, url, false);
        // The first image of the item, if any, becomes the thumbnail for WeChat targets.
        if (currentItem != null && currentItem.getImageUrls() != null && currentItem.getImageUrls().size() > 0 && !TextUtils.isEmpty((String) currentItem.getImageUrls().get(0))) {
            intent.putExtra("weixin_img_url", (String) currentItem.getImageUrls().get(0));
        }
        intent.putExtra("weixin_title", topicTitle);
        intent.putExtra("weixin_text", text);
        // a local file path may follow the "#" of the url
        if (!TextUtils.isEmpty(url)) {
            int index = url.indexOf("#");
            if (index != -1 && index < url.length() - 1) {
                index += 1;
                String suffix = url.substring(index);
                if (!TextUtils.isEmpty(suffix) && suffix.startsWith("file:///")) {
                    path = suffix.substring("file://".length());
                }
            }
        }

        if (TextUtils.isEmpty(path)) {
            intent.setType("text/plain");
        } else {
            if (path.equals("wait_to_snap")) {
                intent.setType("image/*");
                intent.putExtra("share_file_path", path);
            } else {
                File file = new File(path);
                if (file != null && file.exists() && file.isFile()) {
                    if (ShareHelper.IMAGE_FILE_PATTERN.matcher(path).find()) {
                        intent.setType("image/*");
                        if (TextUtils.isEmpty(intent.getStringExtra("weixin_img_url"))) {
                            intent.putExtra("weixin_img_url", path);
                        }
                    } else {
                        intent.setType("*/*");
                    }
                    intent.putExtra("share_file_path", path);

                }
            }
        }
        return intent;
    }

    public void onEmpty() {
    }

    /**
     * Restarts the stay timer and resumes the web view's timers; returns false without a web view.
     */
    boolean resumeWebTimers() {
        if (webView != null) {
            lastResumeTime = System.currentTimeMillis();
            webView.resumeTimers();
            return true;
        }
        return false;
    }

    /**
     * Reloads the topic web view of a link page; errors during the refresh are ignored.
     */
    public void refreshTopicWeb(){
        if(topicWebView != null){
            try{
                topicWebView.refreshPage();
            }catch(Exception e){
                
            }
        }
    }
    
    /**
     * Starts a new stay interval from now; call it when a new article begins, as reloadDetail and
     * showDetail do after resetDetail.
     */
    public void resetStayTime() {
        loadStartTimes.clear();
        long STARTEDTIME = System.currentTimeMillis();
        lastResumeTime = STARTEDTIME;
    }

    /**
     * Pauses the web view and reports how long the article was read and how far, plus show events
     * for the lists the page displayed. Nothing happens after playVideo launched the player, or
     * without a web view or item.
     */
    public void recordStayTime() {

        if (webView != null && currentItem != null) {

            if (!videoPlayerCalled) {
                webView.onPause();
                // Rendered pages report duration; pages that never rendered only report a load
                // failure.
                if (loadStatus >= 3) {
                    try {
                        // The first report moves pageState to the current tab's state, so a later
                        // call returns here until onResumeDetail sets it back to STATE_LOCAL_PAGE;
                        // errors in the lookup are ignored.
                        if (pageState != WebPageState.STATE_LOCAL_PAGE) {
                            return;
                        }
                        pageState = BrowserActivity.getInstance().getMainController().getTabManager().getCurrentTab().getPageState();
                    } catch (Exception e) {
                    }
                    if (lastResumeTime > 0) {

                        // Whole seconds since the last resume: 65,400 ms gives 65. Setting
                        // lastResumeTime to 0 keeps the same interval from being counted twice.
                        long duration = (System.currentTimeMillis() - lastResumeTime) / 1000;//by second
                        lastResumeTime = 0;

                        HashMap<String, String> extras = new HashMap<String, String>();
                        extras.put("newsid", newsId + "");
                        extras.put("duration", duration + "");
                        extras.put("homeconfig", HomeView.mCurrentCardsVersion);
                        if (currentItem != null) {
                            extras.put("cid", currentItem.getCid() + "");
                        }

                        BehaviorLogManager.onClick("newsdetailpage", "staytime", extras);
                        Logger.debug("NewsDetailView", "staytime %d", duration);

                        int readPercent = getEgressPercent();
                        Logger.debug("NewsDetailView", "pause: readPercent %s", readPercent);

                        // Related news get show reports only if the page called showRecommandNews,
                        // and topic items only while comments are disabled and the page reported a
                        // topic shown.
                        if (relatedShown && visibleNewsList != null) {
                            for (NewsItem show : visibleNewsList) {

                                ReportCollector.getInstance().markReported(show);
                                HashMap<String, String> extras2 = new HashMap<String, String>();
                                extras2.put("pid", show.getScenario().b());
                                extras2.put("ctype", show.getCType());
                                extras2.put("display", show.getDisplay());
                                extras2.put("contentid", show.getContentId());
                                BehaviorLogManager.logEventChecked(false, "lbandroid_news_list", "show", extras2);
                            }
                        }

                        if (!commentEnabled && topicShown && visibleTopicList != null) {
                            for (NewsItem show : visibleTopicList) {
                                ReportCollector.getInstance().markReported(show);
                                HashMap<String, String> extras2 = new HashMap<String, String>();
                                extras2.put("pid", show.getScenario().b());
                                extras2.put("ctype", show.getCType());
                                extras2.put("display", show.getDisplay());
                                extras2.put("contentid", show.getContentId());
                                BehaviorLogManager.logEventChecked(false, "lbandroid_news_list", "show", extras2);
                            }
                        }

                        // The report type is the scenario value cast to an int, except that topic
                        // detail pages report "49".
                        String newsType = "" + (int) currentItem.getScenario().e();

                        // Topic pages report duration and open state through both collectors;
                        // lock-screen pages also send a lock-screen click event with percent
                        // "101"; other types report time and read percent.
                        if (detailType == NewsDetailType.newsTopicDetail) {
                            ReportCollector.getInstance().reportDuration(currentItem, duration);
                            ReportCollector.getInstance().reportFromDetail(currentItem);
                            ReportCollector.getAltInstance().reportFromDetail(currentItem);
                            newsType = "49";
                        } else if (detailType == NewsDetailType.newsLockDetail) {
                            ReportCollector.getInstance().reportTime(currentItem, duration);
                            ReportCollector.getInstance().reportCount(currentItem, readPercent);
                            ReportCollector.getInstance().reportFromDetail(currentItem);
                            ClickReporter.onClick(false, "lbandroid_news_lockscreen_detail", "content_type", "1", "content_id", currentItem.getContentId(), "duration", String.valueOf(duration), "percent", "101");
                        } else {
                            ReportCollector.getInstance().reportTime(currentItem, duration);

                            ReportCollector.getInstance().reportCount(currentItem, readPercent);
                            ReportCollector.getInstance().reportFromDetail(currentItem);
                        }
                        BehaviorLogManager.logNewsDetailStay(newsType, "" + duration, currentItem.getContentId());

                    }
                } else {
                    Logger.debug("NewsDetailView", "pause: status " + loadStatus);
                    int readPercent = getEgressPercent();
                    // Only a failed load, which getEgressPercent reports as -100, is reported for
                    // a page that never rendered.
                    if (readPercent == -100) {
                        ReportCollector.getInstance().reportCount(this.currentItem, readPercent);
                        ReportCollector.getInstance().reportFromDetail(currentItem);
                    }
                }
            }
        }
    }

    /**
     * Percent of the scaled content above the bottom of the viewport: scrollY 600 plus height 1200
     * over content 1500 at scale 2.0 gives 1800 / 3000 = 60. Returns 0 without a web view, with
     * empty content, or when the viewport reaches past the content.
     */
    private int getReadPercent() {
        if (webView != null) {
            int height = webView.getScrollY() + webView.getMeasuredHeight();
            float webScale = webView.getScale();
            float contentHeight = webView.getContentHeight() * webScale;
            if (contentHeight > 0 && contentHeight >= height) {
                float percent = height / contentHeight;
                return Math.round(percent * 100);
            }
        }

        Logger.warn("NewsDetailView", "getReadPercent: 0");
        return 0;
    }

    /**
     * Read percent with precedence: the picture percent for picDetail, -100 after a load failure,
     * 100 once readState is positive, else the measured ratio as in getReadPercent.
     */
    private int getEgressPercent() {
        if (detailType == NewsDetailType.picDetail) {
            return picScrollPercent;
        }

        if (readState == -100) {
            return readState;
        }

        if (readState > 0) {
            return 100;
        }
        if (webView != null) {
            int height = webView.getScrollY() + webView.getMeasuredHeight();
            float webScale = webView.getScale();
            float contentHeight = webView.getContentHeight() * webScale;
            if (contentHeight > 0 && contentHeight >= height) {
                float percent = height / contentHeight;
                return Math.round(percent * 100);
            }
        }

        return 0;
    }

    /**
     * Resumes the web view and restarts the stay timer. Coming back from the video player only
     * clears the flag, so the time spent in the player is not counted.
     */
    public void onResumeDetail() {
        invalidate();
        if (webView != null) {
            Logger.debug("NewsDetailView", "onResume");
            webView.onResume();
            needReload = false;
            webView.invalidate();
        }

        if (videoPlayerCalled) {
            Logger.debug("NewsDetailView", "mCallVidoPlayer");
            videoPlayerCalled = false;

        } else {

                try {
                    // If the current tab is not on the local page, the timer is not restarted;
                    // when the tab cannot be looked up the error is ignored and the timer
                    // restarts.
                    if (BrowserActivity.getInstance().getMainController().getTabManager().getCurrentTab().getPageState() != WebPageState.STATE_LOCAL_PAGE) {
                        return;
                    }
                    pageState = WebPageState.STATE_LOCAL_PAGE;
                } catch (Exception e) {
                }

            lastResumeTime = System.currentTimeMillis();
        }
    }

    /**
     * Null without a main web view, including on link pages.
     */
    public WebBackForwardList copyBackStack() {

        return webView != null ? webView.copyBackForwardList() : null;


    }

    /**
     * True only after resetDetail has both created the main web view and attached it as a child.
     */
    public boolean isWebViewReady() {
        return webView != null && findViewWithTag(webViewTag) != null;
    }

    public void setOnDetailLoadedListener(NewsDetailView$OnDetailLoadedListener listener) {
        detailLoadedListener = listener;
    }

    public String buildDetailUrl(Context context) {
        String url = null;
        String typeName = null;
        switch (detailType) {
            case newsDetail:
                typeName = "article_detail";
                url = "article_detail.html";
                break;
            case jokeDetail:
                typeName = "joke_detail";
                url = "joke_detail.html";
                break;
            case newsLockDetail:
                typeName = "lock_news_detail";
                url = "lock_news_detail.html";
                break;
            case picDetail:
                typeName = "pic_detail";
                url = "pic_detail.html";
                break;
            case subjectDetail:
                typeName = "topic_detail";
                url = "topic_detail.html";
                break;
            case newsTopicDetail:
                typeName = "news_topic_detail";
                url = "news_topic_detail.html";
                break;
            // Link pages have no type name, so their template always comes from the assets.
            case newsDetailLink:
                url = "news_detail_webpage.html";
                break;
            default:
                break;
        }

        String localUrl = null;

        final String path = typeName == null ? null : BrowserEngine.getInstance().getWebDataController().getLocalDir(typeName);
        if (!TextUtils.isEmpty(path)) {
            final File sp = new File(path, url);
            if (sp.exists()) {
                localUrl = String.format("file://%s/%s", path, url);
            }
        }

        if (TextUtils.isEmpty(localUrl)) {
            localUrl = String.format("file:///android_asset/%s", url);
        }

        return localUrl;
    }

    public String getNewsFrom() {
        return currentItem == null ? "" : currentItem.getNewsFrom();
    }

    /**
     * Night mode updates are only received while the view is attached to a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerNightMode();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterNightMode();
    }

    private void unregisterNightMode() {
        NotificationService.getInstance().removeListener(NotificationType.TYPE_NIGHT_MODE, this);
    }

    public void registerNightMode() {
        NotificationService.getInstance().addListener(NotificationType.TYPE_NIGHT_MODE, this);
    }

    /**
     * A night mode broadcast re-applies the mode this page should use, which stays day for
     * lock-screen pages.
     */
    @Override
    public void notify(NotificationType type, Object object, Object extra) {
        if (type == NotificationType.TYPE_NIGHT_MODE) {
            setNightMode(isNightMode());
        }

    }

    /**
     * Applies the mode to the web view and backgrounds: night makes this view transparent with a
     * black web view, day makes both white. The comment view follows as well.
     */
    public void setNightMode(boolean nightMode) {
        if (webView != null) {
            NightModeManager.getInstance().applyToWebView(webView, nightMode);
        }

        if (nightMode) {
            setBackgroundColor(Color.TRANSPARENT);
            if (webView != null) {
                webView.setBackgroundColor(Color.parseColor("#000000"));
                webView.invalidate();
            }
        } else {
            setBackgroundColor(Color.WHITE);
            if (webView != null) {
                webView.setBackgroundColor(Color.parseColor("#ffffff"));
                webView.invalidate();
            }
        }

        if (commentManager != null) {
            commentManager.setNightMode(nightMode);
        }
        invalidate();
    }

    /** The page leaves its host for good: its web views are destroyed and its comment box closes. */
    public void release() {
        // Each web view is destroyed and its reference dropped, so getWebView returns null
        // afterwards.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (topicWebView != null) {
            topicWebView.destroy();
            topicWebView = null;
        }
        if (commentManager != null) {
            commentManager.reset();
        }
    }

    /**
     * Lock-screen pages always use day mode, whatever the browser setting.
     */
    final boolean isNightMode() {
        return detailType == NewsDetailType.newsLockDetail ? false : BrowserSettings.getInstance().isNightMode();
    }


    /** Shows a news the page links to (a related or topic news) in this detail page. */
    final void openNewsDetail(NewsItem item, String from, String detailFrom) {
        // The item's own detail type decides which template the linked news gets.
        showDetail(item, from, detailFrom, item.getDetailType());
    }

    final void showNewsDetail(NewsItem item, String from) {
        showDetail(item, from, null, NewsDetailType.newsDetail);
    }

    final void showPicNewsDetail(NewsItem item, String from) {
        showDetail(item, from, null, NewsDetailType.picDetail);
    }

    /**
     * Switches this page to another article: the outgoing article's stay time is reported before
     * resetDetail wipes its state, then the from map is rebuilt with the given source or
     * detailpage_relative, and the reset, stay-time and load sequence runs with the current index
     * and location type.
     */
    private void showDetail(NewsItem item, String from, String detailFrom, NewsDetailType type) {
        if (detailFrom != null) {
            item.setDetailFrom(detailFrom);
        }
        recordStayTime();
        HashMap<String, String> detailFroms = new HashMap<String, String>();
        detailFroms.put("from", TextUtils.isEmpty(from) ? FromPage.detailpage_relative.name() : from);
        detailFroms.put("backtext", backText);
        detailFroms.put("column", newsColumn);
        resetDetail(type);
        resetStayTime();
        loadNews(item, detailFroms, listIndex, locationType);
    }

    /** The next joke of the page's news after the one shown. */
    final void loadNextJoke() {
        // With newsId stored at position "3" and 5 items, the item at 4 opens as a joke; for the
        // last item or an unknown id nothing happens.
        String index = newsIndexMap.get(newsId);
        if (index != null && Integer.parseInt(index) + 1 < newsList.size()) {
            showDetail(newsList.get(Integer.parseInt(index) + 1), fromSource, null, NewsDetailType.jokeDetail);
        }
    }

    /**
     * Re-renders the held article as cached, so pending refresh state stays and the "0x08" timer
     * is not armed again.
     */
    final void showPreloadedContent() {
        if (currentNews != null) {
            renderNews(currentNews, true);
        }
    }

    final void setShareInfo(String url, String title, String imageUrl) {
        shareUrl = url;
        shareTitle = title;
        shareImageUrl = imageUrl;
    }

    /** The page can be shared: its share button shows. */
    final void showShareEntry() {
        if (shareButton != null) {
            shareButton.setVisibility(VISIBLE);
        }
    }

    /** The lock-screen page's share data: its toolbar shares it. */
    final void setLockNewsShare(String shareData) {
        shareUrl = shareData;
        updateCommentBar();
    }

    /** The toolbar under the page shows the page's comment and share state anew. */
    final void updateCommentBar() {
        // Lock-screen activities refresh their own toolbar; otherwise the browser's bookmark bar
        // is refreshed when the controller exists.
        if (getContext() instanceof LockNewsDetailActivity) {
            ((LockNewsDetailActivity) getContext()).updateToolbarFor(currentItem);
        } else if (BrowserActivity.getInstance() != null && BrowserActivity.getInstance().getMainController() != null) {
            BrowserActivity.getInstance().getMainController().refreshBookmarkBar();
        }
    }

    /**
     * Reports an exposure of the ad list if there is one.
     */
    final void reportAdExposure() {
        if (newsAdList != null) {
            newsAdList.reportExposure();
        }
    }

    /** The page's Euro Cup list for its callback, from the news the page had loaded. */
    final void renderEuroCupMoreList(JSONObject json, String callback) {
        // The callback name comes from the page; nothing is sent unless the web view is ready, and
        // status 3 is set after sending.
        if (isWebViewReady()) {
            webView.loadUrl("javascript:" + callback + "(" + escapeJsonString(json.toString()) + ")");
            loadStatus = 3;
        }
    }

    /** The next page of the page's Euro Cup news, appended to its list. */
    final void appendEuroCupNews(final JSONObject json) {
        // The web view is driven from the UI thread, and the list is only sent while it is ready.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isWebViewReady()) {
                    webView.loadUrl("javascript:__ksnews_callback_eurocup_more(" + escapeJsonString(json.toString()) + ")");
                }
            }
        });
    }

    /**
     * The object the page script calls as window.news. Methods that touch views post their work to
     * the UI thread; the others read or set fields of the detail view or send reports from the
     * calling thread.
     */
    static final class JSInterface
    {
      final NewsDetailView detailView;

      public JSInterface(NewsDetailView view)
      {
        detailView = view;
      }

      /**
       * On Wi-Fi the APK downloads at once; on any other network the page first gets a
       * confirmation dialog on the UI thread.
       */
      @JavascriptInterface
      public void download(String downloadUrl)
      {
        if (com.drarivik.base.http.NetworkUtils.isWifiConnected(KApplication.getInstance().getApplicationContext())) {
          detailView.downloadApk(downloadUrl);
        } else {
          showDownloadNewsAppDialog(downloadUrl);
        }
      }

      private void showDownloadNewsAppDialog(final String downloadUrl)
      {
        ThreadUtils.postOnUiThread(new Runnable()
        {
          public void run()
          {
            new ShowDialogTask(JSInterface.this, downloadUrl).run();
          }
        });
      }

      /**
       * True when the package manager knows the package; a lookup failure, including an unknown
       * package, gives false.
       */
      @JavascriptInterface
      public boolean isPackageExist(String packageName)
      {
        boolean exists = false;
        try
        {
          if (BaseManager.getAppContext().getPackageManager().getApplicationInfo(packageName, 0) != null) {
            exists = true;
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        return exists;
      }

      /**
       * reportBDclick and reportBDshow log ad clicks and shows with the news id and slot position.
       */
      @JavascriptInterface
      public void reportBDclick(String newsId, int position)
      {
        HashMap<String, String> map = new HashMap<>();
        map.put("newsid", newsId);
        map.put("pos", String.valueOf(position));
        BehaviorLogManager.onClick("detailpage", "bdad_click", map);
      }

      @JavascriptInterface
      public void reportBDshow(String newsId, int position)
      {
        HashMap<String, String> map = new HashMap<>();
        map.put("newsid", newsId);
        map.put("pos", String.valueOf(position));
        BehaviorLogManager.onClick("detailpage", "bdad_show", map);
      }

      /**
       * Logs the page's double-tap event with the news id, domain name and flag.
       */
      @JavascriptInterface
      public void reportDouble(String newsId, String domainName, int doubleClick)
      {
        HashMap<String, String> map = new HashMap<>();
        map.put("newsid", newsId);
        map.put("domainname", domainName);
        map.put("isdoubleclick", String.valueOf(doubleClick));
        BehaviorLogManager.onClick("newsdetailpage", "double", map);
      }

      @JavascriptInterface
      public void print(String message)
      {
        Logger.debug("print", "js_msg = " + message);
      }

      /**
       * Only sets the flag when Build.MODEL equals the one model named here; other devices ignore
       * the call.
       */
      @JavascriptInterface
      public void hasVideo()
      {
        if (Build.MODEL.equals("MI 2")) {
          detailView.hasVideo = true;
        }
      }

      @JavascriptInterface
      public void toast(String text)
      {
        Toast.makeText(detailView.getContext(), text, Toast.LENGTH_SHORT).show();
      }

      /**
       * Ignored while StatusBarTinter is active. Lock-screen pages store the data as their share
       * URL; other pages show the share button.
       */
      @JavascriptInterface
      public void setShare(String shareData)
      {
        Logger.debug("NewsDetailView", "JSInterface setShare:" + shareData);
        if (!StatusBarTinter.isActive()) {
          if (detailView.detailType == NewsDetailType.newsLockDetail) {
            detailView.setLockNewsShare(shareData);
          } else {
            ThreadUtils.postOnUiThread(new Runnable()
            {
              public void run()
              {
                detailView.showShareEntry();
              }
            });
          }
        }
      }

      /**
       * Stores the URL, title and image for sharing, then updates the lock-screen toolbar or shows
       * the share button on the UI thread.
       */
      @JavascriptInterface
      public void setShare(final String url, final String title, final String imageUrl)
      {
        Logger.debug("NewsDetailView", "JSInterface setShare url:" + url + " title:" + title + " imageUrl:" + imageUrl);
        ThreadUtils.postOnUiThread(new Runnable()
        {
          public void run()
          {
            detailView.setShareInfo(url, title, imageUrl);
            if (detailView.detailType == NewsDetailType.newsLockDetail) {
              detailView.setLockNewsShare(url);
            } else {
              detailView.showShareEntry();
            }
          }
        });
      }

      @JavascriptInterface
      public void setCommentPosition(int position)
      {
        detailView.commentPosition = position;
      }

      /**
       * 1 enables comments and every other value disables them; the comment bar follows and is
       * refreshed.
       */
      @JavascriptInterface
      public void setCommentEnabled(int enabled)
      {
        detailView.commentEnabled = enabled == 1;
        detailView.commentBarEnabled = detailView.commentEnabled;
        detailView.updateCommentBar();
      }

      @JavascriptInterface
      public void requestAd() {}

      /**
       * Called by the template once its script is ready; this is the other half of the loadStatus
       * handshake with loadNews. Topic detail pages ignore it.
       */
      @JavascriptInterface
      public void start()
      {
        Logger.debug("NewsDetailView", "JSInterface start");
        if (detailView.detailType != NewsDetailType.newsTopicDetail)
        {
          if (detailView.loadStatus < 1) {
            detailView.loadStatus = 1;
          }
          // The article is fetched unless it was already requested or was preloaded under the
          // current news id.
          if (detailView.newsId != null && detailView.loadStatus < 2 && (!detailView.preloaded || !detailView.preloadedNewsId.equals(detailView.newsId))) {
            detailView.loadDetailContent();
          }
          // A preloaded article is rendered from memory instead of fetched.
          if (detailView.preloaded && detailView.preloadedNewsId.equals(detailView.newsId)) {
            ThreadUtils.runOnUiThread(new Runnable()
            {
              public void run()
              {
                detailView.showPreloadedContent();
              }
            });
          }
        }
      }

      /**
       * Launches the full player for the display URL with launch type 19; the flag makes the next
       * recordStayTime skip reporting and the next onResumeDetail skip restarting the timer.
       */
      @JavascriptInterface
      public void playVideo(String id, String title, String displayUrl)
      {
        Logger.info("NewsDetailView", " id:" + id + " title:" + title + " displayurl:" + displayUrl);
        if (!TextUtils.isEmpty(displayUrl))
        {
          PlayParams playInfo = PlayParamsFactory.create(0L, "", displayUrl, title, 0L, null);
          PlayerLauncher.launch(detailView.getContext(), playInfo, 19);
          detailView.videoPlayerCalled = true;
        }
      }

      /**
       * Opens the next item of newsList after the current one as a joke page.
       */
      @JavascriptInterface
      public void requestNextJoke()
      {
        ThreadUtils.runOnUiThread(new Runnable()
        {
          public void run()
          {
            detailView.loadNextJoke();
          }
        });
      }

      /**
       * The click is reported on the UI thread; any error is printed and ignored.
       */
      @JavascriptInterface
      public void adClicked()
      {
        try
        {
          if (detailView.newsAdList != null) {
            ThreadUtils.postOnUiThread(new Runnable()
            {
              public void run()
              {
                detailView.newsAdList.reportClick();
              }
            });
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }

      /**
       * adEnter, adFoldShow, adFoldClick, adTTGShow, adTTGClick and adTTGMoreClick each run their
       * task through TaskExecutor under the "SYNC_BEHAVIORLOG" tag.
       */
      @JavascriptInterface
      public void adEnter()
      {
        TaskExecutor.execute(TaskExecutor.withTag(new ClickFuncTask(this), "SYNC_BEHAVIORLOG"), "onClick");
      }

      @JavascriptInterface
      public void adFoldShow()
      {
        TaskExecutor.execute(TaskExecutor.withTag(new NewsDetailViewJSInterfaceClosure26(this), "SYNC_BEHAVIORLOG"), "onClick");
      }

      @JavascriptInterface
      public void adFoldClick()
      {
        TaskExecutor.execute(TaskExecutor.withTag(new NewsDetailViewJSInterfaceClosure27(this), "SYNC_BEHAVIORLOG"), "onClick");
      }

      @JavascriptInterface
      public void adTTGRequest() {}

      @JavascriptInterface
      public void adTTGShow()
      {
        TaskExecutor.execute(TaskExecutor.withTag(new NewsDetailViewJSInterfaceClosure3(this), "SYNC_BEHAVIORLOG"), "onClick");
      }

      /**
       * The debug line is only written while the shortcut has not been created; the click task
       * runs either way.
       */
      @JavascriptInterface
      public void adTTGClick()
      {
        if (!BrowserSettings.getInstance().isTtgShortcutCreated()) {
          Logger.debug("jdoe_ttg", "TTG 快捷键 详情页");
        }
        TaskExecutor.execute(TaskExecutor.withTag(new TtgClickTask(this), "SYNC_BEHAVIORLOG"), "onClick");
      }

      @JavascriptInterface
      public void adTTGMoreClick()
      {
        if (!BrowserSettings.getInstance().isTtgShortcutCreated()) {
          Logger.debug("jdoe_ttg", "TTG 快捷键 详情页");
        }
        TaskExecutor.execute(TaskExecutor.withTag(new NewsDetailViewJSInterfaceClosure4(this), "SYNC_BEHAVIORLOG"), "onClick");
      }

      /**
       * Exposure is only reported when both the ad list and the main web view exist.
       */
      @JavascriptInterface
      public void adExposured()
      {
        if (detailView.newsAdList != null && detailView.webView != null) {
          ThreadUtils.postOnUiThread(new Runnable()
          {
            public void run()
            {
              detailView.reportAdExposure();
            }
          });
        }
      }

      /**
       * Opens the clicked news in this page. The "from" value comes from the extra JSON; the id is
       * first looked up in visibleNewsList, and topic detail pages look it up in newsList instead.
       * A known item opens with its own detail type and "hotnewsclick"; an unknown id opens a
       * minimal newsDetail item built from the current article.
       */
      @JavascriptInterface
      public void showDetailWithExtra(String contentId, String extra)
      {
        Logger.debug("kimtag_newsdetail_share", "showDetailWithExtra extra = " + extra);
        String from;
        try
        {
          // A malformed extra JSON leaves from as "".
          from = !TextUtils.isEmpty(extra) ? new JSONObject(extra).optString("from", "") : "";
        }
        catch (JSONException e)
        {
          e.printStackTrace();
          from = "";
        }
        // Nothing happens before an article has been rendered or with an empty id.
        if (detailView.currentNews != null && !TextUtils.isEmpty(contentId))
        {
          ONewsScenario scenario = detailView.currentNews.getScenario();
          NewsItem item = null;
          String detailFrom = null;
          if (detailView.visibleNewsList != null) {
            for (int i = 0; i < detailView.visibleNewsList.size(); i++)
            {
              NewsItem candidate = (NewsItem) detailView.visibleNewsList.get(i);
              if (candidate.getContentId().equals(contentId))
              {
                item = candidate;
                detailFrom = "hotnewsclick";
                break;
              }
            }
          }
          // On topic pages the newsList lookup replaces the result above, even when
          // visibleNewsList had a match.
          if (detailView.detailType == NewsDetailType.newsTopicDetail) {
            item = detailView.getNewsById(contentId);
          }
          if (item != null) {
            detailFrom = "hotnewsclick";
          }
          if (item != null && detailFrom != null)
          {
            // Topic detail pages keep the item's own parent id; other pages record the current
            // article as its parent.
            if (detailView.detailType != NewsDetailType.newsTopicDetail) {
              item.setParentContentId(detailView.currentNews.getContentId());
            }
            ReportCollector.getInstance().reportClick(item);
            HashMap<String, String> map = new HashMap<>();
            map.put("ctype", item.getCType());
            map.put("display", item.getDisplay());
            map.put("contentid", item.getContentId());
            map.put("click", "1");
            BehaviorLogManager.logEventChecked(false, "lbandroid_news_list", "click", map);
            item.setPageInfo(detailView.currentNews.getPageInfo());
            final NewsItem clickedItem = item;
            final String clickFrom = from;
            final String clickDetailFrom = detailFrom;
            ThreadUtils.runOnUiThread(new Runnable()
            {
              public void run()
              {
                detailView.openNewsDetail(clickedItem, clickFrom, clickDetailFrom);
              }
            });
          }
          else if (contentId != null && !contentId.trim().isEmpty())
          {
            // The unknown id gets a minimal news object with action "0x0001" and the current
            // article's ctype, source, channel, page info and scenario, and is opened as a plain
            // news detail.
            ONews news = new ONews();
            news.G(contentId);
            news.H(detailView.currentNews.getCType());
            news.R("0x0001");
            final NewsItem newItem = new NewsItem(null);
            NewsItem.fill(news, newItem);
            newItem.setContentId(contentId);
            newItem.setAction("0x0001");
            newItem.setParentContentId(detailView.currentNews.getContentId());
            newItem.setPageInfo(detailView.currentNews.getPageInfo());
            newItem.setScenario(scenario.k());
            newItem.setCtype(detailView.currentNews.getCType());
            newItem.setSource(detailView.currentNews.getSource());
            newItem.setDetailFrom(from);
            newItem.setChannelId(detailView.currentNews.getChannelId());
            ReportCollector.getInstance().reportClick(newItem);
            HashMap<String, String> map = new HashMap<>();
            map.put("ctype", newItem.getCType());
            map.put("display", newItem.getDisplay());
            map.put("contentid", newItem.getContentId());
            map.put("click", "1");
            BehaviorLogManager.logEventChecked(false, "lbandroid_news_list", "click", map);
            ThreadUtils.runOnUiThread(new Runnable()
            {
              public void run()
              {
                detailView.showNewsDetail(newItem, "");
              }
            });
          }
        }
      }

      /**
       * Same as showDetailWithExtra without extra data.
       */
      @JavascriptInterface
      public void showDetail(String contentId)
      {
        Logger.debug("NewsDetailView", "JSInterface showDetail: " + contentId);
        showDetailWithExtra(contentId, null);
      }

      @JavascriptInterface
      public void showPicDetail(String contentId)
      {
        showPicDetailWithExtra(contentId, null);
      }

      /**
       * Like showDetailWithExtra for pictures, but looks the id up only in newsList. A known item
       * opens with its own type and "hotnewsclick"; an unknown id gets a minimal item with action
       * "0x200" and the current article's display and opens as picDetail.
       */
      @JavascriptInterface
      public void showPicDetailWithExtra(String contentId, String extra)
      {
        Logger.debug("kimtag_newsdetail_share", "showPicDetailWithExtra extra = " + extra);
        Logger.debug("NewsDetailView", "JSInterface showPicDetail: " + contentId);
        String from = "";
        try
        {
          if (!TextUtils.isEmpty(extra)) {
            from = new JSONObject(extra).optString("from", "");
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
        if (detailView.currentNews != null && !TextUtils.isEmpty(contentId))
        {
          ONewsScenario scenario = detailView.currentNews.getScenario();
          final NewsItem item = detailView.getNewsById(contentId);
          final String detailFrom = item != null ? "hotnewsclick" : null;
          if (item == null)
          {
            ONews news = new ONews();
            news.G(contentId);
            news.H(detailView.currentNews.getCType());
            news.R("0x200");
            news.M(detailView.currentNews.getDisplay());
            final NewsItem newItem = new NewsItem(null);
            NewsItem.fill(news, newItem);
            newItem.setAction("0x200");
            newItem.setContentId(contentId);
            newItem.setParentContentId(detailView.currentNews.getContentId());
            newItem.setPageInfo(detailView.currentNews.getPageInfo());
            newItem.setScenario(scenario.k());
            newItem.setCtype(detailView.currentNews.getCType());
            newItem.setSource(detailView.currentNews.getSource());
            newItem.setDetailFrom(from);
            newItem.setChannelId(detailView.currentNews.getChannelId());
            ReportCollector.getInstance().reportClick(newItem);
            HashMap<String, String> map = new HashMap<>();
            map.put("ctype", newItem.getCType());
            map.put("display", newItem.getDisplay());
            map.put("contentid", newItem.getContentId());
            map.put("click", "1");
            BehaviorLogManager.logEventChecked(false, "lbandroid_news_list", "click", map);
            ThreadUtils.runOnUiThread(new Runnable()
            {
              public void run()
              {
                detailView.showPicNewsDetail(newItem, "");
              }
            });
          }
          else
          {
            if (detailView.detailType != NewsDetailType.newsTopicDetail) {
              item.setParentContentId(detailView.currentNews.getContentId());
            }
            ReportCollector.getInstance().reportClick(item);
            HashMap<String, String> map = new HashMap<>();
            map.put("ctype", item.getCType());
            map.put("display", item.getDisplay());
            map.put("contentid", item.getContentId());
            map.put("click", "1");
            BehaviorLogManager.logEventChecked(false, "lbandroid_news_list", "click", map);
            item.setPageInfo(detailView.currentNews.getPageInfo());
            final String clickFrom = from;
            ThreadUtils.runOnUiThread(new Runnable()
            {
              public void run()
              {
                detailView.openNewsDetail(item, clickFrom, detailFrom);
              }
            });
          }
        }
      }

      /**
       * Opens a topic item the page was given, marked with detailFrom "subject"; ids not in
       * topicItems are ignored.
       */
      @JavascriptInterface
      public void showTopicDetail(String contentId)
      {
        Logger.debug("NewsDetailView", "JSInterface showDetail: " + contentId);
        NewsItem item = null;
        if (detailView.topicItems != null) {
          for (int i = 0; i < detailView.topicItems.size(); i++)
          {
            NewsItem candidate = (NewsItem) detailView.topicItems.get(i);
            if (candidate.getContentId().equals(contentId))
            {
              item = candidate;
              break;
            }
          }
        }
        if (item != null)
        {
          item.setParentContentId(detailView.currentNews.getContentId());
          item.setDetailFrom("subject");
          item.setPageInfo(detailView.currentNews.getPageInfo());
          ReportCollector.getInstance().reportClick(item);
          HashMap<String, String> map = new HashMap<>();
          map.put("ctype", item.getCType());
          map.put("display", item.getDisplay());
          map.put("contentid", item.getContentId());
          map.put("click", "1");
          BehaviorLogManager.logEventChecked(false, "lbandroid_news_list", "click", map);
          final NewsItem topicItem = item;
          ThreadUtils.runOnUiThread(new Runnable()
          {
            public void run()
            {
              detailView.openNewsDetail(topicItem, "", "subject");
            }
          });
        }
      }

      /**
       * Opens the host list for read-more, with the page's index as the logged position.
       */
      @JavascriptInterface
      public void goToList(int index)
      {
        detailView.loadReadMore(index);
      }

      /**
       * Pages from other sources go back through the host list view on the UI thread.
       */
      @JavascriptInterface
      public void goToBack()
      {
        // pages opened from the assistant list close like lock-screen news
        if (detailView.fromSource.equals(FromPage.assistant_webpage_list.name())) {
          lockNewsGoToBack();
        } else {
          ThreadUtils.runOnUiThread(new Runnable()
          {
            public void run()
            {
              detailView.localWebView.navigateBack();
            }
          });
        }
      }

      /**
       * Goes back in the web view's history first; at the start of history a lock-screen activity
       * is closed, and other hosts do nothing.
       */
      @JavascriptInterface
      public void lockNewsGoToBack()
      {
        ThreadUtils.runOnUiThread(new Runnable()
        {
          public void run()
          {
            if (detailView.webView.canGoBack()) {
              detailView.webView.goBack();
            } else if (detailView.getContext() instanceof LockNewsDetailActivity) {
              ((LockNewsDetailActivity) detailView.getContext()).finish();
            }
          }
        });
      }

      /**
       * Only the URL and index are used, to open the gallery; the position and size are logged.
       * Nothing opens before loadNews has set an item.
       */
      @JavascriptInterface
      public void getPic(float x, float y, int width, int height, String url, int index)
      {
        Logger.debugFormat("NewsDetailView", "JSInterface getPic x %s  y %s  w %s  h %s  url %s  index %s", Float.valueOf(x), Float.valueOf(y), Integer.valueOf(width), Integer.valueOf(height), url, Integer.valueOf(index));
        if (detailView.currentItem != null) {
          NewsDetailView.showPicGallery(detailView, url, index);
        }
      }

      /**
       * 0 when NetworkUtils reports state 0, 1 for any other state.
       */
      @JavascriptInterface
      public int netWorkType()
      {
        return NetworkUtils.getNetworkState(detailView.getContext()) == 0 ? 0 : 1;
      }

      /**
       * Opens the article's source page through SourceClickTask on the UI thread, passing the
       * item's source name; an empty URL is ignored and only the first accepted call per page goes
       * through.
       */
      @JavascriptInterface
      public void openTabWithExtra(final String url, String extra)
      {
        Logger.debug("NewsDetailView", "JSInterface clickSource");
        String from = "";
        try
        {
          if (!TextUtils.isEmpty(extra)) {
            from = new JSONObject(extra).optString("from", "");
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
        if (!TextUtils.isEmpty(url) && !detailView.sourceClicked)
        {
          detailView.sourceClicked = true;
          final String sourceFrom = from;
          ThreadUtils.postOnUiThread(new Runnable()
          {
            public void run()
            {
              new SourceClickTask(JSInterface.this, url, detailView.currentItem == null ? null : detailView.currentItem.getSource()).run();
            }
          });
        }
      }

      @JavascriptInterface
      public void openTab(String url)
      {
        openTabWithExtra(url, null);
      }

      /**
       * Loads another page of the template folder into the main web view and keeps the param for
       * it; the URL and param must be non-empty and a main web view must exist.
       */
      @JavascriptInterface
      public void openUrlLocally(final String url, String param)
      {
        Logger.debugFormat("NewsDetailView", "JSInterface openUrlLocally : %s || %s", url, param);
        // only a page of the detail page's own folder gets the bridge
        String page = detailView.buildDetailUrl(detailView.getContext());
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(param) && detailView.webView != null
            && url.startsWith(page.substring(0, page.lastIndexOf('/') + 1)) && !Uri.parse(url).getPath().contains(".."))
        {
          detailView.openedLocally = true;
          detailView.localUrlParam = param;
          ThreadUtils.postOnUiThread(new Runnable()
          {
            public void run()
            {
              detailView.webView.loadUrl(url);
            }
          });
        }
      }

      @JavascriptInterface
      public void openNewUrl(String url)
      {
        HomeRecommendManager.getInstance().openUrl(url);
      }

      @JavascriptInterface
      public void openTTGUrl(String url)
      {
        if (url.trim().startsWith("ttg://"))
        {
          MainController controller = BrowserActivity.getInstance().getMainController();
          controller.openUrl(controller.getCurrentTab(), url, 66298107);
          MainController.setFromNewsDetail(true);
          controller.closeNewsDetail();
        }
      }

      /**
       * Also accepts a URL equal to UrlConstants.localUrlPrefix, ignoring case; errors while
       * opening are printed and ignored.
       */
      @JavascriptInterface
      public void openCommercialUrl(String url)
      {
        if (url.trim().startsWith("ttg://") || url.trim().equalsIgnoreCase(UrlConstants.localUrlPrefix))
        {
          try
          {
            MainController controller = BrowserActivity.getInstance().getMainController();
            controller.openUrl(controller.getCurrentTab(), url, 66298107);
            MainController.setFromNewsDetail(true);
            controller.closeNewsDetail();
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }

      /**
       * Records a step on the current joke and reports it to the report sender and the behaviour
       * logs; reading the packet needs currentItem to be set.
       */
      @JavascriptInterface
      public void clickStep()
      {
        NewsManager.getInstance().markStepped(detailView.newsId);
        HashMap map = new HashMap();
        if (detailView.currentItem != null)
        {
          map.put("cid", "" + detailView.currentItem.getChannelId());
          map.put("newsid", "" + detailView.newsId);
        }
        map.put("ranktypes", String.valueOf(detailView.rankType));
        map.put("source", detailView.fromSource);
        map.put("column", String.valueOf(detailView.newsColumn));
        map.put("newspacket", detailView.currentItem.getPacket());
        NewsReportSender.send("tread", map);
        BehaviorLogManager.onClick("newsdetailpage", "newslistpage_joke_tread", map);
        HashMap<String, String> reportMap = new HashMap<>();
        reportMap.put("content", "down");
        BehaviorLogManager.prepareReport();
        BehaviorLogManager.onClick("newsact", "report", reportMap);
        if (detailView.currentItem != null)
        {
          ReportCollector.getInstance().reportAction(detailView.currentItem, "dislike");
          ReportCollector.getInstance().reportFromDetail(detailView.currentItem);
        }
      }

      /**
       * The base count plus one when this device liked the news: 10 and liked gives 11; 0 without
       * an article.
       */
      @JavascriptInterface
      public int getLikeCount()
      {
        return detailView.currentNews != null
            ? NewsManager.getInstance().isLiked(detailView.newsId) ? detailView.currentNews.getLikeCount() + 1 : detailView.currentNews.getLikeCount()
            : 0;
      }

      /**
       * Parses the article's dislike count as an integer and adds one when this device disliked
       * it; an empty count or no article gives 0.
       */
      @JavascriptInterface
      public int getDisLikeCount()
      {
        return detailView.currentNews != null && !TextUtils.isEmpty(detailView.currentNews.getDislikeCount())
            ? NewsManager.getInstance().isDisliked(detailView.newsId) ? Integer.valueOf(detailView.currentNews.getDislikeCount()).intValue() + 1
            : Integer.valueOf(detailView.currentNews.getDislikeCount()).intValue()
            : 0;
      }

      /**
       * Reports the dislike and stores it locally; nothing is reported without a current item.
       */
      @JavascriptInterface
      public void clickDisLike()
      {
        if (detailView.currentItem != null)
        {
          ReportCollector.getInstance().reportAction(detailView.currentItem, "dislike");
          ReportCollector.getInstance().reportFromDetail(detailView.currentItem);
        }
        if (detailView.currentItem != null)
        {
          NewsManager.getInstance().markDisliked(detailView.newsId);
          HashMap<String, String> map = new HashMap<>();
          map.put("act", "bad");
          map.put("content", detailView.newsId);
          BehaviorLogManager.prepareReport();
          BehaviorLogManager.onClick("news", "act", map);
        }
      }

      /**
       * Logs the like, reports it for the current item and stores it locally, so getLikeCount and
       * later renders include it.
       */
      @JavascriptInterface
      public void clickLike()
      {
        HashMap<String, String> map = new HashMap<>();
        map.put("content", "like");
        BehaviorLogManager.prepareReport();
        BehaviorLogManager.onClick("newsact", "report", map);
        if (detailView.currentItem != null)
        {
          ReportCollector.getInstance().reportAction(detailView.currentItem, "like");
          HashMap<String, String> clickMap = new HashMap<>();
          clickMap.put("ctype", detailView.currentItem.getCType());
          clickMap.put("display", detailView.currentItem.getDisplay());
          clickMap.put("contentid", detailView.currentItem.getContentId());
          clickMap.put("click", "2");
          BehaviorLogManager.logEventChecked(false, "lbandroid_news_list", "click", clickMap);
          ReportCollector.getInstance().reportFromDetail(detailView.currentItem);
        }
        if (detailView.currentItem != null)
        {
          HashMap<String, String> actMap = new HashMap<>();
          actMap.put("act", "good");
          actMap.put("content", detailView.newsId);
          BehaviorLogManager.prepareReport();
          BehaviorLogManager.onClick("news", "act", actMap);
          NewsManager.getInstance().markLiked(detailView.newsId);
        }
      }

      @JavascriptInterface
      public int getFont()
      {
        Logger.debug("NewsDetailView", "getFont");
        return detailView.webViewMode;
      }

      @JavascriptInterface
      public String getNightMode()
      {
        Logger.debug("NewsDetailView", "getNightMode");
        return detailView.isNightMode() ? "switch_night" : "switch_day";
      }

      /**
       * The page's argument is used as the news id for the Euro Cup home request.
       */
      @JavascriptInterface
      public void getEuroCup_RenderHTML(String html)
      {
        detailView.fetchNextNews(html);
      }

      /**
       * Answers a page request for a Euro Cup list, using html both as topic id and as callback
       * name. The first request for a ctype is served from the matching in-memory list if it has
       * items; otherwise the server is asked. "0x200" parses to 512 and uses newsItems.
       */
      @JavascriptInterface
      public void getEuroCupMoreList_RenderHTML(final String html, String ctype, String option, String extra)
      {
        if (detailView.isFirstPage) {
          detailView.fetchRelated(html);
        }
        JSONObject json = null;
        if (!detailView.loadedCtypes.contains(ctype))
        {
          if (detailView.parseHexInt(ctype) == 2)
          {
            if (!detailView.topicItems.isEmpty()) {
              json = SDKNewsManager.buildNewsListJson(detailView.topicItems);
            }
          }
          else if (detailView.parseHexInt(ctype) == 512)
          {
            if (!detailView.newsItems.isEmpty()) {
              json = SDKNewsManager.buildNewsListJson(detailView.newsItems);
            }
          }
          else if (detailView.parseHexInt(ctype) == 1)
          {
            if (!detailView.recommendItems.isEmpty()) {
              json = SDKNewsManager.buildNewsListJson(detailView.recommendItems);
            }
          }
          else if (!detailView.bannerItems.isEmpty())
          {
            json = SDKNewsManager.buildNewsListJson(detailView.bannerItems);
          }
        }
        // Serving from memory ends the first page, so later server requests are no longer marked
        // as first.
        if (json != null)
        {
          detailView.isFirstPage = false;
          final JSONObject moreList = json;
          ThreadUtils.postOnUiThread(new Runnable()
          {
            public void run()
            {
              detailView.renderEuroCupMoreList(moreList, html);
            }
          });
        }
        else
        {
          NewsDetailView.requestEuroCupMoreList(detailView, html, detailView.currentNews, ctype);
        }
        // Recorded after either path, so the next request for this ctype goes to the server.
        detailView.loadedCtypes.add(ctype);
      }

      @JavascriptInterface
      public boolean hasRead()
      {
        return false;
      }

      /** The page's comment area: the item's comments with their replies go to the page's callback; a failed
       *  request leaves the area as it is. */
      @JavascriptInterface
      public void loadComments()
      {
        // Nothing is requested before loadNews has set an item.
        if (detailView.currentItem == null) {
          return;
        }
        CommentUtils.requestComments(detailView.currentItem.getResourceId(), "", CommentUtils.PAGE_SIZE, new CommentUtils.GetCommentsListener()
        {
          public void onGetSuccess(ArrayList<Comment> comments, final String newsId, String offset, String nextCursor, boolean hasMore)
          {
            final JSONArray list = new JSONArray();
            try
            {
              for (Comment comment : comments)
              {
                JSONArray replies = new JSONArray();
                for (ReplyComment reply : comment.replies) {
                  replies.put(new JSONObject().put("id", reply.id).put("name", reply.userName).put("content", reply.content));
                }
                list.put(new JSONObject().put("id", comment.id).put("name", comment.userName).put("content", comment.content).put("replies", replies));
              }
            }
            catch (JSONException e)
            {
              // A JSON error drops the whole batch, so the page never sees a partial list.
              return;
            }
            ThreadUtils.postOnUiThread(new Runnable()
            {
              public void run()
              {
                // The response is only passed on if it belongs to the item still shown, so a late
                // answer for a previous article is dropped.
                if (detailView.isWebViewReady() && detailView.currentItem != null && newsId.equals(detailView.currentItem.getResourceId())) {
                  detailView.webView.loadUrl("javascript:__ksnews_callback_comments(" + escapeJsonString(list.toString()) + ")");
                }
              }
            });
          }

          public void onGetFailed(int code, String errorInfo) {}
        });
      }

      /**
       * Wi-Fi and Ethernet give "wifi", mobile gives "mobile", any other type "".
       */
      @JavascriptInterface
      public String getNetworkType()
      {
        NetworkType networkType = BrowserEngine.getInstance().getDownloadTask().getNetworkType();
        String type;
        switch (networkType)
        {
        case NETWORK_WIFI:
        case NETWORK_ETHERNET:
          type = "wifi";
          break;
        case NETWORK_MOBILE:
          type = "mobile";
          break;
        default:
          type = "";
          break;
        }
        return type;
      }

      /**
       * Requests the URL through NewsManager and passes a non-empty response to the page's
       * callback as a quoted JavaScript string; empty responses give no callback.
       */
      @JavascriptInterface
      public void httpGet(String url, final String callback)
      {
        NewsManager.getInstance().requestUrl(url, new NewsManager.onEurocupNetWorkListener()
        {
          public void onGetEurocupNewsList(String response)
          {
            if (!TextUtils.isEmpty(response)) {
              detailView.webView.loadUrl("javascript:" + callback + "(" + JSONObject.quote(response) + ")");
            }
          }
        });
      }

      /**
       * Records the viewport bottom at the moment the page reports the egress point; ignored
       * without a main web view.
       */
      @JavascriptInterface
      public void onShowEgress()
      {
        if (detailView.webView != null) {
          detailView.egressPosition = detailView.webView.getScrollY() + detailView.webView.getMeasuredHeight();
        }
      }

      @JavascriptInterface
      public void clickRecommandNews(String contentId) {}

      /**
       * Marks related news as shown even for an index out of range, so recordStayTime reports the
       * visible list; in range, the show is logged with the channel of the home list view, or the
       * item's own channel when there is no list view.
       */
      @JavascriptInterface
      public void showRecommandNews(int index)
      {
        detailView.relatedShown = true;
        if (detailView.visibleNewsList != null && index >= 0 && index < detailView.visibleNewsList.size())
        {
          NewsItem item = (NewsItem) detailView.visibleNewsList.get(index);
          if (item != null)
          {
            HashMap<String, String> map = new HashMap<>();
            map.put("newsid", String.valueOf(item.getContentId()));
            NewsListView listView = HomeRecommendManager.getInstance().getNewsListView();
            if (listView != null)
            {
              NewsChannel newsType = listView.getNewsType();
              if (newsType != null) {
                map.put("cid", String.valueOf(newsType.getId()));
              }
            }
            else
            {
              map.put("cid", String.valueOf(item.getChannelId()));
            }
            BehaviorLogManager.onClick("newsdetailpage", "relatedshow", map);
          }
        }
      }

      /**
       * Only keys present in the JSON overwrite the stored values; malformed JSON changes nothing.
       */
      @JavascriptInterface
      public void onPageScroll(String scrollJson)
      {
        try
        {
          JSONObject object = new JSONObject(scrollJson);
          if (object.has("read")) {
            detailView.readProgress = object.getInt("read");
          }
          if (object.has("deep")) {
            detailView.readDepth = object.getInt("deep");
          }
          if (object.has("screen")) {
            detailView.screenCount = (float) object.getDouble("screen");
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }

      @JavascriptInterface
      public void onPageScrollTop(int top) {}

      /**
       * Rebuilds pageRecNews from the "data" array, each entry a minimal item with the current
       * item's parent, page info, scenario, source and channel. Without "data" the old list stays;
       * a bad entry stops the loop and keeps the items added before it.
       */
      @JavascriptInterface
      public void onPageRecNews(String recJson)
      {
        detailView.recNewsReceived = true;
        if (detailView.pageRecNews == null) {
          detailView.pageRecNews = new ArrayList<>();
        }
        try
        {
          JSONObject object = new JSONObject(recJson);
          if (object.has("data"))
          {
            detailView.pageRecNews.clear();
            JSONArray jsonArray = object.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++)
            {
              JSONObject jsonObject = jsonArray.getJSONObject(i);
              String contentId = jsonObject.getString("contentid");
              String action = jsonObject.getString("action");
              String ctype = jsonObject.getString("ctype");
              String display = jsonObject.getString("display");
              ONews news = new ONews();
              news.G(contentId);
              news.R(action);
              news.H(ctype);
              news.M(display);
              NewsItem item = new NewsItem(null);
              NewsItem.fill(news, item);
              item.setContentId(contentId);
              item.setParentContentId(detailView.currentItem.getContentId());
              item.setAction(action);
              item.setPageInfo(detailView.currentItem.getPageInfo());
              item.setScenario(detailView.currentItem.getScenario());
              item.setCtype(ctype);
              item.setSource(detailView.currentItem.getSource());
              item.setChannelId(detailView.currentItem.getChannelId());
              detailView.pageRecNews.add(item);
            }
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }

      /**
       * Reports an exposure and show event for every topic item with this id, with the current
       * article as parent.
       */
      @JavascriptInterface
      public void onShowTopic(String contentId)
      {
        if (detailView.topicItems != null) {
          for (NewsItem item : detailView.topicItems) {
            if (contentId.equals(item.getContentId()))
            {
              item.setParentContentId(detailView.currentNews.getContentId());
              ReportCollector.getInstance().reportExposure(item);
              HashMap<String, String> map = new HashMap<>();
              map.put("pid", item.getScenario().b());
              map.put("ctype", item.getCType());
              map.put("display", item.getDisplay());
              map.put("contentid", item.getContentId());
              BehaviorLogManager.logEventChecked(false, "lbandroid_news_list", "show", map);
            }
          }
        }
      }

      /**
       * 1 means shown, any other value hidden.
       */
      @JavascriptInterface
      public void onCommentPageShow(int shown)
      {
        detailView.commentPageShown = shown == 1;
      }

      /**
       * The new size is kept for getFont and saved as the setting for later pages.
       */
      @JavascriptInterface
      public void changDetailFont(int size)
      {
        detailView.webViewMode = size;
        NewsManager.getInstance().saveFontSize(detailView.webViewMode);
      }

      /**
       * Goes back through the host list view on the UI thread.
       */
      @JavascriptInterface
      public void backToFellow()
      {
        ThreadUtils.postOnUiThread(new Runnable()
        {
          public void run()
          {
            detailView.localWebView.navigateBack();
          }
        });
      }

      @JavascriptInterface
      public void showBigPicBtn()
      {
        BehaviorLogManager.onClick("newspicbtn", "show");
      }

      @JavascriptInterface
      public void clickBigPicBtn()
      {
        BehaviorLogManager.onClick("newspicbtn", "click");
      }

      /**
       * Keeps the highest picture index reported: shows of 2, 5 and 3 leave 5.
       */
      @JavascriptInterface
      public void picOnShow(int index)
      {
        if (index > detailView.maxPicShown) {
          detailView.maxPicShown = index;
        }
      }

      /**
       * 1 records a like with the same reports as clickLike; any other value records not-liked.
       * Both cases log the value under "clicklike".
       */
      @JavascriptInterface
      public void onInterested(int interested)
      {
        if (detailView.currentItem != null)
        {
          if (interested == 1)
          {
            ReportCollector.getInstance().reportAction(detailView.currentItem, "like");
            HashMap<String, String> map = new HashMap<>();
            map.put("ctype", detailView.currentItem.getCType());
            map.put("display", detailView.currentItem.getDisplay());
            map.put("contentid", detailView.currentItem.getContentId());
            map.put("click", "2");
            BehaviorLogManager.logEventChecked(false, "lbandroid_news_list", "click", map);
            ReportCollector.getInstance().reportFromDetail(detailView.currentItem);
            NewsManager.getInstance().markLiked(detailView.newsId);
          }
          else
          {
            NewsManager.getInstance().markNotLiked(detailView.newsId);
          }
          HashMap map = new HashMap();
          map.put("act", "bad");
          map.put("content", detailView.newsId);
          map.put("value", "" + interested);
          BehaviorLogManager.prepareReport();
          BehaviorLogManager.onClick("newsdetailpage", "clicklike", map);
        }
      }

      /**
       * Reports the reasons the page's dislike form sent and clears two fields of the article's
       * news object before the lists go to the collector; needs a rendered article.
       */
      @JavascriptInterface
      public void onNotInterested(String reasonJson)
      {
        List<String> otherReasons = new ArrayList<>();
        List<String> keywords = new ArrayList<>();
        try
        {
          JSONObject object = new JSONObject(reasonJson);
          if (object.has("keywords"))
          {
            JSONArray jsonArray = object.getJSONArray("keywords");
            for (int i = 0; i < jsonArray.length(); i++) {
              keywords.add(jsonArray.getString(i));
            }
          }
          if (object.has("other"))
          {
            JSONArray jsonArray = object.getJSONArray("other");
            for (int i = 0; i < jsonArray.length(); i++) {
              otherReasons.add(jsonArray.getString(i));
            }
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("content", "hate");
        // "value" is 0 when nothing was selected and 1 otherwise.
        if (keywords.size() == 0 && otherReasons.size() == 0) {
          map.put("value", "0");
        } else {
          map.put("value", "1");
        }
        try
        {
          // One flag per reason, "1" for each other reason followed by "0" for each keyword: two
          // others and one keyword give "1,1,0".
          List<String> flags = new ArrayList<>();
          for (int i = 0; i < otherReasons.size(); i++) {
            flags.add("1");
          }
          for (int i = 0; i < keywords.size(); i++) {
            flags.add("0");
          }
          StringBuilder builder = new StringBuilder(flags.get(0));
          for (int i = 1; i < flags.size(); i++) {
            builder.append("," + flags.get(i));
          }
          map.put("content2", builder.toString());
        }
        catch (Exception e)
        {
          // nothing selected: content2 is left out
        }
        BehaviorLogManager.prepareReport();
        BehaviorLogManager.onClick("newsdetailpage", "clickdislike", map);
        detailView.currentNews.getNews().U("");
        detailView.currentNews.getNews().O("");
        ReportCollector.getInstance().reportWithLists(detailView.currentNews, keywords, otherReasons);
        ReportCollector.getInstance().reportFromDetail(detailView.currentNews);
      }

      /**
       * Requests the next page of Euro Cup news for the current article; a non-null result is
       * appended to the page list.
       */
      @JavascriptInterface
      public void onEurocup(String url, String title, String category, String ctype, String extra)
      {
        SDKNewsManager.NextPageNewsListener listener = new SDKNewsManager.NextPageNewsListener()
        {
          public void onMoreNewsCall(JSONObject json)
          {
            if (json != null) {
              detailView.appendEuroCupNews(json);
            }
          }
        };
        SDKNewsManager.requestMoreNews(url, detailView.currentNews, ctype, listener);
      }

      /**
       * Opens the native comment view as a reply, with the reply id, user name and ext from the
       * JSON; a missing key leaves the view closed, though commentJson is already stored.
       */
      @JavascriptInterface
      public void showComment(String commentJson)
      {
        if (!TextUtils.isEmpty(commentJson))
        {
          try
          {
            detailView.commentJson = commentJson;
            JSONObject object = new JSONObject(commentJson);
            final String replyId = object.getString("reply_id");
            final String userName = object.getString("user_name");
            final String ext = object.getString("ext");
            ThreadUtils.runOnUiThread(new Runnable()
            {
              public void run()
              {
                detailView.showCommentView2(replyId, userName, ext, true);
              }
            });
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
        }
      }

      /**
       * True only with a rendered article whose news object is present and passes its own check.
       */
      @JavascriptInterface
      public boolean cancomment()
      {
        return detailView.currentNews != null && detailView.currentNews.getNews() != null && detailView.currentNews.getNews().g();
      }

      /**
       * The add* methods below report for items known to newsList through the second collector;
       * unknown ids are ignored.
       */
      @JavascriptInterface
      public void addListClick(String contentId, String extra)
      {
        NewsItem item = detailView.getNewsById(contentId);
        if (item != null)
        {
          ReportCollector.getAltInstance().reportClick(item);
          HashMap<String, String> map = new HashMap<>();
          map.put("ctype", item.getCType());
          map.put("display", item.getDisplay());
          map.put("contentid", item.getContentId());
          map.put("click", "1");
          BehaviorLogManager.logEventChecked(false, "lbandroid_news_list", "click", map);
        }
      }

      @JavascriptInterface
      public void addReportDetailProgress(String contentId, int progress, String extra)
      {
        NewsItem item = detailView.getNewsById(contentId);
        if (item != null) {
          ReportCollector.getAltInstance().reportCount(item, progress);
        }
      }

      /**
       * A time that fails to parse is reported as 0, and the read percent is always reported as
       * 100.
       */
      @JavascriptInterface
      public void addReportDetailTime(String contentId, String time, String extra)
      {
        NewsItem item = detailView.getNewsById(contentId);
        if (item != null)
        {
          long readTime = 0L;
          try
          {
            readTime = Long.parseLong(time);
          }
          catch (Exception e)
          {
            // a malformed time is reported as 0
          }
          ReportCollector.getAltInstance().reportTime(item, readTime);
          ReportCollector.getAltInstance().reportCount(item, 100);
        }
      }

      @JavascriptInterface
      public void addReportShowList(String contentId, String extra)
      {
        NewsItem item = detailView.getNewsById(contentId);
        if (item != null)
        {
          ReportCollector.getAltInstance().reportExposure(item);
          ONewsScenario scenario = item.getScenario();
          HashMap<String, String> map = new HashMap<>();
          map.put("pid", scenario.b());
          map.put("ctype", item.getCType());
          map.put("display", item.getDisplay());
          map.put("contentid", item.getContentId());
          BehaviorLogManager.logEventChecked(false, "lbandroid_news_list", "show", map);
        }
      }

      /**
       * Reports open and duration of the whole list page for the current article, and logs the
       * time under report type "49".
       */
      @JavascriptInterface
      public void addReportTimeList(long time, String extra)
      {
        ReportCollector.getAltInstance().reportOpen(detailView.currentNews);
        ReportCollector.getAltInstance().reportDuration(detailView.currentNews, time);
        BehaviorLogManager.reportValue("49", "" + time);
      }

      /**
       * Reports a dislike for a known item with empty reason lists.
       */
      @JavascriptInterface
      public void addReportNewsListDisLike(String contentId, String extra)
      {
        NewsItem item = detailView.getNewsById(contentId);
        if (item != null)
        {
          ArrayList<String> keywords = new ArrayList<>();
          ArrayList<String> otherReasons = new ArrayList<>();
          ReportCollector.getAltInstance().reportWithLists(item, keywords, otherReasons);
        }
      }

      /**
       * Sends the detail report for the current article; type and extra are not read.
       */
      @JavascriptInterface
      public void ReportDatas(String type, String extra)
      {
        ReportCollector.getAltInstance().reportFromDetail(detailView.currentNews);
      }

      /**
       * A start time of 0 cancels the alarm for the match; any other value books it.
       */
      @JavascriptInterface
      public void clockAlarm(int matchId, long startTime)
      {
        if (startTime == 0L)
        {
          toast("比赛提醒已取消");
          PushServiceAssist.setMatchAlarm(detailView.getContext(), matchId, 0L);
        }
        else
        {
          toast("比赛提醒已预约");
          // start time is in seconds; remind five minutes ahead
          PushServiceAssist.setMatchAlarm(detailView.getContext(), matchId, 1000L * startTime - 300000);
        }
      }

      /**
       * action and category must be decimal integers; the type is 1 for positive and 2 otherwise,
       * and the report is sent from the UI thread.
       */
      @JavascriptInterface
      public void reportToInfoc(final boolean positive, final String action, final String category)
      {
        ThreadUtils.runOnUiThread(new Runnable()
        {
          public void run()
          {
            HashMap<String, Integer> map = new HashMap<>();
            map.put("action", Integer.valueOf(action));
            map.put("category", Integer.valueOf(category));
            map.put("type", Integer.valueOf(positive ? 1 : 2));
            BehaviorLogManager.reportData("usersurvey", map);
          }
        });
      }

      @JavascriptInterface
      public void showNewsVideoDetialWithExtra(String newsId, String videoId, String extra)
      {
        Logger.debug("NewsDetailView", "showNewsVideoDetail newsId:" + newsId);
        NewsDetailPlayerActivity.start(KApplication.getInstance().getApplicationContext(), "local://videoid/" + videoId + "/" + newsId + "?from=europecup");
      }

      @JavascriptInterface
      public void showNewsVideoDetail(String newsId, String videoId)
      {
        showNewsVideoDetialWithExtra(newsId, videoId, null);
      }

      /**
       * Launches the live player with launch type 21 and the info built from the page's parameter.
       */
      @JavascriptInterface
      public void goToLiveVideo(String extraParam)
      {
        Logger.info("rlee", "gotolivevideo(), extraparam=" + extraParam);
        PlayerLauncher.launch(detailView.getContext(), LivePlayInfoBuilder.build(extraParam), 21);
      }
    }
}

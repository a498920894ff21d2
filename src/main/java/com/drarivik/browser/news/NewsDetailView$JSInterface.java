package com.drarivik.browser.news;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.drarivik.base.BaseManager;
import com.drarivik.base.UrlConstants;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.StatusBarTinter;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.KApplication;
import com.drarivik.browser.MainController;
import com.drarivik.browser.home.manager.HomeRecommendManager;
import com.drarivik.browser.news.report.NewsReportSender;
import com.drarivik.browser.news.screenlocknews.activity.LockNewsDetailActivity;
import com.drarivik.browser.news.sdk.ReportCollector;
import com.drarivik.browser.news.sdk.SDKNewsManager;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.service.PushServiceAssist;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.download.NetworkType;
import com.drarivik.media.major.builder.LivePlayInfoBuilder;
import com.drarivik.media.major.builder.PlayInfoBuilder;
import com.drarivik.media.major.model.PlayInfo;
import com.drarivik.media.major.utils.PlayerLauncher;
import com.drarivik.media.utils.NetworkUtils;
import com.drarivik.smallplayer.activity.NewsDetailPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NewsDetailView$JSInterface
{
  final NewsDetailView detailView;

  public NewsDetailView$JSInterface(NewsDetailView view)
  {
    detailView = view;
  }
  
  @JavascriptInterface
  public void download(String downloadUrl)
  {
    if (com.drarivik.base.http.NetworkUtils.isWifiConnected(KApplication.getInstance().getApplicationContext())) {
      detailView.downloadNewsApp(downloadUrl);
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
        detailView.showDownloadDialog(downloadUrl);
      }
    });
  }
  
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
    Toast.makeText(detailView.getContext(), text, 0).show();
  }
  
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
  
  @JavascriptInterface
  public void setCommentEnabled(int enabled)
  {
    detailView.commentEnabled = enabled == 1;
    detailView.commentBarEnabled = detailView.commentEnabled;
    detailView.updateCommentBar();
  }
  
  @JavascriptInterface
  public void requestAd() {}
  
  @JavascriptInterface
  public void start()
  {
    Logger.debug("NewsDetailView", "JSInterface start");
    if (detailView.detailType != NewsDetailType.newsTopicDetail)
    {
      if (detailView.loadState < 1) {
        detailView.loadState = 1;
      }
      if (detailView.newsId != null && detailView.loadState < 2 && (!detailView.preloaded || !detailView.preloadedNewsId.equals(detailView.newsId))) {
        detailView.loadContent();
      }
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
  
  @JavascriptInterface
  public void playVideo(String id, String title, String displayUrl)
  {
    Logger.info("NewsDetailView", " id:" + id + " title:" + title + " displayurl:" + displayUrl);
    if (!TextUtils.isEmpty(displayUrl))
    {
      PlayInfo playInfo = PlayInfoBuilder.build(0L, "", displayUrl, title, 0L, null);
      PlayerLauncher.launch(detailView.getContext(), playInfo, 19);
      detailView.videoPlayed = true;
    }
  }
  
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
  
  @JavascriptInterface
  public void adClicked()
  {
    try
    {
      if (detailView.detailAd != null) {
        ThreadUtils.postOnUiThread(new Runnable()
        {
          public void run()
          {
            detailView.detailAd.reportClick();
          }
        });
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @JavascriptInterface
  public void adEnter()
  {
    TaskExecutor.execute(TaskExecutor.withTag(new Runnable()
    {
      public void run()
      {
        detailView.reportAdEnter();
      }
    }, "SYNC_BEHAVIORLOG"), "onClick");
  }
  
  @JavascriptInterface
  public void adFoldShow()
  {
    TaskExecutor.execute(TaskExecutor.withTag(new Runnable()
    {
      public void run()
      {
        detailView.reportAdFoldShow();
      }
    }, "SYNC_BEHAVIORLOG"), "onClick");
  }
  
  @JavascriptInterface
  public void adFoldClick()
  {
    TaskExecutor.execute(TaskExecutor.withTag(new Runnable()
    {
      public void run()
      {
        detailView.reportAdFoldClick();
      }
    }, "SYNC_BEHAVIORLOG"), "onClick");
  }
  
  @JavascriptInterface
  public void adTTGRequest() {}
  
  @JavascriptInterface
  public void adTTGShow()
  {
    TaskExecutor.execute(TaskExecutor.withTag(new Runnable()
    {
      public void run()
      {
        detailView.reportTtgShow();
      }
    }, "SYNC_BEHAVIORLOG"), "onClick");
  }
  
  @JavascriptInterface
  public void adTTGClick()
  {
    if (!BrowserSettings.getInstance().isTtgShortcutCreated()) {
      Logger.debug("jdoe_ttg", "TTG 快捷键 详情页");
    }
    TaskExecutor.execute(TaskExecutor.withTag(new Runnable()
    {
      public void run()
      {
        detailView.reportTtgClick();
      }
    }, "SYNC_BEHAVIORLOG"), "onClick");
  }
  
  @JavascriptInterface
  public void adTTGMoreClick()
  {
    if (!BrowserSettings.getInstance().isTtgShortcutCreated()) {
      Logger.debug("jdoe_ttg", "TTG 快捷键 详情页");
    }
    TaskExecutor.execute(TaskExecutor.withTag(new Runnable()
    {
      public void run()
      {
        detailView.reportTtgMoreClick();
      }
    }, "SYNC_BEHAVIORLOG"), "onClick");
  }
  
  @JavascriptInterface
  public void adExposured()
  {
    if (detailView.detailAd != null && detailView.webView != null) {
      ThreadUtils.postOnUiThread(new Runnable()
      {
        public void run()
        {
          detailView.reportAdExposure();
        }
      });
    }
  }
  
  @JavascriptInterface
  public void showDetailWithExtra(String contentId, String extra)
  {
    Logger.debug("kimtag_newsdetail_share", "showDetailWithExtra extra = " + extra);
    String from;
    try
    {
      from = !TextUtils.isEmpty(extra) ? new JSONObject(extra).optString("from", "") : "";
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      from = "";
    }
    if (detailView.currentNews != null && !TextUtils.isEmpty(contentId))
    {
      ONewsScenario scenario = detailView.currentNews.getScenario();
      NewsItem item = null;
      String detailFrom = null;
      if (detailView.recommendNews != null) {
        for (int i = 0; i < detailView.recommendNews.size(); i++)
        {
          NewsItem candidate = (NewsItem) detailView.recommendNews.get(i);
          if (candidate.getContentId().equals(contentId))
          {
            item = candidate;
            detailFrom = "hotnewsclick";
            break;
          }
        }
      }
      if (detailView.detailType == NewsDetailType.newsTopicDetail) {
        item = detailView.getNewsById(contentId);
      }
      if (item != null) {
        detailFrom = "hotnewsclick";
      }
      if (item != null && detailFrom != null)
      {
        if (detailView.detailType != NewsDetailType.newsTopicDetail) {
          item.setParentContentId(detailView.currentNews.getContentId());
        }
        ReportCollector.getInstance().reportClick(item);
        HashMap<String, String> map = new HashMap<>();
        map.put("ctype", item.getCtype());
        map.put("display", item.getDisplay());
        map.put("contentid", item.getContentId());
        map.put("click", "1");
        BehaviorLogManager.reportEvent(false, "lbandroid_news_list", "click", map);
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
        ONews news = new ONews();
        news.G(contentId);
        news.H(detailView.currentNews.getCtype());
        news.R("0x0001");
        final NewsItem newItem = new NewsItem(null);
        NewsItem.fill(news, newItem);
        newItem.setContentId(contentId);
        newItem.setAction("0x0001");
        newItem.setParentContentId(detailView.currentNews.getContentId());
        newItem.setPageInfo(detailView.currentNews.getPageInfo());
        newItem.setScenario(scenario.k());
        newItem.setCtype(detailView.currentNews.getCtype());
        newItem.setSource(detailView.currentNews.getSource());
        newItem.setDetailFrom(from);
        newItem.setChannelId(detailView.currentNews.getChannelId());
        ReportCollector.getInstance().reportClick(newItem);
        HashMap<String, String> map = new HashMap<>();
        map.put("ctype", newItem.getCtype());
        map.put("display", newItem.getDisplay());
        map.put("contentid", newItem.getContentId());
        map.put("click", "1");
        BehaviorLogManager.reportEvent(false, "lbandroid_news_list", "click", map);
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
        news.H(detailView.currentNews.getCtype());
        news.R("0x200");
        news.M(detailView.currentNews.getDisplay());
        final NewsItem newItem = new NewsItem(null);
        NewsItem.fill(news, newItem);
        newItem.setAction("0x200");
        newItem.setContentId(contentId);
        newItem.setParentContentId(detailView.currentNews.getContentId());
        newItem.setPageInfo(detailView.currentNews.getPageInfo());
        newItem.setScenario(scenario.k());
        newItem.setCtype(detailView.currentNews.getCtype());
        newItem.setSource(detailView.currentNews.getSource());
        newItem.setDetailFrom(from);
        newItem.setChannelId(detailView.currentNews.getChannelId());
        ReportCollector.getInstance().reportClick(newItem);
        HashMap<String, String> map = new HashMap<>();
        map.put("ctype", newItem.getCtype());
        map.put("display", newItem.getDisplay());
        map.put("contentid", newItem.getContentId());
        map.put("click", "1");
        BehaviorLogManager.reportEvent(false, "lbandroid_news_list", "click", map);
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
        map.put("ctype", item.getCtype());
        map.put("display", item.getDisplay());
        map.put("contentid", item.getContentId());
        map.put("click", "1");
        BehaviorLogManager.reportEvent(false, "lbandroid_news_list", "click", map);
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
  
  @JavascriptInterface
  public void showTopicDetail(String contentId)
  {
    Logger.debug("NewsDetailView", "JSInterface showDetail: " + contentId);
    NewsItem item = null;
    if (detailView.topicNews != null) {
      for (int i = 0; i < detailView.topicNews.size(); i++)
      {
        NewsItem candidate = (NewsItem) detailView.topicNews.get(i);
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
      map.put("ctype", item.getCtype());
      map.put("display", item.getDisplay());
      map.put("contentid", item.getContentId());
      map.put("click", "1");
      BehaviorLogManager.reportEvent(false, "lbandroid_news_list", "click", map);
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
  
  @JavascriptInterface
  public void goToList(int index)
  {
    detailView.goToList(index);
  }
  
  @JavascriptInterface
  public void goToBack()
  {
    // pages opened from the assistant list close like lock-screen news
    if (detailView.source.equals(FromPage.assistant_webpage_list.name())) {
      lockNewsGoToBack();
    } else {
      ThreadUtils.runOnUiThread(new Runnable()
      {
        public void run()
        {
          detailView.goBack();
        }
      });
    }
  }
  
  @JavascriptInterface
  public void lockNewsGoToBack()
  {
    if (detailView.pageStack.canGoBack()) {
      detailView.pageStack.goBack();
    } else if (detailView.getContext() instanceof LockNewsDetailActivity) {
      ((LockNewsDetailActivity) detailView.getContext()).finish();
    }
  }
  
  @JavascriptInterface
  public void getPic(float x, float y, int width, int height, String url, int index)
  {
    Logger.debugFormat("NewsDetailView", "JSInterface getPic x %s  y %s  w %s  h %s  url %s  index %s", Float.valueOf(x), Float.valueOf(y), Integer.valueOf(width), Integer.valueOf(height), url, Integer.valueOf(index));
    if (detailView.newsItem != null) {
      NewsDetailView.showPicGallery(detailView, url, index);
    }
  }
  
  @JavascriptInterface
  public int netWorkType()
  {
    return NetworkUtils.getNetworkState(detailView.getContext()) == 0 ? 0 : 1;
  }
  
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
          detailView.clickSource(url, sourceFrom, true);
        }
      });
    }
  }
  
  @JavascriptInterface
  public void openTab(String url)
  {
    openTabWithExtra(url, null);
  }
  
  @JavascriptInterface
  public void openUrlLocally(final String url, String param)
  {
    Logger.debugFormat("NewsDetailView", "JSInterface openUrlLocally : %s || %s", url, param);
    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(param) && detailView.webView != null)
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
  
  @JavascriptInterface
  public void clickStep()
  {
    NewsManager.getInstance().markStepped(detailView.newsId);
    HashMap map = new HashMap();
    if (detailView.newsItem != null)
    {
      map.put("cid", "" + detailView.newsItem.getChannelId());
      map.put("newsid", "" + detailView.newsId);
    }
    map.put("ranktypes", String.valueOf(detailView.rankType));
    map.put("source", detailView.source);
    map.put("column", String.valueOf(detailView.newsItem.getColumn()));
    map.put("newspacket", detailView.newsItem.getNewsPacket());
    NewsReportSender.send("tread", map);
    BehaviorLogManager.onClick("newsdetailpage", "newslistpage_joke_tread", map);
    HashMap<String, String> reportMap = new HashMap<>();
    reportMap.put("content", "down");
    BehaviorLogManager.prepareReport();
    BehaviorLogManager.onClick("newsact", "report", reportMap);
    if (detailView.newsItem != null)
    {
      ReportCollector.getInstance().reportDislike(detailView.newsItem);
      ReportCollector.getInstance().submit(detailView.newsItem);
    }
  }
  
  @JavascriptInterface
  public int getLikeCount()
  {
    return detailView.currentNews != null
        ? NewsManager.getInstance().isLiked(detailView.newsId) ? detailView.currentNews.getLikeCount() + 1 : detailView.currentNews.getLikeCount()
        : 0;
  }
  
  @JavascriptInterface
  public int getDisLikeCount()
  {
    return detailView.currentNews != null && !TextUtils.isEmpty(detailView.currentNews.getDislikeCount())
        ? NewsManager.getInstance().isDisliked(detailView.newsId) ? Integer.valueOf(detailView.currentNews.getDislikeCount()).intValue() + 1
        : Integer.valueOf(detailView.currentNews.getDislikeCount()).intValue()
        : 0;
  }
  
  @JavascriptInterface
  public void clickDisLike()
  {
    if (detailView.newsItem != null)
    {
      ReportCollector.getInstance().reportDislike(detailView.newsItem);
      ReportCollector.getInstance().submit(detailView.newsItem);
    }
    if (detailView.newsItem != null)
    {
      NewsManager.getInstance().markDisliked(detailView.newsId);
      HashMap<String, String> map = new HashMap<>();
      map.put("act", "bad");
      map.put("content", detailView.newsId);
      BehaviorLogManager.prepareReport();
      BehaviorLogManager.onClick("news", "act", map);
    }
  }
  
  @JavascriptInterface
  public void clickLike()
  {
    HashMap<String, String> map = new HashMap<>();
    map.put("content", "like");
    BehaviorLogManager.prepareReport();
    BehaviorLogManager.onClick("newsact", "report", map);
    if (detailView.newsItem != null)
    {
      ReportCollector.getInstance().reportLike(detailView.newsItem);
      HashMap<String, String> clickMap = new HashMap<>();
      clickMap.put("ctype", detailView.newsItem.getCtype());
      clickMap.put("display", detailView.newsItem.getDisplay());
      clickMap.put("contentid", detailView.newsItem.getContentId());
      clickMap.put("click", "2");
      BehaviorLogManager.reportEvent(false, "lbandroid_news_list", "click", clickMap);
      ReportCollector.getInstance().submit(detailView.newsItem);
    }
    if (detailView.newsItem != null)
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
    return detailView.fontSize;
  }
  
  @JavascriptInterface
  public String getNightMode()
  {
    Logger.debug("NewsDetailView", "getNightMode");
    return detailView.isNightMode() ? "switch_night" : "switch_day";
  }
  
  @JavascriptInterface
  public void getEuroCup_RenderHTML(String html)
  {
    detailView.renderEuroCup(html);
  }
  
  @JavascriptInterface
  public void getEuroCupMoreList_RenderHTML(final String html, String ctype, String option, String extra)
  {
    if (detailView.euroCupFirstLoad) {
      detailView.prepareEuroCupList(html);
    }
    JSONObject json = null;
    if (!detailView.loadedCtypes.contains(ctype))
    {
      if (detailView.parseHexInt(ctype) == 2)
      {
        if (!detailView.euroCupTypeTwoNews.isEmpty()) {
          json = SDKNewsManager.toJson(detailView.euroCupTypeTwoNews);
        }
      }
      else if (detailView.parseHexInt(ctype) == 512)
      {
        if (!detailView.euroCupPicNews.isEmpty()) {
          json = SDKNewsManager.toJson(detailView.euroCupPicNews);
        }
      }
      else if (detailView.parseHexInt(ctype) == 1)
      {
        if (!detailView.euroCupArticleNews.isEmpty()) {
          json = SDKNewsManager.toJson(detailView.euroCupArticleNews);
        }
      }
      else if (!detailView.euroCupDefaultNews.isEmpty())
      {
        json = SDKNewsManager.toJson(detailView.euroCupDefaultNews);
      }
    }
    if (json != null)
    {
      detailView.euroCupFirstLoad = false;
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
    detailView.loadedCtypes.add(ctype);
  }
  
  @JavascriptInterface
  public boolean hasRead()
  {
    return false;
  }
  
  @JavascriptInterface
  public void loadComments() {}
  
  @JavascriptInterface
  public String getNetworkType()
  {
    NetworkType networkType = BrowserEngine.getInstance().getNetworkMonitor().getNetworkType();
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
  
  @JavascriptInterface
  public void onShowEgress()
  {
    if (detailView.webView != null) {
      detailView.egressPosition = detailView.webView.getScrollY() + detailView.webView.getMeasuredHeight();
    }
  }
  
  @JavascriptInterface
  public void clickRecommandNews(String contentId) {}
  
  @JavascriptInterface
  public void showRecommandNews(int index)
  {
    detailView.recommendShown = true;
    if (detailView.recommendNews != null && index >= 0 && index < detailView.recommendNews.size())
    {
      NewsItem item = (NewsItem) detailView.recommendNews.get(index);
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
          item.setParentContentId(detailView.newsItem.getContentId());
          item.setAction(action);
          item.setPageInfo(detailView.newsItem.getPageInfo());
          item.setScenario(detailView.newsItem.getScenario());
          item.setCtype(ctype);
          item.setSource(detailView.newsItem.getSource());
          item.setChannelId(detailView.newsItem.getChannelId());
          detailView.pageRecNews.add(item);
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
  
  @JavascriptInterface
  public void onShowTopic(String contentId)
  {
    if (detailView.topicNews != null) {
      for (NewsItem item : detailView.topicNews) {
        if (contentId.equals(item.getContentId()))
        {
          item.setParentContentId(detailView.currentNews.getContentId());
          ReportCollector.getInstance().reportShow(item);
          HashMap<String, String> map = new HashMap<>();
          map.put("pid", item.getScenario().b());
          map.put("ctype", item.getCtype());
          map.put("display", item.getDisplay());
          map.put("contentid", item.getContentId());
          BehaviorLogManager.reportEvent(false, "lbandroid_news_list", "show", map);
        }
      }
    }
  }
  
  @JavascriptInterface
  public void onCommentPageShow(int shown)
  {
    detailView.commentPageShown = shown == 1;
  }
  
  @JavascriptInterface
  public void changDetailFont(int size)
  {
    detailView.fontSize = size;
    NewsManager.getInstance().saveFontSize(detailView.fontSize);
  }
  
  @JavascriptInterface
  public void backToFellow()
  {
    ThreadUtils.postOnUiThread(new Runnable()
    {
      public void run()
      {
        detailView.backToFellow();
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
  
  @JavascriptInterface
  public void picOnShow(int index)
  {
    if (index > detailView.maxPicShown) {
      detailView.maxPicShown = index;
    }
  }
  
  @JavascriptInterface
  public void onInterested(int interested)
  {
    if (detailView.newsItem != null)
    {
      if (interested == 1)
      {
        ReportCollector.getInstance().reportLike(detailView.newsItem);
        HashMap<String, String> map = new HashMap<>();
        map.put("ctype", detailView.newsItem.getCtype());
        map.put("display", detailView.newsItem.getDisplay());
        map.put("contentid", detailView.newsItem.getContentId());
        map.put("click", "2");
        BehaviorLogManager.reportEvent(false, "lbandroid_news_list", "click", map);
        ReportCollector.getInstance().submit(detailView.newsItem);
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
    if (keywords.size() == 0 && otherReasons.size() == 0) {
      map.put("value", "0");
    } else {
      map.put("value", "1");
    }
    try
    {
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
    ReportCollector.getInstance().reportNotInterested(detailView.currentNews, keywords, otherReasons);
    ReportCollector.getInstance().submit(detailView.currentNews);
  }
  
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
            detailView.showComment(replyId, userName, ext);
          }
        });
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  @JavascriptInterface
  public boolean cancomment()
  {
    return detailView.currentNews != null && detailView.currentNews.getNews() != null && detailView.currentNews.getNews().g();
  }
  
  @JavascriptInterface
  public void addListClick(String contentId, String extra)
  {
    NewsItem item = detailView.getNewsById(contentId);
    if (item != null)
    {
      ReportCollector.getListInstance().reportClick(item);
      HashMap<String, String> map = new HashMap<>();
      map.put("ctype", item.getCtype());
      map.put("display", item.getDisplay());
      map.put("contentid", item.getContentId());
      map.put("click", "1");
      BehaviorLogManager.reportEvent(false, "lbandroid_news_list", "click", map);
    }
  }
  
  @JavascriptInterface
  public void addReportDetailProgress(String contentId, int progress, String extra)
  {
    NewsItem item = detailView.getNewsById(contentId);
    if (item != null) {
      ReportCollector.getListInstance().reportProgress(item, progress);
    }
  }
  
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
      ReportCollector.getListInstance().reportReadTime(item, readTime);
      ReportCollector.getListInstance().reportProgress(item, 100);
    }
  }
  
  @JavascriptInterface
  public void addReportShowList(String contentId, String extra)
  {
    NewsItem item = detailView.getNewsById(contentId);
    if (item != null)
    {
      ReportCollector.getListInstance().reportShow(item);
      ONewsScenario scenario = item.getScenario();
      HashMap<String, String> map = new HashMap<>();
      map.put("pid", scenario.b());
      map.put("ctype", item.getCtype());
      map.put("display", item.getDisplay());
      map.put("contentid", item.getContentId());
      BehaviorLogManager.reportEvent(false, "lbandroid_news_list", "show", map);
    }
  }
  
  @JavascriptInterface
  public void addReportTimeList(long time, String extra)
  {
    ReportCollector.getListInstance().reportListEnter(detailView.currentNews);
    ReportCollector.getListInstance().reportListTime(detailView.currentNews, time);
    BehaviorLogManager.reportValue("49", "" + time);
  }
  
  @JavascriptInterface
  public void addReportNewsListDisLike(String contentId, String extra)
  {
    NewsItem item = detailView.getNewsById(contentId);
    if (item != null)
    {
      ArrayList<String> keywords = new ArrayList<>();
      ArrayList<String> otherReasons = new ArrayList<>();
      ReportCollector.getListInstance().reportNotInterested(item, keywords, otherReasons);
    }
  }
  
  @JavascriptInterface
  public void ReportDatas(String type, String extra)
  {
    ReportCollector.getListInstance().submit(detailView.currentNews);
  }
  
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
  
  @JavascriptInterface
  public void goToLiveVideo(String extraParam)
  {
    Logger.info("rlee", "gotolivevideo(), extraparam=" + extraParam);
    PlayerLauncher.launch(detailView.getContext(), LivePlayInfoBuilder.build(extraParam), 21);
  }
}

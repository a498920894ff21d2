/*
 * Wraps the news SDK for one channel's list and for single articles. The constructor blocks until
 * startup reports the SDK ready, then resolves the channel's scenario, which keys every loader,
 * the preload cache and the shared NewsLoaderSession. The instance methods loadNews, refreshNews,
 * pullNewNews and loadMore run loaders through the session and pass converted NewsItem lists to
 * one OnNewsData listener, with the isLoading, isPulling and isLoadingMore flags guarding against
 * overlapping requests. convertNews numbers items through the newsIndex counter shared by all
 * loads. Static helpers load details, recommendations, cached albums and category lists, mostly on
 * TaskExecutor, build JSON for pages and log behavior events.
 */
package com.drarivik.browser.news.sdk;

import android.text.TextUtils;

import com.cmcm.onews.loader.ONewsDetailLoader;
import com.cmcm.onews.loader.f;
import com.cmcm.onews.loader.g;
import com.cmcm.onews.loader.i;
import com.cmcm.onews.loader.j;
import com.cmcm.onews.loader.k;
import com.cmcm.onews.loader.m;
import com.cmcm.onews.loader.n;
import com.cmcm.onews.loader.o;
import com.cmcm.onews.loader.p;
import com.cmcm.onews.loader.q;
import com.cmcm.onews.loader.r;
import com.cmcm.onews.loader.s;
import com.cmcm.onews.loader.t;
import com.cmcm.onews.loader.u;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.model.h;
import com.cmcm.onews.sdk.NewsSdk;
import com.drarivik.base.app.AppLog;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.Logger;
import com.drarivik.browser.news.AdStatus;
import com.drarivik.browser.news.NewsChannel;
import com.drarivik.browser.news.NewsItem;
import com.drarivik.browser.news.NewsLoadParams;
import com.drarivik.browser.news.NewsLocator;
import com.drarivik.browser.news.NewsManager;
import com.drarivik.browser.startup.StartupManager;
import com.drarivik.browser.view.CityLocalSectionListView;
import com.drarivik.kingglory.data.FollowHeroDBManager;
import com.drarivik.kingglory.hero.model.HeroEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one channel. Its fields carry paging and in-flight state between calls and
 * the asynchronous callbacks they start.
 */
public class SDKNewsManager {

    /**
     * Default page size of 8. The constructor replaces it only with arguments above 1. convertNews
     * uses it to compute page and slot numbers, and the list loaders use it as their request size.
     */
    private int pageSize = 8;
    int channelId = 0;
    /**
     * Set when a pull-new request starts. reportLoadingTime measures elapsed seconds from this
     * value.
     */
    long startTime;
    private static int sDefaultPageSize = -1;

    /**
     * Resolved once from channelId in the constructor and never reassigned, so every load and
     * release uses the same scenario.
     */
    ONewsScenario scenario;
    SDKNewsManager$OnNewsData newsListener;
    /**
     * Running 1-based position handed out by convertNews. A successful loadNews resets it to 1.
     * Refresh, pull and load-more keep counting from where the last conversion stopped.
     */
    int newsIndex;

    /**
     * isLoading belongs to loadNews, isPulling to pullNewNews and isLoadingMore to loadMore. Each
     * method returns at once while its own flag is set.
     */
    boolean isLoading = false;
    boolean isPulling = false;
    boolean isLoadingMore = false;

    /**
     * Holds the cache read by the last loadPreload even after it is removed from the registry. The
     * loadNews success callback can then still call consumeTimeout on it.
     */
    PreloadCache preloadCache;

    // Accessors used by callback classes declared in other files.
    static List access$3500(SDKNewsManager manager, List list) {
        return manager.convertNews(list);
    }

    static void access$3600(SDKNewsManager manager, String s) {
        manager.reportAskNone(s);
    }

    static void access$3900(SDKNewsManager manager, String s) {
        manager.reportLoadingTime(s);
    }

    /**
     * Builds {"title": item title, "data": [...]} with one entry per list item. "is_read" is taken
     * from NewsManager.isAdShown for the entry's content id. On a JSONException the stack trace is
     * printed and the partly filled object is still returned.
     */
    public static JSONObject buildNewsJson(NewsItem item, List<NewsItem> newsItem) {
        JSONObject json = new JSONObject();
        try {
            json.put("title", item.getTitle());
            JSONArray jsonArray = new JSONArray();
            for (NewsItem i : newsItem) {
                JSONObject object = new JSONObject();
                object.put("title", i.getTitle());
                object.put("contentid", i.getContentId());
                object.put("display", i.getDisplay());
                object.put("source", i.getSource());
                object.put("is_read", NewsManager.getInstance().isAdShown(i.getContentId()));
                object.put("img_list", new JSONArray(i.getImageList()));
                jsonArray.put(object);
            }
            json.put("data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Wraps each item's own toJson output in a "data" array. Null items and items whose toJson
     * gives null are skipped, so an empty or all-null list yields {"data":[]}. A null list throws
     * NullPointerException in the loop.
     */
    public static JSONObject buildNewsListJson(List<NewsItem> newsItem) {
        JSONObject json = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (NewsItem i : newsItem) {
                JSONObject json2 = i == null ? null : i.toJson();
                if (!(i == null || json2 == null)) {
                    jsonArray.put(json2);
                }
            }
            json.put("data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void release() {
        // Passes this manager's scenario to the SDK. The field itself is left unchanged.
        NewsSdk.INSTAMCE.c(this.scenario);
    }

    /**
     * Blocks the calling thread, polling every 5 ms until StartupManager reports the news SDK
     * ready. There is no timeout. An interrupt or any other exception silently ends the wait and
     * construction continues.
     */
    public SDKNewsManager(int channelId, int pageSize, SDKNewsManager$OnNewsData listener) {
        long start = System.currentTimeMillis();

        try {
            while (!StartupManager.getInstance(null).getNewsSdkReady()) {
                Thread.sleep(5);
            }
        } catch (Exception e1) {

        }

        // Logs the wait only when it took longer than 2 ms.
        long diff = System.currentTimeMillis() - start;
        if (diff > 2) {
            AppLog.log("UseScreenShot waited:" + diff);
        }

        this.channelId = channelId;
        // Example: 10 gives 10, while 1, 0 or a negative value keeps the default 8.
        this.pageSize = pageSize > 1 ? pageSize : this.pageSize;
        this.scenario = NewsScenarioManager.getInstance().getScenario(channelId);
        this.newsListener = listener;
    }

    /**
     * For channel 45, the chosen city's code comes first. Without a chosen city, the device
     * location is used, with longitude and latitude as strings in that order. Channel 45 with
     * neither, and every other channel, gets a plain m.
     */
    public m createLoader() {
        // Location-based channel
        if (this.channelId == 45) {
            if (NewsLocator.getInstance().getChosenCity() != null) {
                return new k(scenario, NewsLocator.getInstance().getChosenCity().getCityCode());
            } else if (NewsLocator.getInstance().location != null) {
                n loader =
                        new n(scenario).a(String.valueOf(NewsLocator.getInstance().location.getLongitude()),
                                String.valueOf(NewsLocator.getInstance().location.getLatitude()));
                return new k(scenario, loader);
            }
        }

        return new m(scenario);
    }

    // Returns true when preloaded data was delivered to the listener.
    private boolean loadPreload(Object arg, boolean flag){
        // getCache can return null when no preload exists for this scenario, and the method then
        // reports false.
        preloadCache = PreloadCache.getCache(scenario);
        AppLog.log("getPreloadONewsData start preload " + (preloadCache==null));
        if(preloadCache != null) {
            try {
                // awaitResult can block this thread until the preload finishes. Any exception it
                // throws is logged, and the method falls back to a normal load.
                o result = preloadCache.awaitResult();
                AppLog.log("getPreloadONewsData initResult "+(result==null));
                // Only a non-null result with a non-empty list counts as delivered. Anything else
                // falls through, the cache entry is removed and false is returned.
                if (result != null && result.a() != null && result.a().size() > 0) {
                    NewsLoaderSession.getInstance().initScenario(scenario);
                    // Clears the guard so later loadNews and refresh calls can proceed after a
                    // preload has been shown.
                    isLoading = false;
                    u.a(result.a());
                    newsListener.onRefreshedFlagLast(
                            convertNews(result.a()),
                            flag,
                            arg
                    );
                    // Removing the entry on both the success path and the fall-through path means
                    // one preload is handed out at most once.
                    PreloadCache.removeCache(scenario);
                    return true;
                }
            }catch (Exception e){
                Logger.log("xgstag_noanim", " 读取preload 异常 ");
            }

            PreloadCache.removeCache(scenario);
        }

        return false;
    }

    /**
     * First-load path. It tries the preload cache first. Otherwise it sets isLoading and runs a g
     * loader through the session.
     */
    public void loadNews(boolean useCache, Object arg) {
        if(isLoading) return;
        if( loadPreload(arg, false )) return;
        AppLog.log("Preload failed! start read.");

        isLoading = true;
        g loader = new g(scenario);
        loader.a(1000);

        NewsLoaderSession.getInstance().executeLoader(
                this.scenario,
                new r() {
                    @Override
                    protected void a(t error) {
                        // The argument is the list's NewsLoadParams.
                        NewsLoadParams loadArg = (NewsLoadParams) arg;
                        super.a(error);
                        isLoading = false;
                    }

                    @Override
                    protected void a() {
                        super.a();
                    }

                    @Override
                    protected void a(s request, o result) {
                        // A callback from a loader that is no longer current for this scenario
                        // reports failure with null and frees the guard, so the stale page is
                        // never shown.
                        if (!NewsLoaderSession.getInstance().isCurrentLoader(this)) {
                            isLoading = false;
                            newsListener.onRefreshFailed(null);
                            return;
                        }

                        // Restarts numbering so the first page's items get positions 1, 2, 3 and
                        // so on.
                        newsIndex = 1;
                        List<ONews> newsList = result.a();
                        u.a(newsList);

                        boolean flag = false;
                        if (result instanceof p) {
                            p pResult = (p) result;
                            boolean isDisallowedLast = false;
                            PreloadCache cache = preloadCache;
                            if(cache!=null) {
                                isDisallowedLast = cache.consumeTimeout();
                            }

                            // Only a p result can set the flag: c() must be positive and either
                            // e() is false or the preload timed out. Example: c()=3 with e()=true
                            // and consumeTimeout() true gives true; c()=0 gives false whatever
                            // else holds.
                            flag = pResult.c() > 0 && (!pResult.e() || isDisallowedLast);
                        }
                        newsListener.onRefreshedWithFlag(
                                convertNews(newsList),
                                arg,
                                flag
                        );
                        // Only when flag is true and useCache is false is the guard released here.
                        // In every other success case isLoading stays true, so later loadNews
                        // calls return at the guard until an error callback or a successful
                        // preload clears it.
                        if (flag && !useCache) {
                            isLoading = false;
                        } else {
                            isLoading = true;
                        }
                    }
                },
                loader,
                true
        );
    }


    /**
     * Runs without a guard flag. background adds a(true) to the loader and logs the auto refresh.
     * The loader is built by createLoader, then e(), the page size and the followed hero ids are
     * applied.
     */
    public void refreshNews(boolean background, Object arg) {
        r callback = new r() {
            public void a() {
                super.a();
                // Logs a "firstentryLoad" pull event for this channel when the request starts.
                SDKNewsManager.reportPullNews("firstentryLoad", channelId);
            }

            @Override
            protected void a(t error) {
                super.a(error);
                isLoading = false;
            }

            @Override
            protected void a(s request, o result) {
                // Unlike loadNews, the stale-loader path here leaves isLoading untouched.
                if (!NewsLoaderSession.getInstance().isCurrentLoader(this)) {
                    newsListener.onRefreshFailed(null);
                    return;
                }

                List<ONews> newsList = result.a();
                // A null or empty list still reaches the listener, as an empty ArrayList, so the
                // listener's list argument is never null. result.a is passed as the flag in both
                // branches.
                if (newsList == null || newsList.isEmpty()) {
                    newsListener.onRefreshedFlagLast(
                            new ArrayList<NewsItem>(0),
                            result.a,
                            arg
                    );
                } else {
                    u.a(newsList);
                    newsListener.onRefreshedFlagLast(
                            convertNews(newsList),
                            result.a,
                            arg
                    );
                }

                // For channel 45, the SDK's city name and id are stored as the current city only
                // when no current city exists yet and both strings are non-empty, so an existing
                // choice is never overwritten.
                if (channelId == 45) {
                    String cityName = NewsSdk.INSTAMCE.b(scenario);
                    if (null == NewsLocator.getInstance().getCurrentCity()) {
                        String cityId = NewsSdk.INSTAMCE.a(scenario);
                        if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityId)) {
                            NewsLocator.getInstance().setCurrentCity(new CityLocalSectionListView.NewsCity(cityName, null, cityId));
                        }
                    }
                }
            }
        };
        m loader =
                createLoader();
        loader.b(true);
        if (background) {
            Logger.log("xgstag_noanim", "firstEntryLoad AutoRefresh " + scenario);
            loader.a(true);
        }

        getFollowHeroIds();
        NewsLoaderSession.getInstance().executeLoader(
                this.scenario,
                callback,
                loader.e().a(pageSize).h(getFollowHeroIds()),
                false
        );
    }

    /**
     * Joins the followed heroes' ids with commas and no trailing comma. Example: ids 3, 7 and 12
     * give "3,7,12". A null or empty hero list gives "".
     */
    private String getFollowHeroIds() {
        final StringBuilder builder = new StringBuilder();
        // Answered on this thread, so the ids are in the builder before it is read.
        new FollowHeroDBManager.OnQueryResponse<List<HeroEntity>>() {
            @Override
            public void onResult(List<HeroEntity> heroEntities) {
                if (heroEntities != null && heroEntities.size() > 0) {
                    for (int i = 0; i < heroEntities.size(); i++) {
                        // The last element is appended without a separator.
                        if (i == heroEntities.size() - 1) {
                            builder.append(heroEntities.get(i).getHeroId());
                        } else {
                            builder.append(heroEntities.get(i).getHeroId()).append(",");
                        }
                    }
                }
            }
        }.onResult(FollowHeroDBManager.getInstance().getHeroes());
        return builder.toString();
    }

    public void pullNewNews(Object arg) {
        // isPulling is set in the start callback, not here, so the guard only takes effect once
        // the loader has started.
        if (isPulling) return;

        r callback = new r() {
            public void a() {
                super.a();

                SDKNewsManager.reportPullNews("pullnew", channelId);

                isPulling = true;
                // Records the start so reportLoadingTime can measure this pull.
                startTime = System.currentTimeMillis();

            }

            @Override
            protected void a(t error) {
                super.a(error);
                isPulling = false;
            }

            @Override
            protected void a(
                    s request,
                    o result
            ) {
                super.a(request, result);
                // Cleared before the current-loader check, so a stale callback still frees the
                // guard.
                isPulling = false;
                if (!NewsLoaderSession.getInstance().isCurrentLoader(this)) {
                    newsListener.onRefreshFailed(null);
                    return;
                }

                q pullNewResult = (q) result;
                // The result is delivered when c equals 1 or h() is true. Otherwise the listener's
                // onCancelled runs and loading time is logged with content "0".
                if (pullNewResult.c == 1 || pullNewResult.h()) {
                    // The result's list is passed through u.a into a fresh list, and that fresh
                    // list is what gets converted.
                    List<ONews> oNewsList = new ArrayList<ONews>();
                    u.a(oNewsList, pullNewResult.a());
                    List<NewsItem> newsItems = convertNews(oNewsList);

                    // An empty page is logged as ask_none "new", a non-empty one as loading time
                    // "1". The listener gets the list in both cases.
                    if (newsItems == null || newsItems.size() == 0) {
                        reportAskNone("new");
                    } else {
                        reportLoadingTime("1");
                    }

                    newsListener.onRefreshed(newsItems, arg);
                } else {
                    newsListener.onCancelled(arg);
                    reportLoadingTime("0");
                }
            }

        };


        m loader =
                createLoader();
        loader.b(true);
        getFollowHeroIds();
        NewsLoaderSession.getInstance().executeLoader(
                this.scenario,
                callback,
                loader.g().a(pageSize).h(getFollowHeroIds()),
                false
        );
    }

    /**
     * Elapsed time is truncated to whole seconds. Example: 2,900 ms gives "2". The scenario's c()
     * value is logged as the interest.
     */
    private void reportLoadingTime(String flag) {
        long time = (System.currentTimeMillis() - startTime) / 1000;
        HashMap<String, String> tagMap = new HashMap<String, String>();
        tagMap.put("act", "loading_time");
        tagMap.put("content", flag);
        tagMap.put("times", time + "");
        tagMap.put("interest", scenario.c());
        BehaviorLogManager.onClick("new", "homepage_act", tagMap);
    }

    private void reportAskNone(String flag) {
        HashMap<String, String> tagMap = new HashMap<String, String>();
        tagMap.put("act", "ask_none");
        tagMap.put("content", flag);
        BehaviorLogManager.onClick("new", "homepage_act", tagMap);
    }

    /**
     * Static so the refresh and pull start callbacks can log an event together with the channel
     * id.
     */
    public static void reportPullNews(String flag, int channelId) {
        HashMap<String, String> tagMap = new HashMap<String, String>();
        tagMap.put("act", "pull_news");
        tagMap.put("pulltype", flag);
        tagMap.put("typeid", String.valueOf(channelId));
        BehaviorLogManager.onClick("new", "homepage_act", tagMap);
    }

    /**
     * timeStamp goes into loader.a(true, timeStamp, 1000) before f() and the page size are
     * applied. The result handling lives in SDKNewsManagerClosure8, which receives this manager
     * and arg.
     */
    public void loadMore(int timeStamp, Object arg) {
        if (isLoadingMore) return;
        SDKNewsManagerClosure8 callback = new SDKNewsManagerClosure8(this, arg);

        m loader =
                createLoader();
        loader.a(true, timeStamp, 1000);
        loader.b(true);
        getFollowHeroIds();
        NewsLoaderSession.getInstance().executeLoader(
                this.scenario,
                callback,
                loader.f().a(pageSize).h(getFollowHeroIds()),
                false
        );
    }


    /**
     * Converts recursively: sub-news are converted before their parent's position is set, so
     * children take the lower indexes. Example: newsIndex 1 and a parent with two children gives
     * the children 1 and 2 and the parent 3.
     */
    private List<NewsItem> convertNews(List<ONews> newsList) {
        List<NewsItem> result = new ArrayList<NewsItem>(newsList.size());
        for (ONews news : newsList) {
            NewsItem model = NewsItem.fromONews(news, scenario);
            // An item that fromONews rejects is dropped without using up an index.
            if (model == null)
                continue;

            if (news.av() != null) {
                model.setSubNews(convertNews(news.av()));
            }
            // Sets the overall index, the 1-based page and the slot within the page. Example:
            // pageSize 8 and newsIndex 10 give page (9/8)+1 = 2 and slot 9%8+1 = 2.
            model.setPosition(
                    newsIndex,
                    (newsIndex - 1) / pageSize + 1,
                    (newsIndex - 1) % pageSize + 1
            );
            newsIndex++;


            if (model != null) {
                // Items with content type "0x40" are marked as ads, prepared, and given their
                // content id as the ad id. Every other item is marked NOAD.
                if ("0x40".equals(model.getContentType())) {
                    model.setAdStatus(AdStatus.AD);
                    model.prepareAd();
                    model.setAdId(model.getContentId());
                } else {
                    model.setAdStatus(AdStatus.NOAD);
                }
                result.add(model);
            }
        }
        return result;
    }

    /**
     * A null channel maps to id 0. The channel's id is cast to int before lookup.
     */
    public static ONewsScenario getScenario(NewsChannel channel) {
        int id = 0;
        if (channel != null) {
            id = (int) channel.getId();
        }
        return NewsScenarioManager.getInstance().getScenario(id);
    }

    public static ONewsScenario getScenarioById(int id) {
        return NewsScenarioManager.getInstance().getScenario(id);
    }

    /**
     * For content type "0x20000", the related id is requested when present, with the content id as
     * fallback. Every other type requests the content id. SDKNewsManagerClosure9 runs the loader
     * and answers the listener.
     */
    public static void loadDetail(NewsItem item, final SDKNewsManager$OnDetailedData listener) {
        ONewsScenario scenario = item.getScenario();
        i loader = new i(scenario);
        if ("0x20000".equals(item.getContentType())) {
            if (TextUtils.isEmpty(item.getRelatedId()))
                loader.a().add(item.getContentId());
            else
                loader.a().add(item.getRelatedId());
        } else
            loader.a().add(item.getContentId());
        
        Logger.d("Detail News", "ID:" + item.getContentId() + "," + "ONewsScenario:" + (int) scenario.d());
        new SDKNewsManagerClosure9(item, listener, scenario).execute(loader);

    }

    /**
     * A null item returns without calling the listener. onResult gets the category and
     * result.b.d() only when g() is false and b is set. Every other outcome, including an
     * exception inside the callback, calls onStart.
     */
    public static void loadDetailWithCategory(
            final String category, final NewsItem item, final String url,
            final SDKNewsManager$OnEurocpuData listener) {
        if (item == null) {
            return;
        }
        ONewsScenario scenario = item.getScenario();
        i loader = new i(scenario);
        loader.a(url);
        loader.a(true);
        loader.a().add(item.getContentId());

        new ONewsDetailLoader() {
            @Override
            protected void a(q result) {
                super.a(result);
                try {
                    if (!result.g()) {
                        if (result.b != null) {
                            listener.onResult(category, result.b.d());

                        } else {
                            listener.onStart();
                        }
                    } else {
                        listener.onStart();
                    }
                } catch (Exception e) {
                    listener.onStart();
                }
            }
        }.execute(loader);
    }

    public static boolean saveNews(ONewsScenario scenario, ONews news) {
        // Returns whatever the storage call reports for storing this news under the scenario.
        return com.cmcm.onews.storage.c.b().a(scenario, news);
    }

    /**
     * Runs on TaskExecutor, so the listener is called on that thread, not the caller's. A null
     * item or a response whose b().a() is false gives onEmpty. Null entries are skipped, and each
     * item is built with response.b().b() as its scenario.
     */
    public static void loadRecommendations(final NewsItem item, final SDKNewsManager$OnRecData listener) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (item == null) {
                    listener.onEmpty();
                    return;
                }
                h response = NewsSdk.INSTAMCE.a(item.getScenario(), item.getContentId(), item.getContentType());
                if (response.b().a()) {
                    ArrayList<NewsItem> rstList = new ArrayList<NewsItem>();
                    for (ONews news : response.c()) {
                        if (news != null) {
                            rstList.add(NewsItem.fromONews(news, response.b().b()));
                        }
                    }
                    listener.onRecLoaded(rstList);
                } else {
                    listener.onEmpty();
                }
            }
        });
    }

    /**
     * Same flow as loadRecommendations with an offset added to the request. On success the
     * listener also receives response.b().f().
     */
    public static void loadRecommendationsWithOffset(final NewsItem item, final String offset, final SDKNewsManager$OnRecDataWithOffSet listener) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (item == null) {
                    listener.onEmpty();
                    return;
                }
                h response = NewsSdk.INSTAMCE.a(item.getScenario(), item.getContentId(), item.getContentType(), offset);
                if (response.b().a()) {
                    ArrayList<NewsItem> rstList = new ArrayList<NewsItem>();
                    for (ONews news : response.c()) {
                        if (news != null) {
                            rstList.add(NewsItem.fromONews(news, response.b().b()));
                        }
                    }
                    listener.onRecLoadedWithOffset(rstList,response.b().f());
                } else {
                    listener.onEmpty();
                }
            }
        });
    }

    /**
     * Runs two loaders synchronously on the executor thread, h then f, each keyed by the content
     * id with the scenario's m(). Their lists are concatenated in that order. An empty combined
     * list gives onEmpty. Unlike the other helpers, item is not null-checked.
     */
    public static void loadCachedAlbum(final NewsItem item, final SDKNewsManager$OnRecData listener) {
        TaskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                com.cmcm.onews.loader.h requestLoader =
                        new com.cmcm.onews.loader.h(item.getScenario().m());
                requestLoader.a(item.getContentId());
                List<ONews> list = new r().a(requestLoader).a();
                f requestLoader2 =
                        new f(item.getScenario().m());
                requestLoader2.a(item.getContentId());
                list.addAll(new r().a(requestLoader2).a());
                List<NewsItem> rstList = new ArrayList<NewsItem>();
                for (ONews news : list) {
                    rstList.add(NewsItem.fromONews(news, item.getScenario().m()));
                }
                if (!rstList.isEmpty())
                    listener.onRecLoaded(rstList);
                else
                    listener.onEmpty();
            }
        }, "LOAD_CACHE_ALBUM");
    }

    /**
     * Runs on the caller's thread with no executor. A null item returns without calling the
     * listener. onItems fires only when e() is false and the list is non-empty, otherwise onStart.
     */
    public static void loadEurocupList(final NewsItem item, final String category, SDKNewsManager$OnEurocpuData listener) {
        if (item == null) {
            return;
        }
        ONewsScenario scenario = item.getScenario();
        g loader = new g(scenario);
        loader.a(1000);

        p result = new r().a(loader);
        if (!result.e() && result.a() != null && result.a().size() > 0) {
            ArrayList<NewsItem> rstList = new ArrayList<NewsItem>();
            for (ONews news : result.a()) {
                if (news != null) {
                    rstList.add(NewsItem.fromONews(news, result.b()));

                }
            }
            listener.onItems(category, rstList);
        } else {
            listener.onStart();
        }
    }

    public static void loadRemoteEurocup(final NewsItem item, final String category, final boolean more, final String url, final SDKNewsManager$OnEurocpuData listener) {
        if (item == null) {
            return;
        }
        TaskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                // The url is set on the scenario returned from the item scenario's a() value, not
                // on item.getScenario() itself.
                ONewsScenario scene = ONewsScenario.a(item.getScenario().a());
                scene.c(url);
                m loader = new m(scene);
                loader.b(true);
                // more selects f() and otherwise e(), always with a request size of 8.
                if (more) {
                    loader.f();
                } else {
                    loader.e();
                }
                loader.a(8);
                q result = new r().a(loader);
                // A non-empty list goes to onItems after null entries are dropped. An empty one
                // calls onStart.
                if (result.a().size() > 0) {

                    ArrayList<NewsItem> rstList = new ArrayList<NewsItem>();
                    for (ONews news : result.a()) {
                        if (news != null) {
                            rstList.add(NewsItem.fromONews(news, result.b()));
                        }
                    }
                    listener.onItems(category, rstList);
                } else {
                    listener.onStart();
                }

            }
        }, "LOAD_REMOTE");
    }

    /**
     * Prefers the related id over the content id. On a non-empty result with b set, onResult fires
     * first, then onItems only when b() is also non-null. Otherwise onStart is called.
     */
    public static void loadEurocupHome(final String category, final NewsItem item, final SDKNewsManager$OnEurocpuData listener) {

        if (item == null) {
            return;
        }

        TaskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                ONewsScenario scenario = item.getScenario();
                j loader = new j(scenario);
                if (TextUtils.isEmpty(item.getRelatedId()))
                    loader.a(item.getContentId());
                else {
                    loader.a(item.getRelatedId());
                }
                loader.d();
                q result = new r().a(loader);
                if (result.b != null && result.a() != null && result.a().size() > 0) {
                    listener.onResult(category, result.b.d());
                    if (result.b() != null) {
                        ArrayList<NewsItem> rstList = new ArrayList<NewsItem>();
                        for (ONews news : result.a()) {
                            if (news != null) {
                                rstList.add(NewsItem.fromONews(news, result.b()));
                            }
                        }
                        listener.onItems(category, rstList);
                    }
                } else {
                    listener.onStart();
                }
            }

        }, "getEurocupHome");
    }

    /** Receives the next page of a news page's list, as the page's JSON (null when none came). */
    public interface NextPageNewsListener {
        void onMoreNewsCall(JSONObject json);
    }

    /** Loads the page after the article's list from the given feed url and hands it on as JSON. */
    public static void requestMoreNews(String url, NewsItem article, String ctype, final NextPageNewsListener listener) {
        // The listener gets one call: the items as JSON, or null via onStart. onResult is ignored.
        // A null article makes loadRemoteEurocup return early, so the listener is never called.
        loadRemoteEurocup(article, ctype, true, url, new SDKNewsManager$OnEurocpuData() {
            @Override
            public void onResult(String category, String json) {
            }

            @Override
            public void onItems(String category, List<NewsItem> items) {
                listener.onMoreNewsCall(buildNewsListJson(items));
            }

            @Override
            public void onStart() {
                listener.onMoreNewsCall(null);
            }
        });
    }
}

package com.drarivik.browser.enter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cmcm.browser.provider.action.MessageAction;
import com.google.android.collect.Lists;
import com.google.android.collect.Maps;
import com.drarivik.base.BaseManager;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.cache.CacheWriter;
import com.drarivik.base.http.HttpClient;
import com.drarivik.base.http.HttpException;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.StreamUtils;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.bean.TTGBean;
import com.drarivik.browser.bean.TTGItemBean;
import com.drarivik.browser.bean.TTGSpecialBean;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.model.impl.HistoryDao;
import com.drarivik.browser.model.impl.HistoryEntry;
import com.drarivik.browser.news.ttg.TtgConstants;
import com.drarivik.browser.plugin.card.grid.GridDatabase;
import com.drarivik.browser.plugin.card.grid.GridItem;
import com.drarivik.browser.webui_interface.WebAppIconProvider;
import com.drarivik.media.subscribe.dataBase.SubscribeDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataManager {
    public static final String[] reservedUrls = new String[] {
            "local://news/", "http://v.m.browser.example/?f=android9_ndh" };
    List<TTGSpecialBean> specials;
    List<TTGItemBean> items;
    
    private List<OnDataChangedListener> listeners = Lists.newArrayList();
    private Object lock = new Object();
    private Map<DataType, Object> cache = Maps.newHashMap();
    private Context context;
    private long lastRefreshTime = EnterTimeUtils.getTime(0L);
    private WebAppIconProvider iconProvider = new WebAppIconProvider();

    public static DataManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static final DataManager INSTANCE = new DataManager();
    }

    DataManager() {
        setContext(BaseManager.getAppContext());
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Work runs on the background executor. types is handled in the order given, and each type
     * reports to listeners on its own.
     */
    public void refresh(final boolean notifyCached, final DataType... types) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                refreshTypes(notifyCached, types);
            }
        }, "dataManager");
    }

    private void refreshTypes(boolean notifyCached, DataType... types) {
        for (DataType type : types) {
            switch (type) {
                case HISTORY:
                    refreshHistory(notifyCached);
                    break;
                case VIDEO_SUB_NUM:
                    refreshVideoSubNum(notifyCached);
                    break;
                case MESSAGE_NUM:
                    refreshMessageNum(notifyCached);
                    break;
                case TTG:
                    // Items and specials are requested one after the other. Each one checks
                    // needsRefresh itself, so both read the same shared refresh time.
                    requestTtgItems();
                    requestTtgSpecials();
                    break;
                default:
                    break;
            }
        }
    }

    private void refreshHistory(boolean notifyCached) {
        // With notifyCached, listeners first get the last cached list right away, and then a
        // second notification once the reload below finishes.
        if (notifyCached && cache.containsKey(DataType.HISTORY)) {
            final List<HomeCard> list = (List<HomeCard>) cache.get(DataType.HISTORY);
            if (list != null) {
                synchronized (lock) {
                    for (final OnDataChangedListener listener : listeners) {
                        // Callbacks are posted while the lock is held, so the set of listeners
                        // cannot change during iteration. The callbacks themselves run later
                        // through ThreadUtils.
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onHomeCardChanged(list);
                            }
                        });
                    }
                }
            }
        }
        // The cache is only replaced with a non-null list, but listeners are told in either case.
        final List<HomeCard> list = loadHistoryCards();
        if (list != null) {
            cache.put(DataType.HISTORY, list);
        }
        synchronized (lock) {
            for (final OnDataChangedListener listener : listeners) {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onHomeCardChanged(list);
                    }
                });
            }
        }
    }

    private List<HomeCard> loadHistoryCards() {
        int max = 8;
        // Asks for eight more than the reserved URL count, so that after reserved entries are
        // skipped up to eight history cards can remain.
        Vector<HistoryEntry> history = HistoryDao.queryHistory(context, max + reservedUrls.length, 2);
        List<HomeCard> history_cards = Lists.newArrayList();
        int home_grid_percent = 4;
        if (history != null) {
            for (HistoryEntry entry : history) {
                boolean isFound = false;
                for (String url : reservedUrls) {
                    // Entries whose URL matches a reserved URL are never shown as history cards.
                    if (!TextUtils.isEmpty(url) && url.equals(entry.getUrl())) {
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    history_cards.add(new HomeCard(entry));
                }
            }
        }

        // 最多 8 条
        int size = history_cards.size();
        if (size > max) {
            // Drops entries from the tail, so the first eight cards (index 0 to 7) are kept in
            // query order. For example, 10 cards lose indexes 9 and 8.
            for (int i = size - 1; i >= 8; i--) {
                history_cards.remove(i);
            }
        }
        // This uses the size taken before trimming. It is only true when history gave fewer than
        // eight cards, and only then are grid cards added.
        if (size < max) {
            int dismis_num = max - size;
            // Grid cards fill the free slots minus four. For example, 2 history cards leave 6 free
            // slots and add at most 2 grid cards. With 4 or more history cards, nothing is added.
            int grid_max = dismis_num - home_grid_percent;
            if (grid_max > 0) {
                GridDatabase gridDatabase = new GridDatabase(BaseManager.getAppContext());
                List<GridItem> gridItems = gridDatabase.queryItems(true);
                if (gridItems != null && !gridItems.isEmpty()) {
                    int cnt = 0;
                    // Each pass removes one item from the list, so the loop ends when the list
                    // runs out even if every URL is a duplicate. Only accepted cards count toward
                    // grid_max.
                    while (gridItems != null && !gridItems.isEmpty() && cnt < grid_max) {
                        final GridItem tmpItem = gridItems.remove(0);
                        String url = tmpItem.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            boolean isFound = false;
                            // search in histrotyCards urls
                            for (HomeCard card : history_cards) {
                                if (url.equals(card.getUrl())) {
                                    isFound = true;
                                    break;
                                }
                            }
                            // search in reserved urls
                            if (!isFound) {
                                for (String res_url : reservedUrls) {
                                    if (url.equals(res_url)) {
                                        isFound = true;
                                        break;
                                    }
                                }
                            }

                            if (!isFound) {
                                HomeCard card = new HomeCard();
                                card.type = 5;
                                card.setUrl(tmpItem.getUrl());
                                card.color = tmpItem.getBgColor();
                                card.title = tmpItem.getTitle();
                                String logo_path = tmpItem.getIconPath();
                                // A bitmap already on the item wins. An asset is decoded only when
                                // there is no bitmap and the path is an assets URI.
                                if (tmpItem.getIconBitmap() == null && logo_path != null
                                        && logo_path.startsWith("assets://")) {
                                    try {
                                        InputStream istr = context.getAssets().open(logo_path.substring(9));
                                        card.icon = BitmapFactory.decodeStream(istr);
                                    } catch (IOException e) {
                                        Logger.error("DataManager", e.getLocalizedMessage());
                                    }
                                } else {
                                    card.icon = tmpItem.getIconBitmap();
                                }
                                // Each accepted grid card is inserted at the front in database
                                // order, ahead of all history cards, so grid cards come first and
                                // history follows.
                                history_cards.add(cnt++, card);
                            }
                        }
                    }
                }

                // The bundled defaults are a second fallback. The gap is worked out again from the
                // list as it is now, so grid cards just added reduce what is taken here.
                if (history_cards.size() < max) {
                    dismis_num = max - history_cards.size();
                    grid_max = dismis_num - home_grid_percent;
                    if (grid_max > 0) {
                        // 读取默认
                        InputStream inputStream = null;
                        try {
                            inputStream = context.getAssets().open("home_grid/home_grid.json");
                            byte[] byteArray = StreamUtils.readBytes(inputStream);
                            String jsonString = new String(byteArray, "UTF-8");
                            JSONObject jsonObject = new JSONObject(jsonString);
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            List<HomeCard> grid_list = Lists.newArrayList();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject data = jsonArray.optJSONObject(i);
                                if (data == null)
                                    continue;
                                // 普通
                                if ("normal".equals(data.optString("grid_type"))) {
                                    HomeCard card = new HomeCard();
                                    card.type = 5;
                                    card.setUrl(data.optString("url"));
                                    // A missing or unparsable bgcolor falls back to 0xFFFFFF.
                                    card.color = FileUtils3.parseColorOr(data.optString("bgcolor"),
                                            16777215);
                                    card.title = data.optString("title");

                                    String logo_path = data.optString("icon");
                                    if (logo_path != null && logo_path.startsWith("assets://")) {
                                        InputStream istr = context.getAssets().open(
                                                logo_path.substring(9));
                                        card.icon = BitmapFactory.decodeStream(istr);
                                    }
                                    grid_list.add(card);
                                }

                            }
                            int count = 0;
                            while (grid_list != null && !grid_list.isEmpty() && count < grid_max) {
                                HomeCard gridItem = grid_list.remove(0);
                                String key = gridItem.getUrl();
                                // Entries with an empty URL are removed from the list but not
                                // counted, so the loop still ends when the list is exhausted.
                                if (TextUtils.isEmpty(key))
                                    continue;

                                boolean isFound = false;
                                // search in histrotyCards urls
                                for (HomeCard card : history_cards) {
                                    if (key.equals(card.getUrl())) {
                                        isFound = true;
                                        break;
                                    }
                                }
                                // search in reserved urls
                                if (!isFound) {
                                    for (String res_url : reservedUrls) {
                                        if (key.equals(res_url)) {
                                            isFound = true;
                                            break;
                                        }
                                    }
                                }

                                if (!isFound) {
                                    // Default cards are also inserted from index 0, so they go in
                                    // front of both grid and history cards.
                                    history_cards.add(count++, gridItem);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }

        return history_cards;
    }

    private void requestTtgItems() {
        Logger.debug("DataManager", "请求a");
        String AEXAMPLE_URL = "https://openapi.tatagou.com.cn/v2/item/listTopItems?ver=2.0.0&source=BROWSER&pageSize=10&token=YOUR_TTG_TOKEN";
        // Within the refresh window no network call is made. The in-memory cache is used first,
        // then the CacheWriter copy. If both are absent, listeners are not told.
        boolean needsRefresh = needsRefresh();
        try {
            if (!needsRefresh) {
                if (cache.containsKey(DataType.TTG_ITEMS)) {
                    items = (List<TTGItemBean>) cache.get(DataType.TTG_ITEMS);
                    // A key that is present but holds null still falls back to the persisted copy.
                    if (items == null && CacheWriter.getInstance().contains(TtgConstants.KEY_ITEMS)) {
                    	Object cached = CacheWriter.getInstance().get(TtgConstants.KEY_ITEMS);
                        if (cached != null && cached instanceof List) {
                            items = (List<TTGItemBean>)cached;
                        }
                    }
                } else if (CacheWriter.getInstance().contains(TtgConstants.KEY_ITEMS)) {
                	Object cached = CacheWriter.getInstance().get(TtgConstants.KEY_ITEMS);
                    if (cached != null && cached instanceof List) {
                        items = (List<TTGItemBean>)cached;
                    }
                }
                if (items != null) {
                    synchronized (lock) {
                        for (final OnDataChangedListener listener : listeners) {
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onTtgChanged(items, null);
                                }
                            });
                        }
                    }
                }
            } else {
                String result = HttpClient
                        .get(AEXAMPLE_URL);
                // An empty body changes neither the cache nor the refresh time.
                if (!TextUtils.isEmpty(result)) {
                    final TTGBean bean = JSON.parseObject(result, TTGBean.class);
                    // Success here needs code "200" and at least one item. The second clause only
                    // excludes a "200" response with zero items.
                    if (bean != null && "200".equals(codeOf(bean))
                            && !("200".equals(codeOf(bean)) && countItems(bean) == 0)) {
                        cache.put(DataType.TTG_ITEMS, extractItems(bean));
                        CacheWriter.getInstance().put(TtgConstants.KEY_ITEMS, extractItems(bean), false);
                        synchronized (lock) {
                            for (final OnDataChangedListener listener : listeners) {
                            	ThreadUtils.post(new Runnable() {
        						@Override
        						public void run() {
        							listener.onTtgChanged(extractItems(bean), null);
        							}
        						});
                            }
                        }

                    } else {
                        // A "200" response with no items still stores and sends an empty list,
                        // which replaces earlier cached items.
                        if((bean != null &&
                        		"200".equals(bean.getCode()))) {
                            cache.put(DataType.TTG_ITEMS, extractItems(bean));
                            CacheWriter.getInstance().put(TtgConstants.KEY_ITEMS, extractItems(bean), false);
                            synchronized (lock) {
                                for (final OnDataChangedListener listener : listeners) {
                                	ThreadUtils.post(new Runnable() {
            						@Override
            						public void run() {
            							listener.onTtgChanged(extractItems(bean), null);
            							}
            						});
                                }
                            }
                        }
                        // Any code other than "200" resets the refresh time to 0, so the next call
                        // goes to the network again. A "200" response leaves the refresh time
                        // unchanged here.
                        if ((bean == null ||
                                (bean != null 
                                && !("200".equals(bean.getCode()))))) {
                            BrowserSettings.getInstance().setTtgRefreshTime(0L);
                        }
                    }
                }
            }
        } catch (HttpException ex) {
        	BrowserSettings.getInstance().setTtgRefreshTime(0L);
            ex.printStackTrace();
        }
    }

    /**
     * Returns "" for a null bean, so the "200" comparisons fail instead of throwing.
     */
    private String codeOf(TTGBean bean) {
    	if (null != bean) {
    		return bean.getCode();
    	}
		return "";
	}

	/**
	 * Returns 0 when the bean, its data or its item list is missing, or when reading them throws.
	 */
	private int countItems(TTGBean bean) {
    	int size = 0;
    	try {
    		if (null != bean && bean.getData() != null 
    				&& bean.getData().getItems() != null) {
    			size = bean.getData().getItems().size();
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return size;
    }
    
    private void requestTtgSpecials() {
        Logger.debug("DataManager", "请求b");
        String AEXAMPLE_URL = "https://openapi.tatagou.com.cn/v2/special/listAllSps?source=BROWSER&pageSize=10&token=YOUR_TTG_TOKEN";
        boolean needsRefresh = needsRefresh();
        try {
            if (!needsRefresh) {
                if (cache.containsKey(DataType.TTG_SPECIALS)) {
                    specials = (List<TTGSpecialBean>) cache.get(DataType.TTG_SPECIALS);
                    if (specials == null && CacheWriter.getInstance().contains(TtgConstants.KEY_SPECIALS)) {
                    	Object cached = CacheWriter.getInstance().get(TtgConstants.KEY_SPECIALS);
                        if (cached != null && cached instanceof List) {
                            specials = (List<TTGSpecialBean>)cached;
                        }
                    }
                } else if (CacheWriter.getInstance().contains(TtgConstants.KEY_SPECIALS)) {
                	Object cached = CacheWriter.getInstance().get(TtgConstants.KEY_SPECIALS);
                    if (cached != null && cached instanceof List) {
                        specials = (List<TTGSpecialBean>)cached;
                    }
                }
                if (specials != null) {
                    synchronized (lock) {
                        for (final OnDataChangedListener listener : listeners) {
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onTtgChanged(null, specials);
                                }
                            });
                        }
                    }
                }
            } else {
            	Logger.debug("DataManager", "请求2");
                String result = HttpClient
                        .get(AEXAMPLE_URL);
                // The refresh time is written before the body is checked. An empty result keeps
                // this value, and an error code later resets it to 0.
                BrowserSettings.getInstance().setTtgRefreshTime(TtgConstants.SPECIALS_TIME);
                if (!TextUtils.isEmpty(result)) {
                    final TTGBean bean = JSON.parseObject(result, TTGBean.class);
                    // Same rule as items: code "200" with at least one special.
                    if (bean != null && "200".equals(codeOf(bean)) 
                    		&& !("200".equals(codeOf(bean)) && countSpecials(bean) == 0)) {
                        cache.put(DataType.TTG_SPECIALS, extractSpecials(bean));
                        CacheWriter.getInstance().put(TtgConstants.KEY_SPECIALS, extractSpecials(bean), false);
                        synchronized (lock) {
                            for (final OnDataChangedListener listener : listeners) {
                            	ThreadUtils.post(new Runnable() {
        						@Override
        						public void run() {
        							listener.onTtgChanged(null, extractSpecials(bean));
        							}
        						});
                            }
                        }

                    } else {
                        // A "200" response with zero specials stores and sends an empty list.
                        if((bean != null &&
                        		"200".equals(bean.getCode()))) {
                            cache.put(DataType.TTG_SPECIALS, extractSpecials(bean));
                            CacheWriter.getInstance().put(TtgConstants.KEY_SPECIALS, extractSpecials(bean), false);
                            synchronized (lock) {
                                for (final OnDataChangedListener listener : listeners) {
                                	ThreadUtils.post(new Runnable() {
            						@Override
            						public void run() {
            							listener.onTtgChanged(null, extractSpecials(bean));
            							}
            						});
                                }
                            }
                        }
                        if ((bean == null ||
                                (bean != null 
                                && !("200".equals(bean.getCode()))))) {
                            BrowserSettings.getInstance().setTtgRefreshTime(0L);
                        }
                    }
                }
            }
        } catch (HttpException ex) {
        	Logger.debug("DataManager", "请求2" + ex.toString());
        	BrowserSettings.getInstance().setTtgRefreshTime(0L);
            ex.printStackTrace();
        }
    }

    private int countSpecials(TTGBean bean) {
    	int size = 0;
    	try {
    		if (null != bean && bean.getData() != null 
    				&& bean.getData().getSpecials() != null) {
    			size = bean.getData().getSpecials().size();
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return size;
    }
    
    /**
     * Always returns a new, non-null list. It is empty when the bean, its data or its specials are
     * missing.
     */
    final List<TTGSpecialBean> extractSpecials(TTGBean bean) {
        List<TTGSpecialBean> specials = new ArrayList<TTGSpecialBean>();
        try {
            if (null != bean && bean.getData() != null && bean.getData().getSpecials() != null) {
                specials.addAll(bean.getData().getSpecials());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return specials;
    }

    /**
     * Always returns a new, non-null list of items. It is empty on missing data.
     */
    final List<TTGItemBean> extractItems(TTGBean bean) {
        List<TTGItemBean> items = new ArrayList<TTGItemBean>();
        try {
            if (null != bean && bean.getData() != null && bean.getData().getItems() != null) {
                items.addAll(bean.getData().getItems());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    private void refreshVideoSubNum(boolean notifyCached) {
        final DataType type = DataType.VIDEO_SUB_NUM;
        if (notifyCached) {
            if (cache.containsKey(type)) {
                final Integer num = (Integer) cache.get(type);
                if (num != null) {
                    synchronized (lock) {
                        for (final OnDataChangedListener listener : listeners) {
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onVideoSubNumChanged(num);
                                }
                            });
                        }
                    }
                }
            }
        }

        // With no subscribed series, counter stays 0, and listeners are only told if the cached
        // count differs from 0.
        List<Long> seriesIdList = SubscribeDatabase.getSeriesIds();
        int counter = 0;
        if (seriesIdList != null && seriesIdList.size() > 0) {
            final JSONObject response = VideoSubscribeApi.queryUpdateTimes(context, seriesIdList);
            // A null response returns early without updating the cache or telling listeners.
            if (response == null) {
                return;
            }
            long lastUpdateTime = VideoSubscribeApi.getLastUpdateTime(context);
            Logger.debug("", "lastUpdateTime:" + lastUpdateTime);
            for (Long serialId : seriesIdList) {
                Long videoUpdateTime = null;
                try {
                    // A series missing from the response, or a value that is not a number, is
                    // skipped and not counted.
                    String s = response.getString(String.valueOf(serialId));
                    if (s != null) {
                        videoUpdateTime = Long.valueOf(s);
                    }
                } catch (Exception e) {
                    videoUpdateTime = null;
                    Logger.warn("DataManager",
                            "requestVideoSubNum serial-id not founed: " + e.getMessage());
                }
                if (videoUpdateTime != null) {
                    // 如果当前视频的服务器更新时间比客户端最后更新时间晚
                    if (videoUpdateTime * 1000 > lastUpdateTime) {
                        counter++;
                    }
                }
            }
        }
        Integer videoSubNum = (Integer) cache.get(type);
        // Listeners are only told when the count differs from the cached one, or when nothing was
        // cached yet.
        if (videoSubNum == null || videoSubNum != counter) {
            cache.put(type, counter);
            final int result = counter;
            synchronized (lock) {
                for (final OnDataChangedListener listener : listeners) {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onVideoSubNumChanged(result);
                        }
                    });
                }
            }
        }
    }

    private void refreshMessageNum(boolean notifyCached) {
        if (notifyCached) {
            if (cache.containsKey(DataType.MESSAGE_NUM)) {
                final Integer num = (Integer) cache.get(DataType.MESSAGE_NUM);
                if (num != null) {
                    synchronized (lock) {
                        for (final OnDataChangedListener listener : listeners) {
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onMessageNumChanged(num);
                                }
                            });
                        }
                    }
                }
            }
        }

        // The message count is re-read and sent every time, even when it has not changed.
        final int num = new MessageAction().getUnreadCount(context);
        cache.put(DataType.MESSAGE_NUM, num);
        synchronized (lock) {
            for (final OnDataChangedListener listener : listeners) {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMessageNumChanged(num);
                    }
                });
            }
        }
    }

    /**
     * Stores num in the cache, but listeners are posted 0, not num.
     */
    public void updateVideoSubNum(int num) {
        Logger.debugFormat("DataManager", "updateVideoSubNum:%d", num);
        cache.put(DataType.VIDEO_SUB_NUM, num);

        synchronized (lock) {
            if (listeners != null) {
                for (final OnDataChangedListener listener : listeners) {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onVideoSubNumChanged(0);
                        }
                    });
                }
            }
        }
    }

    public void addListener(OnDataChangedListener listener) {
        synchronized (lock) {
            // Duplicates are ignored, so each listener is registered at most once.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(OnDataChangedListener listener) {
        synchronized (lock) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    public WebAppIconProvider getIconProvider() {
        return iconProvider;
    }

    /**
     * True when no refresh time is set (0), or when at least 10800000 ms have passed since it.
     * That is 3 hours, for example 3 × 60 × 60 × 1000.
     */
    public boolean needsRefresh() {
        Logger.debug("DataManager", BrowserSettings.getInstance().getTtgRefreshTime() + ";" + System.currentTimeMillis());
        return BrowserSettings.getInstance().getTtgRefreshTime() == 0L
                || (System.currentTimeMillis() - BrowserSettings.getInstance().getTtgRefreshTime()) >= 10800000L;
    }
}

package com.drarivik.browser.news.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.cmcm.assistant.R;
import com.drarivik.browser.news.NewsAdapterItemParser;
import com.drarivik.browser.news.NewsChannel;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.news.NewsListItem;
import com.drarivik.browser.news.NewsResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps the rows each channel last showed, so a removed row stays removed when the list is rebuilt. */
public class NewsRecordManager {
    private static final NewsRecordManager INSTANCE = new NewsRecordManager();
    private final Map<Long, List<NewsListItem>> records = new HashMap<Long, List<NewsListItem>>();
    private List<NewsListItem> lastRecorded;

    public static NewsRecordManager getInstance() {
        return INSTANCE;
    }

    public synchronized void record(NewsChannel channel, List<NewsListItem> items) {
        if (channel != null && items != null) {
            lastRecorded = new ArrayList<NewsListItem>(items);
            records.put(channel.getId(), lastRecorded);
        }
    }

    public void saveItems(NewsChannel channel, List<NewsListItem> items) {
        record(channel, items);
    }

    public synchronized List<NewsListItem> getItems(NewsChannel channel) {
        return channel == null ? null : records.get(channel.getId());
    }

    /**
     * A bound row (the adapter's, or one on screen that the list restyles) takes the list background
     * of the current mode; in day mode a tip row (为你推荐, 上次看到这里) keeps the band of its layout.
     */
    public void onBindView(int position, View view) {
        boolean night = BrowserSettings.getInstance().isNightMode();
        boolean tip = NewsAdapterItemParser.hasExtraViewType((NewsListItem) view.getTag(R.id.news_item));
        view.setBackgroundResource(tip && !night ? R.color.news_tip_bg : NewsResourceUtils.getColorResId(night ? 1 : 0, 3));
    }

    /** The rows the list last showed, drawn for the home page's screenshot; null with none. */
    public Bitmap getScreenShot(Context context, boolean isNight) {
        List<NewsListItem> items;
        synchronized (this) {
            items = lastRecorded;
        }
        return items == null || items.isEmpty() ? null : NewsScreenShotHelper.createScreenShot(context, isNight, items);
    }
}

package com.drarivik.browser.news;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.cmcm.onews.model.ONewsScenario;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.browser.news.novel.NovelBook;
import com.drarivik.browser.news.novel.NovelListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns the list's news items into adapter rows: a novel channel's item gives a novel row, an ad
 * item an ad row, an item with a tip view type a tip row, every other item a news row that shows it.
 */
public class NewsAdapterItemParser {
    final Context context;
    final NewsListView listView;
    boolean videoPage;

    public NewsAdapterItemParser(Context context, NewsListView listView) {
        this.context = context;
        this.listView = listView;
    }

    public void setVideoPage(boolean videoPage) {
        this.videoPage = videoPage;
    }

    /** Rows are built afresh on every parse, so there is nothing to forget. */
    public void reset() {
    }

    public List<NewsListItem> parse(List<NewsItem> items, ONewsScenario scenario, int action, List<NewsEntry> entries) {
        return parse(items);
    }

    public List<NewsListItem> parse(List<NewsItem> items, ONewsScenario scenario, int action, List<NewsEntry> entries, boolean rebuild) {
        return parse(items);
    }

    public List<NewsListItem> parseItems(List<NewsItem> items) {
        return parse(items);
    }

    public List<NewsListItem> parseBeautyItems(List<NewsItem> items) {
        return parse(items);
    }

    public List<NewsListItem> parse(List<NewsItem> items) {
        List<NewsListItem> rows = new ArrayList<NewsListItem>();
        if (items == null) {
            return rows;
        }
        for (NewsItem item : items) {
            NewsListItem row = item instanceof NovelBook ? new NovelListItem((NovelBook) item, items)
                    : item.getAdStatus() == AdStatus.AD ? new NewsAdItem(item, items) : new NewsListItem(item, items);
            row.context = context;
            rows.add(row);
        }
        return rows;
    }

    /** Whether the row is a tip (its item carries a view type of its own; a novel's book shows as a row). */
    public static boolean hasExtraViewType(NewsListItem item) {
        return item != null && item.getNewsItem() != null
                && item.getNewsItem().getViewType() != NewsItemViewType.NONE
                && item.getNewsItem().getViewType() != NewsItemViewType.NOVEL_BOOK_ITEM;
    }

    /** Ad rows take touches like news rows while no ad service answers. */
    static void handleAdTouch(NewsItem item, View view, MotionEvent event) {
    }

    /** Shows the "not interested" popup over the close control of the row. */
    static void access$3200(View clicked, View rowView, NewsItem item, Context context) {
        NewsInterestedPopupWindow popup = new NewsInterestedPopupWindow(context, item);
        popup.setDismissListener(new NewsAdapterItemParser$2(popup, item, rowView));
        popup.showAtAnchor(clicked);
    }

    static void access$3400(NewsItem item, String action) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("act", action);
        map.put("contentid", item.getContentId());
        BehaviorLogManager.onClick("news", "list_item", map);
    }
}

/*
 * Builds one RecommendUrlItem for each most-visited history entry and keeps the checked URLs in a
 * set. A click on a view inside a row climbs up to the view tagged with the row's
 * RecommendUrlHolder. It then toggles that item's URL and rebinds the row so it shows the new
 * state.
 */
package com.drarivik.browser.screen;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.drarivik.browser.model.impl.HistoryEntry;
import com.drarivik.browser.model.impl.HistoryQueryModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The recommended sites to add as bookmarks: the most visited pages. Tapping a row's container
 * checks its URL or unchecks it.
 */
public class RecommendAddURLFragment extends Fragment implements View.OnTouchListener, View.OnClickListener {
    ListView listView;
    ListAdapter adapter;
    private ArrayList<RecommendUrlItem> items = new ArrayList<RecommendUrlItem>();
    /**
     * The set is keyed by URL, so two items with the same URL are checked and unchecked together.
     */
    private final Set<String> selectedUrls = new HashSet<String>();

    /** Runs off the main thread (RecommendLoadTask). */
    ArrayList<RecommendUrlItem> loadRecommendItems(Context context) {
        ArrayList<RecommendUrlItem> list = new ArrayList<RecommendUrlItem>();
        for (HistoryEntry entry : HistoryQueryModel.queryMostVisited()) {
            RecommendUrlItem item = new RecommendUrlItem(this);
            item.title = entry.getTitle();
            item.url = entry.getUrl();
            item.icon = entry.getIcon();
            // This is the size before adding, so sort orders run 0, 1, 2 in query order.
            item.sortOrder = list.size();
            list.add(item);
        }
        return list;
    }

    void setRecommendItems(ArrayList<RecommendUrlItem> items) {
        // Null becomes an empty list, so later reads need no null check.
        this.items = items == null ? new ArrayList<RecommendUrlItem>() : items;
    }

    void updateViews() {
        // Only a BaseAdapter can be told to redraw; any other adapter is left as it is.
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    public boolean isSelected(String url) {
        return selectedUrls.contains(url);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            Object tag = ((View) p).getTag();
            if (tag instanceof RecommendUrlHolder) {
                RecommendUrlHolder holder = (RecommendUrlHolder) tag;
                RecommendUrlItem item = (RecommendUrlItem) holder.getData();
                // remove returns false when the URL was not checked, and the URL is then added. A
                // null item is rebound without a toggle.
                if (item != null && !selectedUrls.remove(item.url)) {
                    selectedUrls.add(item.url);
                }
                holder.bindData(item, 0);
                return;
            }
        }
    }
}

/*
 * Holds two row sources, through items and history entries, and shows them as one flat list with
 * the through items in front. updateData rebuilds both from the caller's lists and drops repeated
 * addresses. Each bound row wires its fill arrow to the SuggestionAdapterCallback, which copies
 * the row's text into the popup's input.
 */
package com.drarivik.browser.view.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.browser.home.data.AddressData;
import com.drarivik.browser.home.data.DirectAd;
import com.drarivik.browser.model.impl.HistoryEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup's suggestion list for the typed keyword: the direct (through) entries first, then the
 * matching history, then the search engine's suggestions; at most maxCount rows (-1: all).
 */
public class UrlSuggestionAdapter extends BaseAdapter {
    private final Context context;
    private final String keyword;
    private final boolean nightMode;
    /**
     * A negative value means no cap; getCount trims to the cap, so rows past it are never
     * requested.
     */
    private final int maxCount;
    private final List<AddressData> throughItems = new ArrayList<AddressData>();
    private final List<HistoryEntry> entries = new ArrayList<HistoryEntry>();
    private SuggestionAdapterCallback listener;

    public UrlSuggestionAdapter(Context context, List<HistoryEntry> entries, String keyword,
            boolean nightMode, int maxCount) {
        this.context = context;
        this.keyword = keyword;
        this.nightMode = nightMode;
        this.maxCount = maxCount;
        // The entries are copied into the adapter's own list, so later updateData or clear calls
        // leave the caller's list untouched.
        if (entries != null) {
            this.entries.addAll(entries);
        }
    }

    void setListener(SuggestionAdapterCallback listener) {
        this.listener = listener;
    }

    /** Replaces the rows; an entry whose address is already listed is left out. */
    public void updateData(List<AddressData> through, List<HistoryEntry> suggestions, List<HistoryEntry> history) {
        throughItems.clear();
        entries.clear();
        if (through != null) {
            throughItems.addAll(through);
        }
        // History is added before suggestions, so when both hold the same address the history
        // entry is kept and the suggestion is dropped.
        addEntries(history);
        addEntries(suggestions);
        notifyDataSetChanged();
    }

    private void addEntries(List<HistoryEntry> list) {
        if (list == null) {
            return;
        }
        for (HistoryEntry entry : list) {
            boolean listed = false;
            for (HistoryEntry old : entries) {
                // The check runs against entries already added, including earlier items of the
                // same list, so duplicates within one list are dropped too. TextUtils.equals
                // treats two null urls as equal.
                listed |= TextUtils.equals(old.getUrl(), entry.getUrl());
            }
            if (!listed) {
                entries.add(entry);
            }
        }
    }

    public int getThroughCount() {
        return throughItems.size();
    }

    public void clear() {
        throughItems.clear();
        entries.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = throughItems.size() + entries.size();
        // Example: 2 through items and 5 entries give 7 when maxCount is -1, and 4 when maxCount
        // is 4.
        return maxCount < 0 ? count : Math.min(count, maxCount);
    }

    @Override
    public Object getItem(int position) {
        // Example: with 2 through items, position 3 maps to entries.get(1).
        return position < throughItems.size() ? throughItems.get(position)
                : entries.get(position - throughItems.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.url_suggestion_item, parent, false);
        Object item = getItem(position);
        final String title;
        final String url;
        if (item instanceof DirectAd) {
            title = ((DirectAd) item).getTitle();
            url = ((DirectAd) item).getUrl();
        } else {
            title = ((HistoryEntry) item).getTitle();
            url = ((HistoryEntry) item).getUrl();
        }
        TextView titleView = (TextView) view.findViewById(R.id.suggestion_title);
        // An empty or null title falls back to the url, both here and for the fill text.
        titleView.setText(TextUtils.isEmpty(title) ? url : title);
        titleView.setTextColor(context.getResources().getColor(
                nightMode ? R.color.night_mode_home_search_text : R.color.text_medium));
        ((TextView) view.findViewById(R.id.suggestion_url)).setText(url);
        // The listener is set again on every bind, so a recycled row fills in its current item's
        // text and not the text it first showed.
        view.findViewById(R.id.suggestion_fill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFill(TextUtils.isEmpty(title) ? url : title);
                }
            }
        });
        return view;
    }

    public String getKeyword() {
        return keyword;
    }
}

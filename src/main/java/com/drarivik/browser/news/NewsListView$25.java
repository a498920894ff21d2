/*
 * A placeholder adapter with a fixed eight rows and no item data. Each row is inflated from a
 * single layout resource, or reused from convertView when one is given. Every direct child of the
 * row gets the night or day color from NewsResourceUtils, so rows match the theme each time they
 * are bound.
 */
package com.drarivik.browser.news;

import com.cmcm.assistant.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drarivik.browser.model.impl.BrowserSettings;

class NewsListView$25 extends BaseAdapter {
    final NewsListView newsListView;

    NewsListView$25(NewsListView newsListView) {
        this.newsListView = newsListView;
    }

    @Override
    public int getCount() {
        return 8;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = this.newsListView.inflater.inflate(R.layout.news_list_view_layout_default_item1, this.newsListView.getParentView());
        } else {
            view = convertView;
        }
        Boolean nightMode = BrowserSettings.getInstance().isNightMode();
        int color = this.newsListView.getResources().getColor(NewsResourceUtils.getColorResId(nightMode.booleanValue() ? 1 : 0, 10));
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setBackgroundColor(color);
        }
        // Binding the second row (position 1) fires defaultListCallback, but only when a callback
        // is set and the current news type's id is 0. Rows can be bound again, so the callback can
        // fire more than once.
        if (position == 1 && this.newsListView.defaultListCallback != null && this.newsListView.getNewsType().getId() == 0) {
            this.newsListView.defaultListCallback.callback();
        }
        return view;
    }
}

/*
 * Builds and fills the list row for one news item. createView picks the tip or news layout, looks
 * up the row's views once and keeps them in a NewsViewHolder as the view's tag; bindView reads
 * that holder back and fills it, so it expects a view made by createView. The context stored by
 * createView or reuseView is what tipText uses, so one of them must run before a tip row is bound.
 * refreshTheme rebinds the whole row to apply the current day or night title colour. performClick
 * hands the item, its list and the position to a news click listener.
 */
package com.drarivik.browser.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.base.ui.AsyncImageView;
import com.drarivik.browser.model.impl.BrowserSettings;

import java.util.List;

/**
 * One row of the news list. This base row shows a news item: its title, its source and up to three
 * of its images, with a close control that asks whether the reader is not interested; or, for an
 * item that carries a tip view type, the tip's text. Other row kinds override the view methods.
 */
public class NewsListItem {
    public NewsItem newsItem;
    /** The list the item belongs to; a removed row's item is taken out of it. */
    public List<NewsItem> newsItems;
    public Context context;
    private NewsAdapter$OnNewsSubClickListener subClickListener;
    private NewsAdapter$OnNewsAppraiseClickListener appraiseClickListener;

    public NewsListItem() {
    }

    public NewsListItem(NewsItem newsItem, List<NewsItem> newsItems) {
        this.newsItem = newsItem;
        this.newsItems = newsItems;
    }

    public NewsItemType getItemType() {
        // A row with no item counts as a plain News row.
        return newsItem != null ? newsItem.getItemType() : NewsItemType.News;
    }

    public final NewsItemType getType() {
        return getItemType();
    }

    public NewsItem getNewsItem() {
        return newsItem;
    }

    /** The item that stands for this row in its list. */
    public NewsItem getParentItem() {
        return newsItem;
    }

    public View createView(Context context) {
        this.context = context;
        boolean tip = NewsAdapterItemParser.hasExtraViewType(this);
        View view = LayoutInflater.from(context).inflate(tip ? R.layout.news_list_tip_item : R.layout.news_list_item, null);
        NewsViewHolder holder = new NewsViewHolder(view);
        holder.titleView = (TextView) view.findViewById(R.id.news_title);
        holder.nameView1 = (TextView) view.findViewById(R.id.news_source);
        holder.coverView1 = (AsyncImageView) view.findViewById(R.id.news_image1);
        holder.coverView2 = (AsyncImageView) view.findViewById(R.id.news_image2);
        holder.coverView3 = (AsyncImageView) view.findViewById(R.id.news_image3);
        holder.closeLayout = (FrameLayout) view.findViewById(R.id.news_close_layout);
        view.setTag(holder);
        return view;
    }

    public void reuseView(Context context) {
        this.context = context;
    }

    public void bindView(View view) {
        NewsViewHolder holder = (NewsViewHolder) view.getTag();
        // The row is tagged before the null checks, so even a view bound with no item or no holder
        // can be traced back to this row object.
        view.setTag(R.id.newslist_struct_list_item_style, this);
        if (newsItem == null || holder == null) {
            return;
        }
        // The colour is set before the tip branch, so tip rows also follow night mode.
        holder.titleView.setTextColor(view.getResources().getColor(BrowserSettings.getInstance().isNightMode()
                ? R.color.news_title_night : R.color.news_title_day));
        if (NewsAdapterItemParser.hasExtraViewType(this)) {
            holder.titleView.setText(tipText(newsItem.getViewType()));
            return;
        }
        holder.titleView.setText(newsItem.getTitle());
        holder.nameView1.setText(newsItem.getSource());
        AsyncImageView[] covers = {holder.coverView1, holder.coverView2, holder.coverView3};
        List<String> images = newsItem.getImageList();
        // Each of the three covers shows only when the image list has a non-empty url at its
        // index; with two images where the second is empty, cover one shows and covers two and
        // three are gone.
        for (int i = 0; i < covers.length; i++) {
            boolean shown = images != null && i < images.size() && !TextUtils.isEmpty(images.get(i));
            covers[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            if (shown) {
                covers[i].setImageURL(images.get(i), R.color.news_placeholder);
            }
        }
        // Only the first child of the close frame gets the listener, and a new one is made at each
        // bind so it holds the current view and item.
        View close = holder.closeLayout.getChildAt(0);
        close.setOnClickListener(new NewsAdapterItemParser$1(view, newsItem, context));
    }

    /**
     * Uses the context saved by createView or reuseView; any view type besides the two named gets
     * the hot tip text.
     */
    String tipText(NewsItemViewType type) {
        switch (type) {
            case LAST_SCREEN_TIP:
                return context.getString(R.string.news_last_screen_tip);
            case LOCALNEWS_TIP:
                return context.getString(R.string.news_choose_city);
            default:
                return context.getString(R.string.news_hot_tip);
        }
    }

    public void refreshTheme(View view) {
        bindView(view);
    }

    public void performClick(NewsAdapter$OnNewsClickListener listener, int position) {
        if (listener != null && newsItem != null) {
            // The last argument is always 0 for this base row.
            listener.onNewsClick(newsItem, newsItems, position, 0);
        }
    }

    public void release() {
    }

    public void setSubClickListener(NewsAdapter$OnNewsSubClickListener listener) {
        subClickListener = listener;
    }

    /**
     * Kept for rows that read the sub click listener; this base row never calls it.
     */
    public NewsAdapter$OnNewsSubClickListener getSubClickListener() {
        return subClickListener;
    }

    public void setAppraiseClickListener(NewsAdapter$OnNewsAppraiseClickListener listener) {
        appraiseClickListener = listener;
    }
}

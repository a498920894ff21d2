/*
 * Feeds a list view with related news rows for the full-screen player, each showing a title and a
 * thumbnail. setData replaces the backing list, setSelectedPosition marks one row with a
 * highlighted background, and getView inflates or recycles a row, caching its views in a
 * RelatedNewsHolder in the view tag before bindView fills them in. Row clicks go to the registered
 * listener with the item and its position, and release drops the listener and the data.
 */
package com.drarivik.smallplayer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarivik.base.BaseManager;
import com.drarivik.browser.model.impl.R;
import com.drarivik.browser.news.NewsItem;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Desc:全屏播放时的相关新闻列表适配器.
 **/
public class FullRelatedNewsAdapter extends BaseAdapter {

    private Context context = null;
    private LayoutInflater inflater = null;
    private ArrayList<NewsItem> newsList = null;
    private boolean noImageMode = false;
    FullRelatedNewsAdapter$OnItemClickListener itemClickListener = null;
    private NewsItem selectedNews = null;
    private HashSet<String> readIds = null;
    /**
     * -1 means no row is highlighted, since list positions start at 0.
     */
    private int selectedPosition = -1;

    public FullRelatedNewsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        readIds = new HashSet<String>();
    }

    public void setOnItemClickListener(FullRelatedNewsAdapter$OnItemClickListener mClickListener) {
        itemClickListener = mClickListener;

    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Every row is rebound so the row highlighted before gets its normal background back.
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     */
    public void setData(ArrayList<NewsItem> list) {
        // 清空数据
        if (newsList != null) {
            // The adapter keeps its own list and copies the caller's items into it, so later
            // changes to the passed list do not reach the adapter.
            newsList.clear();
        } else {
            newsList = new ArrayList<NewsItem>();
        }

        if (readIds != null) {
            readIds.clear();
        }

        // 添加新数据
        if (list != null) {
            newsList.addAll(list);
        }

        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // Returns 0 before setData is first called and after release has set the list to null.
        return (newsList != null && !newsList.isEmpty()) ? newsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return newsList != null ? newsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // Relies on setData having run; getCount keeps positions inside the list.
        NewsItem news = newsList.get(position);
        final String key = news.getContentId();
        RelatedNewsHolder viewHolder = null;

        // A holder is built only when a new row is inflated; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_small_video_related_news,
                    null);
            viewHolder = createViewHolder(convertView, key);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RelatedNewsHolder) convertView.getTag();
        }

        bindView(position, key, viewHolder, news);

        return convertView;
    }

    public RelatedNewsHolder createViewHolder(View convertView, String key) {
        RelatedNewsHolder viewHolder = new RelatedNewsHolder();
        viewHolder.key = key;
        // The thumbnail and title are looked up inside the container, so the layout must nest them
        // there.
        viewHolder.container = convertView.findViewById(R.id.new_item_text_container);
        viewHolder.thumbnail = (ImageView) viewHolder.container.findViewById(R.id.trdNewsImg);
        viewHolder.titleView = (TextView) viewHolder.container.findViewById(R.id.newsTitle);
        return viewHolder;
    }

    private void bindView(final int position, String key, RelatedNewsHolder viewHolder, final NewsItem news) {
        // Items without a content id are not bound, so a recycled row keeps whatever it showed
        // before.
        if (news == null || TextUtils.isEmpty(news.getContentId())) {
            return;
        }
        // The listener is set again on every bind because a recycled row still carries the
        // listener of its previous item, with that item's news and position.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(news, position);
                }
            }
        });

        // Both branches set a background so a recycled row never keeps a stale highlight.
        if (selectedPosition == position) {
            viewHolder.container.setBackgroundResource(R.drawable.small_video_related_item_bg_selected);
        } else {
            viewHolder.container.setBackgroundResource(R.drawable.small_video_related_item_bg_normal);
        }

        viewHolder.titleView.setText(news.getTitle());
        //图片
        viewHolder.thumbnail.setImageResource(R.drawable.news_default_image);
        // The placeholder set just above keeps a recycled row from showing the previous item's
        // picture; Glide then loads the first image only when the list is not empty, the URL is
        // not empty and noImageMode is off.
        if (!news.getImageList().isEmpty() && (!noImageMode)
                && !TextUtils.isEmpty(news.getImageList().get(0))) {
            Glide.with(BaseManager.getAppContext())
                    .load(news.getImageList().get(0))
                    .asBitmap()
                    .into(viewHolder.thumbnail);
        }
    }

    /**
     * Leaves the adapter empty; getCount returns 0 whether or not the list was set to null here.
     */
    public void release() {
        setOnItemClickListener(null);
        if (newsList != null && !newsList.isEmpty()) {
            newsList.clear();
            newsList = null;
        }
        selectedPosition = -1;
        notifyDataSetChanged();
    }

}

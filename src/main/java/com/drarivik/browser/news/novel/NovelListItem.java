package com.drarivik.browser.news.novel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.browser.news.NewsItem;
import com.drarivik.browser.news.NewsItemType;
import com.drarivik.browser.news.NewsItemViewType;
import com.drarivik.browser.news.NewsViewHolder;
import com.drarivik.browser.news.card.ClickableNewsItem;

import java.util.List;

/**
 * A row of the novel channel, as its item's type says: a section's title, a book (its cover, title
 * and author; a tap opens the book's page), the section's "more" (a tap opens the novel site, as the
 * novel card's more does) or a separator line.
 */
public class NovelListItem extends ClickableNewsItem {
    /** A book's page on the novel server, by the book's id. */
    static final String BOOK_PAGE = "http://novel.example/cmb/book?bid=";

    public NovelListItem(NovelBook book, List<NewsItem> newsItems) {
        this.newsItem = book;
        this.newsItems = newsItems;
    }

    private NovelBook book() {
        return (NovelBook) newsItem;
    }

    private boolean isBook() {
        return newsItem.getViewType() == NewsItemViewType.NOVEL_BOOK_ITEM;
    }

    /** A book's row has a view type of its own, so a recycled view is always of its kind. */
    @Override
    public NewsItemType getItemType() {
        return isBook() ? NewsItemType.NovelItem : newsItem.getItemType();
    }

    @Override
    public View createView(Context context) {
        this.context = context;
        if (getItemType() == NewsItemType.SEPARATE_LINE) {
            View line = new View(context);
            line.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (8 * context.getResources().getDisplayMetrics().density)));
            line.setBackgroundResource(R.color.news_divider_day);
            return line;
        }
        View view = LayoutInflater.from(context).inflate(isBook() ? R.layout.novel_book_item : R.layout.news_list_tip_item, null);
        NewsViewHolder holder = new NewsViewHolder(view);
        holder.titleView = view.findViewById(R.id.news_title);
        holder.nameView1 = view.findViewById(R.id.news_source);
        holder.coverView1 = view.findViewById(R.id.news_image1);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view) {
        NewsViewHolder holder = (NewsViewHolder) view.getTag();
        if (isBook()) {
            holder.titleView.setText(book().getTitle());
            holder.nameView1.setText(book().getNews().getAuthor());
            holder.coverView1.setImageURL(book().getCover(), R.color.news_placeholder);
        } else if (getItemType() == NewsItemType.NOVEL_TITLE_TIP) {
            String[] sections = context.getResources().getStringArray(R.array.novel_sections);
            holder.titleView.setText(sections[book().getNovelType().ordinal() - NovelType.HOT.ordinal()]);
        } else if (getItemType() == NewsItemType.NOVEL_MORE_TIP) {
            holder.titleView.setText(R.string.novel_more);
        }
    }

    @Override
    public void handleClick(View view) {
        if (isBook()) {
            new NovelLinkClickListener(ServerSetting.apply(BOOK_PAGE + book().getBookId()), book().getTitle()).onClick(view);
        } else if (getItemType() == NewsItemType.NOVEL_MORE_TIP) {
            new NovelLinkClickListener("http://pin.qq.com/lb/index.html", context.getString(R.string.novel_more)).onClick(view);
        }
    }
}

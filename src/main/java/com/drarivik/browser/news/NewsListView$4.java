/*
 * A listener for the novel data manager. It does nothing on error. When a batch of books arrives,
 * it passes the batch, its type and the clear and separator flags to the UI thread, where
 * NewsListView$4$1 merges them into the list.
 */
package com.drarivik.browser.news;

import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.news.novel.NewsNovelDataManager$OnNewsNovelDataListener;
import com.drarivik.browser.news.novel.NovelBook;
import com.drarivik.browser.news.novel.NovelType;

import java.util.List;

class NewsListView$4 implements NewsNovelDataManager$OnNewsNovelDataListener {
    final NewsListView newsListView;

    NewsListView$4(NewsListView newsListView) {
        this.newsListView = newsListView;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onBooksLoaded(List<NovelBook> books, NovelType type, boolean clearExisting, boolean hideSeparator) {
        ThreadUtils.runOnUiThread(new NewsListView$4$1(this, clearExisting, type, books, hideSeparator));
    }
}

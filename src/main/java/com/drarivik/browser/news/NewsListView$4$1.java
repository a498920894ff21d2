package com.drarivik.browser.news;

import com.drarivik.browser.news.novel.NovelBook;
import com.drarivik.browser.news.novel.NovelType;

import java.util.List;

/**
 * Runs on the UI thread to merge one batch of novel books into the list's newsItems and then
 * rebuild the adapter. Topic, category and DB batches are appended whole. Hot, recommend,
 * free-limit and publish batches become a section: a title row, at most four books, a more row and
 * an optional separator. Afterwards the whole of newsItems is parsed into adapter items, the lists
 * controller is notified, the adapter is refreshed and the default list is shown.
 */
class NewsListView$4$1 implements Runnable {
    final NewsListView$4 dataListener;
    /**
     * When true, every existing item is dropped before this batch is added, so the batch starts a
     * fresh list.
     */
    final boolean clearExisting;
    final NovelType type;
    final List books;
    /**
     * Drops the trailing separator row; it applies only to the section types.
     */
    final boolean hideSeparator;

    NewsListView$4$1(NewsListView$4 dataListener, boolean clearExisting, NovelType type, List books, boolean hideSeparator) {
        this.dataListener = dataListener;
        this.clearExisting = clearExisting;
        this.type = type;
        this.books = books;
        this.hideSeparator = hideSeparator;
    }

    @Override
    public void run() {
        int i = 0;
        if (this.clearExisting) {
            this.dataListener.newsListView.newsItems.clear();
        }
        NovelBook create;
        if (this.type == NovelType.TOPIC || this.type == NovelType.CATEGORY || this.type == NovelType.DB) {
            this.dataListener.newsListView.newsItems.addAll(this.books);
            // Category and DB batches end with a separator row; topic batches do not.
            if (this.type != NovelType.TOPIC) {
                create = NovelBook.create(NovelType.SEPARATE);
                create.setItemType(NewsItemType.SEPARATE_LINE);
                this.dataListener.newsListView.newsItems.add(create);
            }
        } else if (this.type == NovelType.HOT || this.type == NovelType.RECOMMEND || this.type == NovelType.FREELIMIT || this.type == NovelType.PUBLISH) {
            create = NovelBook.create(this.type);
            create.setItemType(NewsItemType.NOVEL_TITLE_TIP);
            create.setCategory(this.type);
            long currentTimeMillis = System.currentTimeMillis();
            if (this.type == NovelType.FREELIMIT) {
                // Earliest end time among the books that have not ended yet.
                long earliestEndTime = 0;
                // Example: with the current time at 100 and end times 90, 150 and 120, the 90 is
                // skipped because it has passed, 150 sets the first value and 120 replaces it,
                // giving 120. If every book has ended, the title keeps 0.
                while (i < this.books.size()) {
                    NovelBook novelBook = (NovelBook) this.books.get(i);
                    if (novelBook.getEndTime() >= currentTimeMillis) {
                        if (earliestEndTime == 0) {
                            earliestEndTime = novelBook.getEndTime();
                        }
                        if (earliestEndTime > novelBook.getEndTime()) {
                            earliestEndTime = novelBook.getEndTime();
                        }
                    }
                    i++;
                }
                create.setEndTime(earliestEndTime);
            }
            this.dataListener.newsListView.newsItems.add(create);
            // A section shows only the first four books. With ten books, batch entries 0 to 3 are
            // added and the other six are left out of newsItems.
            if (this.books.size() > 4) {
                this.dataListener.newsListView.newsItems.addAll(this.books.subList(0, 4));
            } else {
                this.dataListener.newsListView.newsItems.addAll(this.books);
            }
            create = NovelBook.create(this.type);
            create.setItemType(NewsItemType.NOVEL_MORE_TIP);
            create.setCategory(this.type);
            this.dataListener.newsListView.newsItems.add(create);
            if (!this.hideSeparator) {
                create = NovelBook.create(NovelType.SEPARATE);
                create.setItemType(NewsItemType.SEPARATE_LINE);
                this.dataListener.newsListView.newsItems.add(create);
            }
        }
        // The parser runs over all of newsItems, not just this batch, so sections added earlier
        // are rebuilt as well.
        NewsAdapterItemParser newsAdapterItemParser = new NewsAdapterItemParser(this.dataListener.newsListView.getContext(), this.dataListener.newsListView);
        newsAdapterItemParser.setVideoPage(this.dataListener.newsListView.videoPage);
        List parsedItems = newsAdapterItemParser.parse(this.dataListener.newsListView.newsItems);
        this.dataListener.newsListView.notifyListsController();
        this.dataListener.newsListView.adapter.setItems(parsedItems);
        this.dataListener.newsListView.notifyAdapterChanged();
        this.dataListener.newsListView.showDefaultList();
    }
}

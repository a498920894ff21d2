/*
 * Receives the result of NewsNovelDataManager.loadBooks: a page of typed books, or a failure.
 */
package com.drarivik.browser.news.novel;

import java.util.List;

public abstract interface NewsNovelDataManager$OnNewsNovelDataListener
{
  public abstract void onBooksLoaded(List<NovelBook> books, NovelType type, boolean success, boolean hasMore);

  public abstract void onError();
}

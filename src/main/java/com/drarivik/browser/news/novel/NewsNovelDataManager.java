/*
 * A process-wide singleton that fetches pages of novel lists and hands the parsed books to a
 * listener. loadBooks picks the list address from the NovelType, appends the page number and
 * queues a JSON request; its callback, NewsNovelDataManager$1, parses the reply and clears the
 * loading flag.
 */
package com.drarivik.browser.news.novel;

import com.drarivik.base.utils.ServerSetting;
import com.drarivik.browser.ad.KSVolleyHelper;
import com.drarivik.browser.bookshelf.bean.BaseNovel;

import java.util.ArrayList;
import java.util.List;

public class NewsNovelDataManager
{
  private static NewsNovelDataManager instance;
  private List<NovelCategoryData> categoryCaches = new ArrayList();
  private List<BaseNovel> bookList;
  private int currentPage = 0;
  private boolean hasMore = false;
  private boolean initialized = false;
  private Object lock = new Object();
  /**
   * Keeps requests to one at a time: loadBooks sets it, and the callback clears it on success,
   * error or parse failure, which is why it is package-visible.
   */
  boolean loading = false;
  public static long lastUpdateTime = 0L;
  public NewsNovelDataManager()
  {
    this.bookList = new ArrayList();
  }

  public static synchronized NewsNovelDataManager getInstance()
  {
    if (instance == null)
      instance = new NewsNovelDataManager();
    return instance;
  }

  public List<NovelBook> getBooksByType(NovelType type)
  {
    // Returns the books of the first cache entry whose type matches, or null when none does.
    int i = 0;
    List<NovelBook> mList = null;
    
    while (true)
    {
      if (i >= this.categoryCaches.size()) {
        break;
      }
      NovelCategoryData categoryData = (NovelCategoryData)this.categoryCaches.get(i);
      if (categoryData.type == type)
      {
        mList = categoryData.books;
        break;
      }
      
      i ++;
    }
    return mList;
  }

  public void loadBooks(final NovelType type, final NewsNovelDataManager$OnNewsNovelDataListener listener, int page)
  {
    // A call with no listener, or one made while a request is still in flight, returns without
    // queueing anything.
    if ((listener == null) || (this.loading))
    {
      return;
    }
    this.loading = true;
    String baseUrl = "";
    String url;
    switch (type)
    {
    case HOT:
      baseUrl = "http://novel.example/cmb/getbooks?type=hot";
      break;
    case RECOMMEND:
      baseUrl = "http://novel.example/cmb/getbooks?type=recommend";
      break;
    case FREELIMIT:
      baseUrl = "http://novel.example/cmb/getbooks?type=freelimit";
      break;
    case PUBLISH:
      baseUrl = "http://novel.example/cmb/getbooks?type=publish";
      break;
    default:
      break;
    }
    // The page is appended as a query parameter, so page 2 adds &page=2 to the chosen address.
    url = ServerSetting.apply(baseUrl + "&page=" + page);
    KSVolleyHelper.getInstance().addJsonRequest(url, new NewsNovelDataManager$1(this, listener, type));
  }
}

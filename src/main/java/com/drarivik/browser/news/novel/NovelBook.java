/*
 * A news-feed item that holds one novel's catalogue data. create builds an empty book linked to a
 * fresh ONews record in the novel list. parseFromJson then takes one JSON element and fills the
 * author and title on that record, along with the book's own id, cover, free flag, intro and
 * times. The getters return the book's own lists, not copies.
 */
package com.drarivik.browser.news.novel;

import android.text.TextUtils;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.drarivik.browser.bookshelf.bean.BaseNovel;
import com.drarivik.browser.news.NewsItem;
import com.drarivik.browser.news.NewsListType;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class NovelBook extends NewsItem
{
  private static final long serialVersionUID = -5953001756538179566L;
  /**
   * Stays NONE until create or setCategory assigns the type of the requesting list.
   */
  private NovelType category = NovelType.NONE;
  private ArrayList<NovelChapter> chapters = new ArrayList();
  private ArrayList<BaseNovel> relatedBooks = new ArrayList();
  private ArrayList<NovelChapter> relatedChapters = new ArrayList();
  private String intro = "";
  private String bookId = "";
  private String cover = "";
  private String free = "";
  /**
   * Both stay 0 unless the JSON carries a non-empty time or endtime value.
   */
  private long startTime = 0L;
  private long endTime = 0L;

  public NovelBook(ONewsScenario scenario)
  {
    super(scenario);
  }

  public static NovelBook create(NovelType type)
  {
	  // Every call builds a fresh scenario and ONews record from fixed codes and links them to the
	  // new book through fill.
	  ONewsScenario scenario = ONewsScenario.parse("0x003e0101");
	  ONews mONews = new ONews();  
    
	  mONews.setContentType("0x01");
    mONews.setDisplay("0x02");
    NovelBook mBook = new NovelBook(scenario);
    fill(mONews,  mBook);
    mBook.setCategory(type);
    mBook.listType = NewsListType.NOVEL;
    return mBook;
  }

  public String getBookId()
  {
    return this.bookId;
  }

  public ArrayList<NovelChapter> getChapters()
  {
    return this.chapters;
  }

  public NovelType getNovelType()
  {
    return this.category;
  }

  public String getCover()
  {
    return this.cover;
  }

  public long getEndTime()
  {
    return this.endTime;
  }

  public String getIntro()
  {
    return this.intro;
  }

  public ArrayList<BaseNovel> getRelatedBooks()
  {
    return this.relatedBooks;
  }

  public ArrayList<NovelChapter> getRelatedChapters()
  {
    return this.relatedChapters;
  }

  public NovelBook parseFromJson(JSONObject json)
  {
    ONews news = getNews();
    // Without an ONews record, nothing is parsed and the book comes back unchanged.
    if (news != null)
    {
    	  news.setAuthor(json.optString("author"));
	      news.setTitle(json.optString("title"));
	      this.bookId = json.optString("bid");
	      // A category that is not a decimal number makes Long.parseLong throw, so the caller gets
	      // the exception instead of a book.
	      setCategoryId(Long.parseLong(json.optString("category")));
	      setCategoryName(json.optString("categoryName"));
	      this.cover = json.optString("cover");
	      this.free = json.optString("free");
	      this.intro = json.optString("intro");
	      String value = json.optString("time");
	      // An empty value keeps the default 0, while a non-empty value that is not a number
	      // throws.
	      if (!TextUtils.isEmpty(value))
	        this.startTime = Long.parseLong(value);
	      value = json.optString("endtime");
	      if (!TextUtils.isEmpty(value))
	        this.endTime = Long.parseLong((String)value);
	      
	      // Strips tabs, carriage returns, line feeds, and both ASCII and full-width spaces from
	      // the intro.
	      this.intro = Pattern.compile("\\\\s*|\\t|\\r|\\n|\\　|\\ ").matcher(this.intro).replaceAll("");
    }
    return this;
  }

  public void setCategory(NovelType category)
  {
    this.category = category;
  }

  public void setEndTime(long endTime)
  {
    this.endTime = endTime;
  }
}

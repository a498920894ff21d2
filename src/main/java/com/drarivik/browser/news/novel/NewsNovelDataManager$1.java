/*
 * Callback for one loadBooks request. It clears the manager's loading flag, turns the reply's
 * data.list array into NovelBook objects of the requested type and passes them to the caller's
 * listener. Every path that reaches onBooksLoaded reports success and hasMore as true, and a
 * failure part way through goes to onError instead.
 */
package com.drarivik.browser.news.novel;

import com.drarivik.browser.ad.KSVolleyHelper;
import com.drarivik.browser.news.NewsItemViewType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class NewsNovelDataManager$1
  implements KSVolleyHelper.VolleyHelperListener
{
  final NewsNovelDataManager manager;
  final NewsNovelDataManager$OnNewsNovelDataListener listener;
  final NovelType listType;

   NewsNovelDataManager$1(NewsNovelDataManager manager, NewsNovelDataManager$OnNewsNovelDataListener listener, NovelType listType)
  {
    this.manager = manager;
    this.listener = listener;
    this.listType = listType;
  }

  @Override
  public void onError(int code, String message)
  {
    // The flag is cleared before notifying, so the listener can start the next load from inside
    // onError.
    this.manager.loading = false;
    this.listener.onError();
  }

  @Override
  public void onSuccess(JSONObject response)
  {
	  NewsNovelDataManager mManager = this.manager;
	  // The flag is reset first, so even a null reply frees the manager; a null reply reaches no
	  // listener callback at all.
	  mManager.loading = false;
    if (response == null)
    {
      return;
    }
    try
    {
      ArrayList<NovelBook> books = new ArrayList<NovelBook>();
      JSONObject data = response.optJSONObject("data");
      // A missing or empty data object still counts as a successful load with zero books.
      if ((data == null) || (data.length() == 0))
      {
        this.listener.onBooksLoaded(books, this.listType, true, true);
      }
      
      else
      {
    	  JSONArray list = data.optJSONArray("list");
    	  if ((list == null) || (list.length() == 0))
    	  {
    		  this.listener.onBooksLoaded(books, this.listType, true, true);
    	  }
    	  
    	  else
    	  {
    		  int i = 0;
    		  while (true)
    		  {
    			  if (i >= list.length())
    			  {
    				  this.listener.onBooksLoaded(books, this.listType, true, true);
    				  break;
    			  }
    			  // getJSONObject throws when an element is not an object, and parseFromJson
    			  // throws on a bad number; either way control reaches the catch below and the
    			  // books parsed so far are dropped.
    			  JSONObject bookJson = list.getJSONObject(i);
    			  NovelBook book = NovelBook.create(this.listType);
    			  book.setViewType(NewsItemViewType.NOVEL_BOOK_ITEM);
    			  books.add(book.parseFromJson(bookJson));
    			  i ++;
    		  }
    	  }
      }
    }
    catch (Exception e)
    {
    	mManager.loading = false;
    	this.listener.onError();
    }
  }
}

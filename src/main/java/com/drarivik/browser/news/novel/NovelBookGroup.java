/*
 * A named group of books that the novel card shows four at a time. isFull says whether the group
 * can fill the card, and pickBooks returns the current window of four, moving offset forward when
 * asked to rotate.
 */
package com.drarivik.browser.news.novel;

import java.util.ArrayList;
import java.util.List;

public class NovelBookGroup
{
  private ArrayList<NovelBookInfo> books;
  private boolean expanded;
  private int offset;
  public String key;
  public String name;
  public boolean isFull()
  {
    boolean result;
    synchronized (this.books)
    {
      if (this.books.size() < 4)
        result = false;
      else
        result = true;
    }
    return result;
  }

  public void setExpanded(boolean expanded)
  {
    this.expanded = expanded;
  }

  // Returns up to four books; when rotate is set, moves on to the next four first
  public List<NovelBookInfo> pickBooks(boolean rotate)
  {
    int i = 0;
    Object copy = null;
    int j;
    Object result;
    if (this.books.size() == 0)
    {
      result = new ArrayList();
    }
    else if (this.books.size() <= 4)
    {
      // Four or fewer books come back as a shallow copy of the whole list, so callers cannot
      // change the group's own list.
      copy = (ArrayList)this.books.clone();
      result = copy;
    }
    else
    {
      result = new ArrayList(4);
      // With six books and offset 0, a rotate moves offset to 4 and picks books 4, 5, 0, 1; the
      // next rotate moves it to 2 and picks books 2 to 5.
      if (rotate)
        this.offset = ((this.offset + 4) % this.books.size());
      j = this.offset;
      
      while (i < 4)
      {
    	  ((List)result).add((NovelBookInfo)this.books.get(j));
          j ++;
          j %= this.books.size();
    	i++;
      }
    }
    return (List)result;
  }
}

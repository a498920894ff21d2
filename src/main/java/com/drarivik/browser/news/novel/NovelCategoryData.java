/*
 * Pairs a list of books with the NovelType that getBooksByType matches.
 */
package com.drarivik.browser.news.novel;

import java.util.List;

public class NovelCategoryData
{
  public List<NovelBook> books;
  public NovelType type;
}

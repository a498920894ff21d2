/*
 * Plain holder for one book's cover image, source label, title and URL.
 */
package com.drarivik.browser.news.novel;

public class NovelBookInfo
{
  public String cover;
  public String source;
  public String title;
  public String url;
}

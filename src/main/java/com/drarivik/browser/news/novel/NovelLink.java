/*
 * Holds a title together with the URL it points to, both set at construction.
 */
package com.drarivik.browser.news.novel;

public class NovelLink
{
  public String title;
  public String url;

  public NovelLink(String title, String url)
  {
    this.title = title;
    this.url = url;
  }
}

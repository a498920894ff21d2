/*
 * Plain holder for one chapter's id, title and URL.
 */
package com.drarivik.browser.news.novel;

public class NovelChapter
{
  public String id;
  public String title;
  public String url;
}

/*
 * Novel list kinds; loadBooks requests only HOT, RECOMMEND, FREELIMIT and PUBLISH.
 */
package com.drarivik.browser.news.novel;

public enum NovelType
{
  NONE, SEPARATE, CATEGORY, TOPIC, HOT, RECOMMEND, FREELIMIT, PUBLISH, DB;
}

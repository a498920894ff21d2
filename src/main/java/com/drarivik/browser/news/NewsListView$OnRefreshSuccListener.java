package com.drarivik.browser.news;

/** What setOnRefreshSuccListener takes; the list keeps it for a successful refresh. */
interface NewsListView$OnRefreshSuccListener {
}

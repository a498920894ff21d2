/*
 * Runnable that builds a SuggestionRequest from history entries matching the query and from the
 * most visited entries. It shows the request only if the query the task was started for still
 * matches the popup's currentCookie.
 */
package com.drarivik.browser.view.impl;

import com.drarivik.browser.model.impl.HistoryQueryModel;

class SmartAddressBarPopup$19
  implements Runnable
{
  final SmartAddressBarPopup popup;
  final String query;
  final boolean localOnly;
  final String currentQuery;
  
  SmartAddressBarPopup$19(SmartAddressBarPopup popup, String query, boolean localOnly, String currentQuery)
  {
    this.popup = popup;
    this.query = query;
    this.localOnly = localOnly;
    this.currentQuery = currentQuery;
  }
  
  @Override
  public void run()
  {
    SuggestionResult request = new SuggestionResult(popup);
    request.entries = HistoryQueryModel.queryHistory(popup.appContext, query, -1);
    request.frequentItems = HistoryQueryModel.queryMostVisited();
    request.keyword = query;
    request.localOnly = localOnly;
    // Results for input that has since changed are dropped here, but both history lookups have
    // already run by this point.
    if (currentQuery.equalsIgnoreCase(popup.currentCookie)) {
      popup.showSuggestions(request);
    }
  }
}

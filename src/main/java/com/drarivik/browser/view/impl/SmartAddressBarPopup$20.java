/*
 * Runnable that passes a finished SuggestionRequest to handleSuggestionResult only when its query
 * still equals the popup's currentCookie, ignoring case, so results for outdated input are
 * discarded.
 */
package com.drarivik.browser.view.impl;

class SmartAddressBarPopup$20
  implements Runnable
{
  final SmartAddressBarPopup popup;
  final String query;
  final SuggestionResult request;
  
  SmartAddressBarPopup$20(SmartAddressBarPopup popup, String query, SuggestionResult request)
  {
    this.popup = popup;
    this.query = query;
    this.request = request;
  }
  
  @Override
  public void run()
  {
    if (query.equalsIgnoreCase(popup.currentCookie)) {
      popup.handleSuggestionResult(request);
    }
  }
}

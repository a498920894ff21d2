/*
 * Click handler for search history entries: a view tagged with a SearchHistoryItem is recorded
 * again, its text fills the address input, and the entry is opened.
 */
package com.drarivik.browser.view.impl;

import android.text.TextUtils;
import android.view.View;

import com.drarivik.base.utils.ClickReporter;
import com.drarivik.browser.home.HomeSourceType;
import com.drarivik.browser.home.SearchHistoryItem;
import com.drarivik.browser.view.controller.SearchHistoryController;

class SmartAddressBarPopup$2
  implements View.OnClickListener
{
  final SmartAddressBarPopup popup;
  
  SmartAddressBarPopup$2(SmartAddressBarPopup popup)
  {
    this.popup = popup;
  }
  
  @Override
  public void onClick(View view)
  {
    // Views without a SearchHistoryItem tag are ignored.
    if ((view.getTag() instanceof SearchHistoryItem))
    {
      SearchHistoryItem item = (SearchHistoryItem)view.getTag();
      ClickReporter.onClick(false, "lbandroid_search_history", new String[] { "value", "1" });
      popup.recommendController.addHistoryRecord(item);
      // Only search and thought entries add their keyword to the shared SearchHistoryController.
      if ((item.type == HomeSourceType.search) || (item.type == HomeSourceType.thought)) {
        SearchHistoryController.getInstance().addKeyword(item.keyword);
      }
      // The entry's URL is used when present; entries without one fall back to their keyword.
      popup.currentUrl = (TextUtils.isEmpty(item.url) ? item.keyword : item.url);
      // The flag is raised before setText, so it is already set when the resulting text change is
      // dispatched.
      popup.skipNextTextChange = true;
      popup.addressInput.setText(popup.currentUrl);
      popup.addressInput.setSelection(popup.currentUrl.length());
      popup.setUrlAndOpen(popup.currentUrl);
    }
  }
}

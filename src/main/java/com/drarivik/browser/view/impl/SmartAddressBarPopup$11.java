/*
 * Animation-end listener that completes a submission from the address bar. It logs the current URL
 * with its source, stores the typed text as a search or URL record, updates the search state and
 * closes the popup.
 */
package com.drarivik.browser.view.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;

import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.StringUtils;
import com.drarivik.browser.home.HomeSourceType;
import com.drarivik.browser.UrlPatterns;

import java.util.HashMap;

class SmartAddressBarPopup$11
  extends AnimatorListenerAdapter
{
  final SmartAddressBarPopup popup;
  final String searchText;
  final String target;
  
  SmartAddressBarPopup$11(SmartAddressBarPopup popup, String searchText, String target)
  {
    this.popup = popup;
    this.searchText = searchText;
    this.target = target;
  }
  
  @Override
  public void onAnimationEnd(Animator animator)
  {
    if (!StringUtils.isEmpty(popup.currentUrl))
    {
      HashMap<String, String> map = new HashMap<>();
      map.put("value", popup.currentUrl);
      // Source is "0" when the popup was opened from the address and "1" for any other source
      // type.
      map.put("source", popup.popupSource == AddressPopupFrom.Address ? "0" : "1");
      BehaviorLogManager.onClick("adressbar_url", "adressbar_url", map);
    }
    String url = UrlPatterns.fixUrl(searchText);
    // The fixed-up text decides whether a search record or a URL record is stored; empty
    // searchText stores neither, while the later steps still run.
    boolean isSearch = UrlPatterns.isSearchWord(url);
    if (!TextUtils.isEmpty(searchText)) {
      if (isSearch) {
        popup.recommendController.addSearchRecord(searchText, HomeSourceType.search, "");
      } else {
        popup.recommendController.addUrlRecord(url);
      }
    }
    popup.updateSearchState(target == null);
    popup.closePopup(0);
    BehaviorLogManager.onClick("adressbar_url", "click");
  }
}

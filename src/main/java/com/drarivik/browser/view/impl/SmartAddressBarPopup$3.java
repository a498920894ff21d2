/*
 * Click handler that copies a tagged search history entry into the address input for editing
 * instead of opening it. The text is placed with the cursor at its end, the input takes focus and
 * the soft keyboard is shown.
 */
package com.drarivik.browser.view.impl;

import android.text.TextUtils;
import android.view.View;

import com.drarivik.base.utils.ClickReporter;
import com.drarivik.browser.home.SearchHistoryItem;

class SmartAddressBarPopup$3
  implements View.OnClickListener
{
  final SmartAddressBarPopup popup;
  
  SmartAddressBarPopup$3(SmartAddressBarPopup popup)
  {
    this.popup = popup;
  }
  
  @Override
  public void onClick(View view)
  {
    if ((view.getTag() instanceof SearchHistoryItem))
    {
      SearchHistoryItem item = (SearchHistoryItem)view.getTag();
      // The entry's URL is used when present; entries without one fall back to their keyword.
      String text = TextUtils.isEmpty(item.url) ? item.keyword : item.url;
      popup.addressInput.setText(text);
      popup.addressInput.setSelection(text.length());
      popup.addressInput.requestFocus();
      popup.inputMethodManager.showSoftInput(popup.addressInput, 0);
      // Value 7 separates this edit action in the report from value 1, which is sent when an entry
      // is opened.
      ClickReporter.onClick(false, "lbandroid_search_history", new String[] { "value", "7" });
    }
  }
}

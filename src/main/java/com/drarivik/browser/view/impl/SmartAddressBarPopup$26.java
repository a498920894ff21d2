/*
 * Input filter for the address field. While hasFocusQuery is set, it removes a space that arrives
 * as a single inserted character, then clears the flag.
 */
package com.drarivik.browser.view.impl;

import android.text.InputFilter;
import android.text.Spanned;

class SmartAddressBarPopup$26
  implements InputFilter
{
  final SmartAddressBarPopup popup;
  
  SmartAddressBarPopup$26(SmartAddressBarPopup popup)
  {
    this.popup = popup;
  }
  
  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
  {
    // Drops a single trailing space typed right after the flag was set
    if ((popup.hasFocusQuery) && (dend - dstart == 0) && (end - start == 1) && (source.charAt(end - 1) == ' '))
    {
      // Clearing the flag means only the first such space is removed; later input passes unchanged
      // because the filter returns null.
      popup.hasFocusQuery = false;
      return source.subSequence(0, source.length() - 1);
    }
    return null;
  }
}

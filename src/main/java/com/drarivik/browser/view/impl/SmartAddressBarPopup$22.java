/*
 * Runnable that passes a captured sync result to showSyncTime, casting the config object to
 * Boolean and the error object to BookmarkSyncError.
 */
package com.drarivik.browser.view.impl;

import com.drarivik.bookmarksync.BookmarkSyncError;

class SmartAddressBarPopup$22
  implements Runnable
{
  final SmartAddressBarPopup popup;
  final Object error;
  final Object config;
  
  SmartAddressBarPopup$22(SmartAddressBarPopup popup, Object error, Object config)
  {
    this.popup = popup;
    this.error = error;
    this.config = config;
  }
  
  @Override
  public void run()
  {
    if ((BookmarkSyncError)error == BookmarkSyncError.ERROR_ACCOUNT_OR_PW_ERROR) {}
    // The captured objects must be a Boolean and a BookmarkSyncError, or the casts throw
    // ClassCastException.
    popup.showSyncTime((Boolean)config, (BookmarkSyncError)error);
  }
}

/*
 * Listener for search engine choices. On a change it stores the chosen index, refreshes the engine
 * state and icon, sends the index through LiebaoPush and logs the new engine's name.
 */
package com.drarivik.browser.view.impl;

import android.content.DialogInterface;

import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.browser.screen.controller.ChoiceSearchEngineController$SearchEngineChangeListener;
import com.drarivik.browser.service.LiebaoPush;

class SmartAddressBarPopup$21
  implements ChoiceSearchEngineController$SearchEngineChangeListener
{
  final SmartAddressBarPopup popup;
  
  SmartAddressBarPopup$21(SmartAddressBarPopup popup)
  {
    this.popup = popup;
  }
  
  @Override
  public void onDismiss(DialogInterface dialog) {}
  
  @Override
  public void onSearchEngineChanged(String name, int index)
  {
    popup.searchEngineManager.setSearchEngine(index);
    popup.refreshSearchEngine(false);
    popup.updateSearchIcon();
    LiebaoPush.updateSearchEngine(popup.getContext(), index);
    // The name is read after setSearchEngine, so it is the newly chosen engine's name.
    BehaviorLogManager.onClick("adressbar", popup.searchEngineManager.getCurrentEngine().getName(), "1");
  }
}

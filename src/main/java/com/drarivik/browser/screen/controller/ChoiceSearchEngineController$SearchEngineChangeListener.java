/*
 * Receives the keyword and index picked in the search-engine dialog and, as a dismiss listener,
 * the dialog's closing.
 */
package com.drarivik.browser.screen.controller;

import android.content.DialogInterface;

public abstract interface ChoiceSearchEngineController$SearchEngineChangeListener extends DialogInterface.OnDismissListener
{
  public abstract void onSearchEngineChanged(String keyword, int index);
}

/*
 * Handles a tap on a row of the search-engine dialog. It checks the position, stores it as the
 * manager's current index, and reports it with the context. It then tells the optional listener
 * the chosen keyword and index.
 */
package com.drarivik.browser.screen.controller;

import android.content.Context;

import com.drarivik.base.ui.SmartDialog$KSmartDialogItemSelectedListener;
import com.drarivik.browser.model.impl.manager.SearchEngineManager;
import com.drarivik.browser.service.LiebaoPush;

final class ChoiceSearchEngineController$1 implements SmartDialog$KSmartDialogItemSelectedListener {
    final String[] searchKeywords;
    final SearchEngineManager searchEngineManager;
    final Context context;
    final ChoiceSearchEngineController$SearchEngineChangeListener listener;

    ChoiceSearchEngineController$1(String[] keywords, SearchEngineManager manager, Context context, ChoiceSearchEngineController$SearchEngineChangeListener listener) {
        this.searchKeywords = keywords;
        this.searchEngineManager = manager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onItemSelected(int which) {
        // A position outside the keyword array, such as -1 or a value equal to its length, is
        // ignored and nothing changes.
        if ((which < 0) || (which >= this.searchKeywords.length)) {
            return;
        }
        this.searchEngineManager
                .setSearchEngine(which);
        LiebaoPush.onSearchEngineSelected(this.context, which);
        // A null listener is allowed; the choice is still stored and reported.
        if (this.listener != null)
            this.listener
                    .onSearchEngineChanged(this.searchKeywords[which], which);
    }
}

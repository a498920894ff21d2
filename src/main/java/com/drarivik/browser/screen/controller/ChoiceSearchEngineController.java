/*
 * Builds and shows a single-choice dialog that lists the search engines from the browser engine's
 * manager, each with its name and icon, with the manager's current index preselected. One pass
 * fills the names, keywords and icons in the same order, so a row position means the same engine
 * in all three. The selection listener uses that position to update the manager and notify the
 * caller. The same caller object also receives the dismiss event.
 */
package com.drarivik.browser.screen.controller;

import android.content.Context;
import android.graphics.Bitmap;

import com.drarivik.base.ui.SmartDialog;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.model.SearchEngine;
import com.drarivik.browser.model.impl.manager.SearchEngineManager;

import java.util.ArrayList;
import java.util.List;

public class ChoiceSearchEngineController {

    public static void showSearchEngineDialog(
            final Context context,
            final ChoiceSearchEngineController$SearchEngineChangeListener listener) {

        final SearchEngineManager searchEngineManager = BrowserEngine.getInstance().getSearchEngineManager();
        List<SearchEngine> searchEngines = searchEngineManager.getSearchEngines();
        // Both arrays are sized from the same list, so position i in names, keywords and icons
        // always refers to the same engine.
        String[] items = new String[searchEngines.size()];
        final String[] searchKeywords = new String[searchEngines.size()];
        List<Bitmap> images = new ArrayList<Bitmap>();
        int index = 0;
        for (SearchEngine searchEngine : searchEngines) {
            items[index] = searchEngine.getName();
            searchKeywords[index] = searchEngine.getName();
            images.add(searchEngine.getIcon());
            index++;
        }

        final SmartDialog dialog = new SmartDialog(context);
        dialog.showForType(9, null, null, null, null);
        // Preselection works only if getCurrentIndex counts positions in the same order that
        // getSearchEngines returns.
        dialog.showChoiceWithImages(null, items, images, searchEngineManager.getCurrentIndex());
        dialog.setItemSelectedListener(
                new ChoiceSearchEngineController$1(searchKeywords, searchEngineManager, context, listener));
        // The listener type extends OnDismissListener, so one object hears both the selection and
        // the dialog closing.
        dialog.setOnDismissListener(listener);
        dialog.adjustWindowSize(true);
        dialog.showDialogSafely();
    }
}

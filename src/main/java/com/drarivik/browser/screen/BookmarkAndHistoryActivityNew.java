package com.drarivik.browser.screen;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cmcm.assistant.R;

/**
 * Bookmarks and history, opened from the menu for a result (request 8) on the tab "tab_index".
 * (The part the browser window opens; the bookmarks issue brings its pages and the URL it returns.)
 */
public class BookmarkAndHistoryActivityNew extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.menu_bookmarks);
        setContentView(title);
    }
}

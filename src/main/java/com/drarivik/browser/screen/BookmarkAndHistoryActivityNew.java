/*
 * Fills the tabbed base screen with a history page and a bookmark page and their titles. It keeps
 * the tab indicator under the pager's scroll and dims the tabs that are not selected.
 */
package com.drarivik.browser.screen;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.cmcm.assistant.R;

import java.util.ArrayList;

/**
 * The history and bookmarks screen (tab 0 history, tab 1 bookmarks, "tab_index" picks the first
 * shown). Opening an entry finishes it with RESULT_OK and the URL as the result's action.
 */
public class BookmarkAndHistoryActivityNew extends SmartTabFragmentForBookAndHistoryActivity {

    @Override
    protected void initViews() {
        titles = new CharSequence[] {getString(R.string.history_tab_title), getString(R.string.bookmark_tab_title)};
        fragments = new ArrayList<>();
        fragments.add(new HistoryFragment());
        fragments.add(new BookmarkFragment());
        // Without the extra, the history tab (index 0) is shown first.
        currentIndex = getIntent().getIntExtra("tab_index", 0);
    }

    void openUrl(String url) {
        // The URL travels as the result intent's action string, so the caller reads it with
        // getAction.
        setResult(RESULT_OK, new Intent(url));
        exitActivity();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // For example, indicatorOffset 20, position 0, offset 0.5 and tabWidth 200 give 20 + 100 =
        // 120.
        indicator.setTranslationX(indicatorOffset + (position + positionOffset) * tabWidth);
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            // The selected tab is at full opacity; the others are at 0.8.
            tabContainer.getChildAt(i).setAlpha(i == position ? 1f : 0.8f);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}

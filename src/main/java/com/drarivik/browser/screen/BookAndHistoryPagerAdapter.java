/*
 * Supplies a fixed list of fragment pages to a view pager for the bookmark and history screen. The
 * list passed in is held by reference, and a null list yields zero pages.
 */
package com.drarivik.browser.screen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BookAndHistoryPagerAdapter extends FragmentPagerAdapter {
    final SmartTabFragmentForBookAndHistoryActivity activity;
    private List<Fragment> pages;

    public BookAndHistoryPagerAdapter(SmartTabFragmentForBookAndHistoryActivity activity, FragmentManager fm, List p) {
        super(fm);
        this.activity = activity;
        this.pages = p;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The position is passed straight to the list, so it must stay below getCount().
        return pages == null ? null : pages.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}

/*
 * Adapts the controller's list of page views to a ViewPager, using each view itself as the page's
 * key. When the list changes and notifyDataSetChanged is called, getItemPosition reports a page no
 * longer in the list as POSITION_NONE, so the pager removes it.
 */
package com.drarivik.browser.plugin.card.grid;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Shows the grid controller's page views, one a page; the list is the controller's own. */
public class GridPagerAdapter extends PagerAdapter {
    private final List<DragGridView> pages;

    public GridPagerAdapter(Context context, List<DragGridView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // A page view may still sit in a container from before, and a view can have only one
        // parent, so it is detached before being added.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = pages.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}

/*
 * Watches ViewPager scrolls. When a scroll settles on a page other than the stored current page,
 * the controller's page scrolled listener gets the old and new pages, forward slides are reported,
 * and the new page is stored.
 */
package com.drarivik.browser.plugin.card.grid;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.Logger;

class GridLayoutCardControllerClosure9 implements OnPageChangeListener {
    final GridLayoutCardController controller;

    GridLayoutCardControllerClosure9(GridLayoutCardController gridLayoutCardController) {
        this.controller = gridLayoutCardController;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.d("GridLayoutCardController", "state:" + state);
        // State 2 is ViewPager's settling state, and a settle back onto the stored page is
        // ignored.
        if (state == 2 && this.controller.currentPage != this.controller.viewPager.getCurrentItem()) {
            this.controller.pageScrolledListener.onPageScrolled(this.controller.currentPage, this.controller.viewPager.getCurrentItem());
            Logger.d("GridLayoutCardController", "onPageScrollStateChanged currentPageIndex:" + this.controller.currentPage + " nextPage:" + this.controller.viewPager.getCurrentItem());
            // Only forward moves are reported, with the new page minus one, so page 0 to 1 reports
            // 0 and page 2 to 1 reports nothing.
            if (this.controller.currentPage < this.controller.viewPager.getCurrentItem()) {
                ClickReporter.onClick(false, "lbandroid_speeddial_slide", "value", String.valueOf(this.controller.viewPager.getCurrentItem() - 1));
            }
            this.controller.currentPage = this.controller.viewPager.getCurrentItem();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}

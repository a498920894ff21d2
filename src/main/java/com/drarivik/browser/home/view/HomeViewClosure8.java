/*
 * Scroll listener that turns the home layout's vertical scroll offset into a state and a progress
 * value and pushes them to each part of the home page. A ScrollStateHelper is built on the first
 * scroll and then fed every new scrollY. Its state and progress then drive the search card, news
 * lists, top widget, toolbar listener, status bar colour and the view's newsAtTop flag. At
 * progress 0 it also tells the main controller the scroll was reset, and in state 1 it updates the
 * current news list's report.
 */
package com.drarivik.browser.home.view;

import android.view.View;

import com.cmcm.cmscrolllinearlayout.CMScrollLinearLayout;
import com.cmcm.cmscrolllinearlayout.CMScrollLinearLayout$CMLayoutParams;
import com.cmcm.cmscrolllinearlayout.CMScrollLinearLayout$OnScrollChangeListener;
import com.drarivik.base.ui.StatusBarHelper;
import com.drarivik.browser.home.recommend.HomeRecommendManager;
import com.drarivik.browser.home.util.ScrollStateHelper;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.news.NewsListView;
import com.drarivik.browser.screen.BrowserActivity;

class HomeViewClosure8 implements CMScrollLinearLayout$OnScrollChangeListener {
    final HomeView homeView;

    HomeViewClosure8(HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onScrollStateChanged(CMScrollLinearLayout view, int scrollState) {
        if (scrollState == CMScrollLinearLayout.SCROLL_STATE_DRAGGING && this.homeView.mScrollStateHelper != null) {
        }
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (this.homeView.mScrollStateHelper == null) {
            // The helper's bounds are 0, the search card height, and the news container's top
            // minus its layout top offset, all measured at the first scroll. Later layout changes
            // do not rebuild it.
            this.homeView.mScrollStateHelper = new ScrollStateHelper(0, this.homeView.mSearchCardController.getCardHeight(), this.homeView.mNewsContainer.getTop() - ((CMScrollLinearLayout$CMLayoutParams) this.homeView.mNewsContainer.getLayoutParams()).topOffset);
        }
        // onScroll has to run before the getters below, because they read the state and progress
        // it computes for this scrollY.
        this.homeView.mScrollStateHelper.onScroll(scrollY);
        HomeRecommendManager.getInstance().onHomeScroll();
        this.homeView.mSearchCardController.updateScrollState(this.homeView.mScrollStateHelper.getState(), this.homeView.mScrollStateHelper.getProgress(), true);
        this.homeView.mNewsListsController.updateScrollState(this.homeView.mScrollStateHelper.getState(), this.homeView.mScrollStateHelper.getProgress(), true);
        this.homeView.mTopWidgetView.updateAlphaForState(this.homeView.mScrollStateHelper.getState(), this.homeView.mScrollStateHelper.getProgress());
        // News is treated as at the top only in state 2 with progress exactly 1.0, so a partly
        // finished transition does not count.
        this.homeView.mNewsListsController.setNewsAtTop(this.homeView.mScrollStateHelper.getState() == 2 && this.homeView.mScrollStateHelper.getProgress() == 1.0f);
        if (this.homeView.mHomePageChangeToolbarListener != null) {
            this.homeView.mHomePageChangeToolbarListener.changeToolbar(this.homeView.mScrollStateHelper.getState(), this.homeView.mScrollStateHelper.getProgress());
        }
        // In night mode the status bar is left alone; otherwise it is set dark only while in state
        // 2.
        if (!BrowserSettings.getInstance().isNightMode()) {
            if (this.homeView.mScrollStateHelper.getState() == 2) {
                StatusBarHelper.setStatusBarDark(BrowserActivity.getInstance(), true);
            } else {
                StatusBarHelper.setStatusBarDark(BrowserActivity.getInstance(), false);
            }
        }
        // Any positive progress sets newsAtTop. Only progress of exactly 0 also notifies the main
        // controller, so a negative value would clear the flag without that reset call.
        if (this.homeView.mScrollStateHelper.getProgress() > 0.0f) {
            this.homeView.newsAtTop = true;
        } else {
            this.homeView.newsAtTop = false;
            if (this.homeView.mScrollStateHelper.getProgress() == 0.0f && this.homeView.mMainController != null) {
                this.homeView.mMainController.onHomeScrollReset();
            }
        }
        // State 1 with zero progress triggers the news list's report call, which is skipped when
        // no current list view exists.
        if (this.homeView.mScrollStateHelper.getState() == 1 && this.homeView.mScrollStateHelper.getProgress() == 0.0f) {
            NewsListView mCurView = HomeRecommendManager.getInstance().getCurrentNewsListView();
            if (mCurView != null) {
                mCurView.setTopToNormalReport(4, false);
            }
        }
    }
}

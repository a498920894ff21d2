/*
 * Delayed pull-to-refresh work that reloads the news with refresh switched off during the call. It
 * then switches refresh back on and reports a push action on the home page.
 */
package com.drarivik.browser.home.view;

import com.drarivik.base.utils.ClickReporter;

class HomeViewClosure6x1 implements Runnable {
    final HomeViewClosure6 owner;

    HomeViewClosure6x1(HomeViewClosure6 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // mNewsListsController must be set here, because this task dereferences it without a null
        // check.
        this.owner.homeView.mNewsListsController.setRefreshEnabled(false);
        this.owner.homeView.mNewsListsController.refreshNews();
        this.owner.homeView.mNewsListsController.setRefreshEnabled(true);
        ClickReporter.onClick(false, "lbandroid_home_page_act", "act", "push", "content", "5");
    }
}

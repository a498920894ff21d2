/*
 * Pull-to-refresh listener that does not reload the news itself. It posts HomeViewClosure6x1 to
 * run 500 ms later.
 */
package com.drarivik.browser.home.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.drarivik.base.utils.ThreadUtils;

class HomeViewClosure6 implements SwipeRefreshLayout.OnRefreshListener {
    final HomeView homeView;

    HomeViewClosure6(HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onRefresh() {
        ThreadUtils.postDelayed(new HomeViewClosure6x1(this), 500);
    }
}

/*
 * Fetches the city list from NewsLocator and hands it to the city section view. Only after that
 * does it post a task to the UI thread to show the picker, so the picker opens with its data
 * already in place.
 */
package com.drarivik.browser.news;

import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.view.CityLocalSectionListView;

import java.util.List;

class NewsListView$17 implements Runnable {
    final NewsListView newsListView;
    final CityLocalSectionListView viewCity;

    NewsListView$17(NewsListView newsListView, CityLocalSectionListView cityLocalSectionListView) {
        this.newsListView = newsListView;
        this.viewCity = cityLocalSectionListView;
    }

    @Override
    public void run() {
        List cities = NewsLocator.getInstance().getCities();
        this.viewCity.setData(cities);
        ThreadUtils.postToUiThread(new NewsListView$17$1(this));
    }
}

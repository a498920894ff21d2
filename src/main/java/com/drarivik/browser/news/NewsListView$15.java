/*
 * Handles a pick in the city list. The chosen city's id is always written into the list's news
 * type, and it is also passed to the lists controller when there is one. If the pick's name
 * differs from NewsLocator's current city, the code stores the new city, resets the list, runs an
 * SDK reload on TaskExecutor, starts refreshing and logs the change. Otherwise it only reloads the
 * current list as new. Either way the picker is hidden at the end.
 */
package com.drarivik.browser.news;

import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.browser.view.CityLocalSectionListView;

import java.util.HashMap;

class NewsListView$15 implements CityLocalSectionListView.OnSectionItemClickListener {
    final NewsListView newsListView;

    NewsListView$15(NewsListView newsListView) {
        this.newsListView = newsListView;
    }

    @Override
    public void onSectionItemClick(Object item) {
        // Null, or an object of any other type, goes straight to hiding the picker.
        if (item != null && (item instanceof CityLocalSectionListView.NewsCity)) {
            CityLocalSectionListView.NewsCity newsCity = (CityLocalSectionListView.NewsCity) item;
            this.newsListView.newsType.setCityId(newsCity.getCityId());
            if (this.newsListView.newsListsController != null) {
                this.newsListView.newsListsController.onCityChanged(newsCity.getCityId());
            }
            CityLocalSectionListView.NewsCity currentCity = NewsLocator.getInstance().getCurrentCity();
            // Cities are compared by name, so a null current city always counts as a change.
            if (currentCity == null || !currentCity.getName().equals(newsCity.getName())) {
                this.newsListView.unusedFlag = true;
                NewsLocator.getInstance().setCurrentCity(newsCity);
                this.newsListView.resetList();
                TaskExecutor.execute(new NewsListView$15$1(this));
                this.newsListView.setRefreshing();
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("act", "change");
                hashMap.put("content", newsCity.getName());
                BehaviorLogManager.onClick("news", "city", hashMap);
            } else {
                // Same city selected again: just reload the current list.
                this.newsListView.loadNewsByType(LoadType.New);
                this.newsListView.setRefreshing();
                this.newsListView.hideCitySelect();
                return;
            }
        }
        this.newsListView.hideCitySelect();
    }
}

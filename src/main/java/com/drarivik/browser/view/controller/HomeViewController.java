package com.drarivik.browser.view.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.cmcm.assistant.R;
import com.drarivik.browser.MainController;
import com.drarivik.browser.home.HomeScreenShotLoadManager;
import com.drarivik.browser.home.view.HomeView;

/**
 * The home page of a tab: its HomeView, its mode and night mode, and the listener told when the
 * home page's data has loaded.
 */
public class HomeViewController {
    /** Told with the home page's screenshot once its data has loaded. */
    public interface HomePageDataLoadedListener {
        void OnDataLoaded(Bitmap screenShot);
    }

    private final Activity activity;
    private final MainController controller;
    private HomeView homeView;
    private HomePageDataLoadedListener dataLoadedListener;
    private int mode;

    public HomeViewController(Activity activity, MainController controller) {
        this.activity = activity;
        this.controller = controller;
        this.homeView = (HomeView) LayoutInflater.from(activity).inflate(R.layout.home_view, null);
        this.homeView.setMainController(controller);
    }

    public View getView() {
        return homeView;
    }

    public HomeView getHomeView() {
        return homeView;
    }

    /** The home page's news part: HomeView hands connectivity on to its news list. */
    public HomeView getNewsListView() {
        return homeView;
    }

    public void setHomePageDataLoadedListener(HomePageDataLoadedListener listener) {
        dataLoadedListener = listener;
    }

    /** Fills the home page and tells the listener. */
    public void load() {
        homeView.showHome(false);
        if (dataLoadedListener != null) {
            dataLoadedListener.OnDataLoaded(null);
        }
    }

    /** Decodes the saved screenshot of the home page's news pager, where one is kept; any thread. */
    public void loadViewPagerScreenShots() {
        if (HomeScreenShotLoadManager.shouldLoad(activity)) {
            HomeScreenShotLoadManager.getInstance().load(activity);
        }
    }

    public void refresh() {
        homeView.setRefresh(false);
    }

    public void refreshWeather(boolean force) {
        homeView.setRefresh(force);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public boolean isGridEditing() {
        return false;
    }

    public void switchToNightMode(boolean nightMode) {
        homeView.switchToNightModel(nightMode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        homeView.onActivityResult(requestCode, resultCode, data);
    }
}

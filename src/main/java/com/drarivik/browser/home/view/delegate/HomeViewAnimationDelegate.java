/*
 * Keeps home-view fold and calibration flags and maps a fold progress to a tab-indicator offset.
 * It forwards list selection and lookup to the news list controller passed in. Private helpers
 * report home-page up and down actions to the behaviour log and notify the recommendation manager
 * when calibration ends.
 */
package com.drarivik.browser.home.view.delegate;

import android.view.View;

import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.browser.home.recommend.HomeRecommendManager;
import com.drarivik.browser.home.view.CustomFrameLayout;
import com.drarivik.browser.home.view.FoldCallBack;
import com.drarivik.browser.home.view.HomeView;
import com.drarivik.browser.news.NewsListController;
import com.drarivik.browser.news.NewsListView;
import com.drarivik.browser.plugin.card.grid.GridLayoutCardController;

import java.util.HashMap;

public class HomeViewAnimationDelegate {

    private HomeView mHomeView;
    private final NewsListController mNewsListsController;
    private final CustomFrameLayout mTabIndicatorContainer = null;
    /**
     * Starts true; onCalibrateEnded sets it and also notifies the recommendation manager.
     */
    private boolean mCalibrateEnded = true;
    private View mSearchMask;
    private View mGridMask;
    private View mTopWidgetsMask;

    private int mListViewContainerStartTranslationY = 0;
    /**
     * Starts false and is what isFolding reports.
     */
    private boolean mIsFolded = false;
    private int mPaddingTop;
    private FoldCallBack mExternalListener;
    boolean measureOne = true;
    
    /**
     * The list methods use newsFragment without a null check, so it must be non-null.
     */
    public HomeViewAnimationDelegate(HomeView homeView, GridLayoutCardController gridController, NewsListController newsFragment) {
        super();
        mHomeView = homeView;
        this.mNewsListsController = newsFragment;
    }

    private void pullNews() {
        mNewsListsController.refreshNews();
    }

    /**
     * Both report methods log a click under the same event names and differ only in the act value.
     */
    private void reportHomePageDown() {

        HashMap<String, String> infoc = new HashMap<String, String>();
        infoc.put("act", "homepage_down");
        BehaviorLogManager.onClick("new", "homepage_act", infoc);
    }

    private void reportHomePageUp() {
        HashMap<String, String> infoc = new HashMap<String, String>();
        infoc.put("act", "homepage_up");
        BehaviorLogManager.onClick("new", "homepage_act", infoc);
    }
    
    private void onCalibrateEnded() {
        mCalibrateEnded = true;
        HomeRecommendManager.getInstance().notifyCalibrateEnded();
    }

    public boolean calibrateEnded() {
        return mCalibrateEnded;
    }
    
    public void setMaskAlpha(float alpha) {
        if (mGridMask == null) { 
            return;
        }
    }
    
    public boolean isFolding(){
        return mIsFolded;
    }

    /**
     * Maps progress to alpha: 0 below 0.5, then rising linearly and capped at 1, e.g. progress
     * 0.75 gives (0.75 - 0.5) * 2 = 0.5. The indicator is then shifted up by the top padding times
     * (1 - alpha), rounded, so it is fully raised at alpha 0 and at rest at alpha 1.
     */
    public void setTabIndicator(final float progress) {
        float alpha;
        
        if (progress < 0.5) {
            alpha=0;
        } else {
            alpha = Math.min(1, (progress - 0.5f)*2); 
        }
        
        if (mTabIndicatorContainer == null) {
            return;
        }
        mTabIndicatorContainer.setTranslationY(Math.round(-mPaddingTop*(1 - alpha)));
    }
    
    /**
     * The position goes to the controller unchanged, with no range check done here.
     */
    public void goToAppointedList(int nPosition){
        mNewsListsController.setCurrentList(nPosition);
    }
    
    public NewsListView getViewPagerCurrentListView(){
        return mNewsListsController.getCurrentListView();
    }

    public NewsListController getNewsListsController() {
        return mNewsListsController;
    }
}

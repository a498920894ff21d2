/*
 * Paints a home-screen snapshot onto a canvas the caller supplies, in three stacked parts. First
 * comes the top widget area, then the search bar redrawn at its on-screen offset, then a news-list
 * bitmap or, failing that, a default one. Views changed for the capture (the weather updating
 * indicator, the weather sub-controller and the search bar background) are restored after drawing,
 * and the listener is told when the drawing is done. getContentHeight gives the height a capture
 * needs, or -1 when that height is under 150 dp.
 */
package com.drarivik.browser.home.view.delegate;

import com.cmcm.assistant.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.drarivik.browser.KApplication;
import com.drarivik.browser.home.HomeScreenShotLoadManager;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.news.record.NewsRecordManager;
import com.drarivik.browser.news.record.NewsScreenShotHelper;
import com.drarivik.browser.plugin.card.grid.GridLayoutCardController;
import com.drarivik.browser.plugin.card.search.SearchCardController;
import com.drarivik.browser.plugin.card.topwidget.WeatherSubController;

public class HomeScreenShotDelegate {
    View topWidgetView;
    WeatherSubController subController;
    SearchCardController searchView;
    
    private GridLayoutCardController mGridController;

    View weatherView;
    View gridView;
    View messageTitle;
    View dotsView;
    int msgTtlVisibility;
    float weatherAlpha;
    View mGovLinks;
    View mIndicator;
    
    private String mSearchInput;
    private boolean hasHotWord;
    
    public HomeScreenShotDelegate(WeatherSubController subController, SearchCardController searchCardController) {
        this.subController = subController;
        this.topWidgetView = subController.getRootView();
        this.searchView = searchCardController;
    }
    
    private Context getContext() {
        return topWidgetView.getContext();
    }
    /**
     * Canvas translations add up. After both translate calls the origin sits at x 0 and at y equal
     * to the top widget height, so the news bitmap lands directly below the top widget. E.g. with
     * left 16, top 200 and widget height 600, the origin moves to (16, 200), then by (-16, 400),
     * ending at (0, 600).
     */
    public void drawContent(Canvas canvas, HomeScreenShotLoadManager.onDrawnListener listener) {
        cleanViewForScreenShot();
         
        subController.hideForScreenShot();
        topWidgetView.draw(canvas);
        subController.showAfterScreenShot();
        
        float density = getContext().getResources().getDisplayMetrics().density;
        
        // The search bar position on the canvas is the controller's offset plus the bar's own top
        // within its parent.
        int top = searchView.getTopOffset() + searchView.getSearchBar().getTop();
        canvas.translate(searchView.getSearchBar().getLeft(), top);
        
        // The bar's current background is saved, replaced with a theme colour chosen by night mode
        // while the bar is drawn, then restored, so the live view looks unchanged.
        int backGroundColor = searchView.getSearchBar().getBackgoundColor();
        int nightColor = BrowserSettings.getInstance().isNightMode() ? 0xff3e4248 : Color.WHITE;
        searchView.getSearchBar().setBackgroundColor(nightColor);
        searchView.getSearchBar().draw(canvas);
        searchView.getSearchBar().setBackgroundColor(backGroundColor);
        
        canvas.translate(-searchView.getSearchBar().getLeft(), topWidgetView.getHeight() - top);
        
        searchView.restoreAfterScreenShot();

        Bitmap bitmap = null;
        boolean isNewsShot = false;
        
        boolean isNight = BrowserSettings.getInstance().isNightMode();
        // The news-list capture is tried only when this setting is on. A null result leaves the
        // default path to supply the bitmap and keeps isNewsShot false.
        if(BrowserSettings.getInstance().isNewsScreenShotEnabled()) {
            //新闻列表截图
            bitmap = NewsRecordManager.getInstance().getScreenShot(getContext(), isNight);
            if (bitmap != null) {
                isNewsShot = true;
            }
        }
        
        if(bitmap == null) {
            bitmap = NewsScreenShotHelper.createDefaultScreenShot(this.gridView.getContext(), isNight);
        }
        // If both sources return null, nothing is drawn below the top widget, yet the listener is
        // still called with true.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, new Paint());
        }

        revertViewAfterScreenShot();
        listener.onDrawn(true, isNewsShot, 0);
    }

    private void revertViewAfterScreenShot() {
        View updateView = topWidgetView.findViewById(R.id.weather_updating);
        if(updateView != null) {
            updateView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * The indicator is hidden rather than removed, so the layout keeps its sizes for the capture;
     * revertViewAfterScreenShot makes it visible again.
     */
    private void cleanViewForScreenShot() {
        View updateView = topWidgetView.findViewById(R.id.weather_updating);
        if(updateView != null) {
            updateView.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * 获取截图屏幕高度
     */
    public int getContentHeight() {
        int contentHeight = topWidgetView.getHeight();
        if (dotsView != null && dotsView.getVisibility() == View.VISIBLE) {
            contentHeight += dotsView.getHeight();
        }
        if (mGovLinks != null && mGovLinks.getVisibility() == View.VISIBLE) {
            contentHeight += mGovLinks.getHeight();
        }
        
        // E.g. at density 3, a 420 px height is 140 dp, which is below the limit, so -1 is
        // returned.
        if (px2dip(contentHeight) < 150) {
            return -1;
        }
        
        return contentHeight;
    }
    
    /**
     * Rounds to the nearest dp by adding 0.5 before truncating, e.g. 151 px at density 2 gives
     * 75.5 + 0.5 = 76.
     */
    public static int px2dip(float pxValue) {
        final float scale = KApplication.getInstance().getResources().getDisplayMetrics().density; 
        return (int) (pxValue / scale + 0.5f); 
    }
}

/*
 * Static helpers for the lock-screen news screens: filtering a news list down to supported items,
 * nudging a pager with a one-pixel fake drag, and setting window flags so a window shows over the
 * keyguard. applyLockScreenFlags builds on showOverKeyguard, which the activities also call
 * directly before setting their layouts.
 */
package com.drarivik.browser.news.screenlocknews.helper;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cmcm.onews.loader.NewsTypeChecker;
import com.cmcm.onews.model.ONews;
import com.drarivik.browser.news.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ScreenLockHelper {

    /**
     * 新闻过滤
     */
    public static List<ONews> filterNews(List<ONews> oNewsList) {
        // A null or empty input is returned as is; otherwise a new list holds only the allowed
        // items in their original order.
        if (oNewsList == null || oNewsList.isEmpty()) {
            return oNewsList;
        }

        List<ONews> oNewsListNew = new ArrayList<ONews>();

        for (ONews oNews : oNewsList) {
            if (isNewsAllowed(oNews)) {
                oNewsListNew.add(oNews);
            }
        }
        return oNewsListNew;
    }

    private static boolean isNewsAllowed(ONews oNews) {
        // Allowed only when the item's type and its content both pass the checker.
        return !NewsTypeChecker.isUnsupportedType(oNews) && !NewsTypeChecker.isUnsupportedContent(oNews);
    }

    public static void hidePager(MyViewPager mViewPager) {
        // Records whether a fake drag was begun, so the finally block ends only a drag this call
        // started.
        boolean showed = false;
        try {
            // 模拟1像素拖动
            if(mViewPager != null && !mViewPager.isFakeDragging() &&
                    mViewPager.getChildCount() > 0) {
                mViewPager.beginFakeDrag();
                showed = true;
                mViewPager.fakeDragBy(1.0f);
            }
        } catch (Exception e) {
                e.printStackTrace();
        } finally {
            // Ending the drag sits in finally so it also runs when fakeDragBy throws; its own
            // failures are caught and printed.
            try {
                if(showed && mViewPager != null && mViewPager.isFakeDragging()) {
                    mViewPager.endFakeDrag();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void applyLockScreenFlags(Window window) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Translucent status is requested only above API 18, where that flag exists.
        if (Build.VERSION.SDK_INT > 18) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        window.setAttributes(attrs);
        // Stable layout keeps content insets fixed while system bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        showOverKeyguard(window);
    }

    /**
     * Show-when-locked lets the window appear above the lock screen, and dismiss-keyguard asks the
     * system to remove a keyguard that has no secure lock.
     */
    public static void showOverKeyguard(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }
}

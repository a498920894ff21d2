/*
 * The home page's last screenshot (home_screenshot.png in the files directory), shown while the
 * browser screen starts: load decodes it in the background, loadScreenShot puts it on a view.
 * Screenshots are on when the settings allow the news screenshot.
 */
package com.drarivik.browser.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.drarivik.base.BaseManager;
import com.drarivik.base.utils.Logger;
import com.drarivik.browser.home.view.MyView;
import com.drarivik.browser.model.impl.BrowserSettings;

import java.io.File;

public class HomeScreenShotLoadManager {
    /** Told when the home page has been drawn for a screenshot. */
    public interface onDrawnListener {
        void onDrawn(boolean success, boolean isNewsShot, int height);
    }

    private static HomeScreenShotLoadManager instance;
    private static volatile boolean screenShotShowing;
    private volatile Bitmap screenShot;
    private boolean shown;

    public static synchronized HomeScreenShotLoadManager getInstance() {
        if (instance == null) {
            instance = new HomeScreenShotLoadManager();
        }
        return instance;
    }

    static File getFile(Context context) {
        return new File(context.getFilesDir(), "home_screenshot.png");
    }

    public static boolean isScreenShotEnabled() {
        return BrowserSettings.getInstance().isNewsScreenShotEnabled();
    }

    public static boolean isScreenShotShowing() {
        return screenShotShowing;
    }

    public static boolean shouldLoad(Context context) {
        return isScreenShotEnabled() && getFile(context).exists();
    }

    public void load(Context context) {
        screenShot = BitmapFactory.decodeFile(getFile(context).getPath());
    }

    /** Drops the decoded screenshot and decodes the saved one again. */
    public void reload() {
        screenShot = null;
        if (shouldLoad(BaseManager.getAppContext())) {
            load(BaseManager.getAppContext());
        }
    }

    /** Writes bitmap as the saved screenshot (MainController.saveScreenShot draws it). */
    public void save(Context context, Bitmap bitmap) {
        try {
            java.io.FileOutputStream out = new java.io.FileOutputStream(getFile(context));
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (java.io.IOException e) {
            Logger.error("HomeScreenShot", "save failed", e);
        }
    }

    public boolean hasScreenShot() {
        return screenShot != null;
    }

    public boolean isScreenShotReady() {
        return screenShot != null;
    }

    public boolean isScreenShotShown() {
        return shown;
    }

    /** Shows the screenshot as the view's background; update says it replaces one shown before. */
    public void loadScreenShot(Activity activity, View view, boolean update) {
        Bitmap bitmap = shown && !update ? null : screenShot;
        if (bitmap != null) {
            shown = true;
            screenShotShowing = true;
        }
        if (view instanceof MyView) {
            // the start waits on the home view for this, with or without a screenshot to show
            ((MyView) view).setScreenShot(bitmap);
        } else if (bitmap != null) {
            view.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
        }
    }
}

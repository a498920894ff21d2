/*
 * Runnable that, only when the controller's header view exists, takes it out of sight and then
 * reloads the home screenshot via HomeScreenShotLoadManager.
 */
package com.drarivik.browser;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.drarivik.base.ApiCompatibilityUtils;
import com.drarivik.base.utils.DeviceUtils;
import com.drarivik.browser.home.HomeScreenShotLoadManager;

class MainController$52 implements Runnable {
    final MainController controller;

    MainController$52(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void run() {
        if (this.controller.headerView != null) {
            // On isMiOne devices the view stays laid out but gets a solid RGB_565 bitmap of its
            // own size as background; elsewhere it becomes View.GONE.
            if (DeviceUtils.isMiOne()) {
                Bitmap createBitmap = Bitmap.createBitmap(this.controller.headerView.getWidth(), this.controller.headerView.getHeight(), Bitmap.Config.RGB_565);
                // -1 has every ARGB bit set, so the bitmap becomes opaque white.
                createBitmap.eraseColor(-1);
                ApiCompatibilityUtils.setBackground(this.controller.headerView, new BitmapDrawable(createBitmap));
            } else {
                this.controller.headerView.setVisibility(View.GONE);
            }
            HomeScreenShotLoadManager.getInstance().reload();
        }
    }
}

/*
 * A lazily created, process-wide single instance that holds a screenshot bitmap and registers as a
 * web data load listener. Its three load callbacks have empty bodies, so data events change no
 * state.
 */
package com.drarivik.browser.screen.controller;

import android.graphics.Bitmap;

import com.drarivik.base.LoadTaskListenerHolder;
import com.drarivik.browser.webdata.WebDataController;

public class ScreenSettingsController extends LoadTaskListenerHolder implements WebDataController.OnDataLoadListener {
    private static ScreenSettingsController instance;
	private Bitmap screenShot = null;

    private ScreenSettingsController() {
    }

    /**
     * The method is synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static ScreenSettingsController getInstance() {
        if (instance == null) {
            instance = new ScreenSettingsController();
        }
        return instance;
    }

	public  Bitmap getScreenShot() {
		return screenShot;
	}

    @Override
    public void onDataFailed(String dataKey, boolean fromCache) {
	}

    @Override
    public void onDataLoaded(String dataKey, String fromUrl, boolean fromCache) {
	}

    @Override
    public void onDataSkipped(String dataKey, boolean cached) {
    }
}

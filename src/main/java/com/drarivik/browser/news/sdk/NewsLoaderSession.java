/*
 * Keeps one current news scenario and a weak reference to the loader last started for it, so
 * result callbacks can check whether their loader is still current. SDKNewsManagerClosure8 makes
 * this check before it delivers items. A loader is recognised only if it was started through
 * executeLoader.
 */
package com.drarivik.browser.news.sdk;

import com.cmcm.onews.loader.r;
import com.cmcm.onews.loader.s;
import com.cmcm.onews.model.ONewsScenario;
import com.drarivik.base.utils.Logger;

import java.lang.ref.WeakReference;

public class NewsLoaderSession {
    private static NewsLoaderSession instance;
    private ONewsScenario scenario;
    /**
     * The reference is weak so the session does not keep an abandoned loader alive; once the
     * loader is collected, isCurrentLoader returns false.
     */
    private WeakReference<r> loaderRef;

    public static NewsLoaderSession getInstance() {
        if (instance == null) {
            instance = new NewsLoaderSession();
        }
        return instance;
    }

    /**
     * Compares by identity, so only the exact object last passed to executeLoader matches.
     */
    public boolean isCurrentLoader(r loader) {
        boolean result = false;
        r vLoader = null;
        if (this.loaderRef != null) {
            vLoader = this.loaderRef.get();
        }
        if (vLoader != null && loader == vLoader) {
            result = true;
        }
        return result;
    }

    public void initScenario(ONewsScenario scenario) {
        // Only the first scenario sticks and later calls are ignored; executeLoader is what
        // switches scenarios.
        if (this.scenario == null) {
            this.scenario = scenario;
        }
    }

    public void executeLoader(ONewsScenario scenario, r loader, s task, boolean newNetRequest) {
        if (scenario != null) {
            if (this.scenario == null || scenario != this.scenario) {
                this.scenario = scenario;
                if (this.loaderRef != null) {
                    this.loaderRef.clear();
                }
            }
            if (scenario != this.scenario) {
                return;
            }
            Logger.info("xgstag_noanim", "loader.execute:" + this.scenario.e());
            this.loaderRef = new WeakReference<>(loader);
            loader.c(new s[]{task});
        }
    }
}

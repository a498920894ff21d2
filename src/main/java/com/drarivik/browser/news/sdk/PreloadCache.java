/*
 * Holds the result of a news preload for one scenario so that a later caller can wait for it.
 * startPreload runs PreloadRunnable as a background task, PreloadLoader stores the data in result
 * and clears preloading, and awaitResult polls those fields before taking the result. Each
 * instance registers itself in a static map keyed by scenario. It also overwrites the static
 * pendingScenario that the runnable and the loader read.
 */
package com.drarivik.browser.news.sdk;

import com.cmcm.onews.loader.o;
import com.cmcm.onews.model.ONewsScenario;
import com.drarivik.base.app.AppLog;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.kingglory.data.FollowHeroDBManager;

import java.util.HashMap;

public class PreloadCache {
    // Lies in the future until a preload starts, so waiting counts from zero.
    static long startTime = System.currentTimeMillis() + 86400000L;
    private static boolean timedOut = false;
    private static HashMap<ONewsScenario, PreloadCache> cacheMap = new HashMap<>();

    public static PreloadCache getCache(ONewsScenario scenario) {
        PreloadCache ret;
        synchronized (cacheMap) {
            ret = cacheMap.get(scenario);
        }
        return ret;
    }

    public static PreloadCache removeCache(ONewsScenario scenario) {
        PreloadCache ret;
        synchronized (cacheMap) {
            ret = cacheMap.remove(scenario);
        }
        return ret;
    }

    boolean preloading = false;
    o result = null;
    /**
     * Shared by all instances, so building a second cache redirects any preload that starts
     * afterwards to the new scenario.
     */
    static ONewsScenario pendingScenario = null;

    public PreloadCache(int channelId) {
        pendingScenario = NewsScenarioManager.getInstance().getScenario(channelId);
        synchronized (cacheMap) {
            cacheMap.put(pendingScenario, this);
        }
    }

    public boolean consumeTimeout() {
        boolean b = timedOut;
        timedOut = false;
        return b;
    }

    /**
     * Polls every 10 ms while preloading, with a 6000 ms cap counted from startTime. If the
     * preload began 2000 ms ago, waiting starts at 2000 and ends after at most 400 polls. If the
     * runnable has not yet set preloading, the method returns at once. result is cleared after it
     * is read, so a second call gets null.
     */
    public o awaitResult() {
        long wait = System.currentTimeMillis() - startTime;
        if (wait <= 0) {
            wait = 0;
        }
        long init = wait;
        while (this.preloading && wait < 6000) {
            try {
                Thread.sleep(10);
                wait += 10;
            } catch (Exception e) {
            }
        }
        if (wait >= 6000) {
            timedOut = true;
        }
        o ret = this.result;
        this.result = null;
        if (ret != null) {
            AppLog.logDuration((int) (wait - init));
        }
        return ret;
    }

    final String getHeroIds() {
        StringBuilder builder = new StringBuilder();
        // Answered on this thread, so the ids are in the builder before it is read.
        new HeroIdQueryCallback(this, builder).onResult(FollowHeroDBManager.getInstance().getHeroes());
        return builder.toString();
    }

    public void startPreload(int pageSize) {
        TaskExecutor.execute(new PreloadRunnable(this, pageSize), "startPreload");
    }
}

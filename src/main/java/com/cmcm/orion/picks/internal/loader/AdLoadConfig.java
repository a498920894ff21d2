/*
 * Per placement: how long a loaded ad stays valid (8 hours unless set) and the least time between
 * two ad requests.
 */
package com.cmcm.orion.picks.internal.loader;

import java.util.HashMap;
import java.util.Map;

public class AdLoadConfig {
    /**
     * 28,800 seconds (8 hours) when a placement has no value of its own.
     */
    private static final long DEFAULT_EXPIRE_SECONDS = 8 * 60 * 60;
    /**
     * Keyed by placement id; every access goes through the static synchronized methods, so they
     * share the class lock.
     */
    private static final Map<String, Long> expireSeconds = new HashMap<String, Long>();
    private static final Map<String, Long> intervalSeconds = new HashMap<String, Long>();

    public static synchronized void setExpireSeconds(String placementId, long seconds) {
        expireSeconds.put(placementId, seconds);
    }

    public static synchronized void setIntervalSeconds(String placementId, long seconds) {
        intervalSeconds.put(placementId, seconds);
    }

    public static synchronized long getExpireMillis(String placementId) {
        Long seconds = expireSeconds.get(placementId);
        // Seconds are turned into milliseconds here: an unset placement gives 28,800,000 and a
        // setting of 60 gives 60,000.
        return (seconds == null ? DEFAULT_EXPIRE_SECONDS : seconds) * 1000;
    }

    public static synchronized long getIntervalMillis(String placementId) {
        Long seconds = intervalSeconds.get(placementId);
        // An unset placement gives 0, meaning no minimum gap between requests.
        return seconds == null ? 0 : seconds * 1000;
    }
}

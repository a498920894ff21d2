/*
 * One shared instance keeps the values set from the config server for this run only; every getter
 * and setter is synchronized on it, so a value set on one thread is seen by reads on another.
 */
package com.drarivik.browser.config;

/** The config server's switches kept for this run: the required version and the page cache size. */
public class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();
    /**
     * -1 until a version is set.
     */
    private long requireVersion = -1L;
    private boolean requireEnabled;
    /**
     * 10 pages until the server sets another size.
     */
    private int maxCacheNum = 10;

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void setRequireVersion(long version) {
        requireVersion = version;
    }

    public synchronized long getRequireVersion() {
        return requireVersion;
    }

    public synchronized void setRequireEnabled(boolean enabled) {
        requireEnabled = enabled;
    }

    public synchronized boolean isRequireEnabled() {
        return requireEnabled;
    }

    public synchronized void setMaxCacheNum(int num) {
        maxCacheNum = num;
    }

    public synchronized int getMaxCacheNum() {
        return maxCacheNum;
    }
}

/*
 * The cache of entities fetched for the app, kept as files in the "entity" cache directory;
 * init makes the directory.
 */
package com.drarivik.browser.entity;

import com.drarivik.base.BaseManager;

import java.io.File;

public class EntityCache {
    private static File dir;

    public static synchronized void init() {
        if (dir == null) {
            dir = new File(BaseManager.getAppContext().getCacheDir(), "entity");
            dir.mkdirs();
        }
    }
}

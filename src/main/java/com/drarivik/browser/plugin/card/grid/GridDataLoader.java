/*
 * The quick-access grid's data as JSON: load reads the bundled home_grid/home_grid.json and keeps
 * a copy in the files directory; loadFromCache reads that copy, or loads when there is none yet.
 */
package com.drarivik.browser.plugin.card.grid;

import com.drarivik.base.BaseManager;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A single shared instance; gridJson is volatile, so a load done on one thread is visible to
 * readers on other threads.
 */
public class GridDataLoader {
    static final String ASSET = "home_grid/home_grid.json";
    private static GridDataLoader instance;
    private volatile String gridJson;

    public static synchronized GridDataLoader getInstance() {
        if (instance == null) {
            instance = new GridDataLoader();
        }
        return instance;
    }

    private File cacheFile() {
        return new File(BaseManager.getAppContext().getFilesDir(), "home_grid.json");
    }

    public void load() {
        try {
            // Reads the whole asset and writes it over the cached copy, and only then sets
            // gridJson.
            byte[] data = StreamUtils.readFully(BaseManager.getAppContext().getAssets().open(ASSET));
            FileOutputStream out = new FileOutputStream(cacheFile());
            try {
                out.write(data);
            } finally {
                out.close();
            }
            // Any IOException raised above jumps to the catch, which logs it and leaves gridJson
            // as it was.
            gridJson = new String(data, "UTF-8");
        } catch (IOException e) {
            Logger.error("GridDataLoader", "load failed", e);
        }
    }

    public void loadFromCache() {
        File cache = cacheFile();
        // With no cached copy this falls back to load, which also creates the copy.
        if (!cache.exists()) {
            load();
            return;
        }
        try {
            gridJson = StreamUtils.readFile(cache);
        } catch (IOException e) {
            Logger.error("GridDataLoader", "cache read failed", e);
        }
    }

    public String getGridJson() {
        return gridJson;
    }
}

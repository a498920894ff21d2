/*
 * The home page's grid card: load reads its data (GridDataLoader's cache, else the bundled grid);
 * isLoaded says whether that data is there, that is whether the home page can show the grid.
 */
package com.drarivik.browser.plugin.card.grid;

public class GridCardManager {
    private static GridCardManager instance;
    private volatile boolean loaded;

    public static synchronized GridCardManager getInstance() {
        if (instance == null) {
            instance = new GridCardManager();
        }
        return instance;
    }

    public void load() {
        GridDataLoader loader = GridDataLoader.getInstance();
        if (loader.getGridJson() == null) {
            loader.loadFromCache();
        }
        loaded = loader.getGridJson() != null;
    }

    public boolean isLoaded() {
        return loaded;
    }
}

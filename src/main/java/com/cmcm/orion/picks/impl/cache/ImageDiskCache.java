/*
 * The folder ad images are cached in.
 */
package com.cmcm.orion.picks.impl.cache;

import java.io.File;

public class ImageDiskCache {
    private final File directory;

    public ImageDiskCache(File directory) {
        this.directory = directory;
    }

    public File getDirectory() {
        return directory;
    }
}

package com.drarivik.base.utils;

import android.content.Context;

import com.cmcm.assistant.R;

/** One storage volume: its number among the internal or removable ones, path and state. */
public class StorageInfo {
    private final int index;
    private final String path;
    private final boolean mounted;
    private final boolean removable;

    public StorageInfo(int index, String path, boolean mounted, boolean removable) {
        this.index = index;
        this.path = path;
        this.mounted = mounted;
        this.removable = removable;
    }

    public String getPath() {
        return path;
    }

    public boolean isRemovable() {
        return removable;
    }

    public boolean isAvailable() {
        return mounted;
    }

    /** "Phone storage 1", "SD card 2", ... */
    public String getDisplayName(Context context) {
        return context.getString(removable ? R.string.storage_sdcard : R.string.storage_internal, index);
    }
}

package com.alterel.base.crash.util.io;

import android.os.Environment;

import java.io.File;

public class StorageHelper {
    /** The shared storage's path and state (e.g. "mounted"), or null when there is none. */
    public static StorageInfo getStorageInfo() {
        File dir = Environment.getExternalStorageDirectory();
        if (dir == null) {
            return null;
        }
        return new StorageInfo(dir.getPath(), Environment.getExternalStorageState());
    }
}

package com.alterel.base.crash;

import java.io.File;
import java.util.Comparator;

/** Oldest file first, so trimFiles deletes from the front. */
class FileTimeComparator implements Comparator<File> {
    FileTimeComparator(MyCrashHandler handler) {
    }

    @Override
    public int compare(File a, File b) {
        return Long.compare(a.lastModified(), b.lastModified());
    }
}

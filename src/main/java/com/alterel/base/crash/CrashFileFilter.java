package com.alterel.base.crash;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts the files whose name starts with the log type's prefix, e.g. "crash_" or "anr_". */
class CrashFileFilter implements FilenameFilter {
    private final String prefix;

    CrashFileFilter(MyCrashHandler handler, String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(prefix);
    }
}

package com.alterel.base.crash;

import java.util.Comparator;

/** File names in order; crash file names carry their date, so this is oldest first too. */
class FileNameComparator implements Comparator<String> {
    FileNameComparator(MyCrashHandler handler) {
    }

    @Override
    public int compare(String a, String b) {
        return a.compareTo(b);
    }
}

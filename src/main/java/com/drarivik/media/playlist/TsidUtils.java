package com.drarivik.media.playlist;

/** Series ids: a page that is no series has none (0 or -1). */
public class TsidUtils {
    public static boolean isValidTsid(long tsid) {
        return tsid > 0;
    }
}

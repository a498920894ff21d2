package com.drarivik.download;

import com.drarivik.base.BaseManager;

import java.io.File;
import java.util.Locale;

/** Space of a storage and sizes as text. */
public class FileSizeUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** The size with one decimal in the largest unit under 1024, e.g. 1536 gives "1.5KB". */
    public static String formatSize(long bytes) {
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + UNITS[0] : String.format(Locale.US, "%.1f%s", size, UNITS[unit]);
    }

    public static long getTotalSize(String dir) {
        return new File(dir).getTotalSpace();
    }

    public static long getFreeSize(String dir) {
        return new File(dir).getUsableSpace();
    }

    /** The used share of the storage in percent; 0 when its size can't be read. */
    public static int getUsedPercent(String dir) {
        long total = getTotalSize(dir);
        return total <= 0 ? 0 : (int) ((total - getFreeSize(dir)) * 100 / total);
    }

    /** Size of the storage chosen for downloads. */
    public static long getTotalSize() {
        return getTotalSize(SdCardManager.getCurrentSdCardDir());
    }

    public static long getUsableSize() {
        return getFreeSize(SdCardManager.getCurrentSdCardDir());
    }

    /** An upload needs a connection. */
    public static boolean canUpload() {
        return NetworkState.of(BaseManager.getAppContext()).getNetworkType() != NetworkType.NETWORK_NONE;
    }
}

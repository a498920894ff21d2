package com.drarivik.browser.turbo;

import android.net.TrafficStats;
import android.os.Process;

/** The data the browser has received since it started, for the turbo (data saving) limit. */
public class TurboDataManager {
    private static final TurboDataManager INSTANCE = new TurboDataManager();
    private final long startBytes = received();

    public static TurboDataManager getInstance() {
        return INSTANCE;
    }

    private static long received() {
        long bytes = TrafficStats.getUidRxBytes(Process.myUid());
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }

    /** Bytes received since start, -1 when the system doesn't count them. */
    public long getTrafficData() {
        return received() - startBytes;
    }
}

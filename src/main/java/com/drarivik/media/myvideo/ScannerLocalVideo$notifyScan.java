package com.drarivik.media.myvideo;

import java.util.List;

/** Told the videos found when a scan ends; a canceled scan stops early. */
interface ScannerLocalVideo$notifyScan {
    boolean onScanFinished(List<LocalVideoInfo> videos);

    boolean isCanceled();
}

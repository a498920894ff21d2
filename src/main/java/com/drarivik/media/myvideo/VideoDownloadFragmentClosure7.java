/*
 * Scan callback that swaps in the scan result as the fragment's local video list, marks the scan
 * finished and reloads data; it never asks to cancel.
 */
package com.drarivik.media.myvideo;

import java.util.List;

class VideoDownloadFragmentClosure7
    implements ScannerLocalVideo$notifyScan
{
    final VideoDownloadFragment fragment;

    VideoDownloadFragmentClosure7(VideoDownloadFragment owner)
    {
        fragment = owner;
    }

    @Override
    public boolean onScanFinished(List<LocalVideoInfo> videos)
    {
        // Clearing empties the old list for any other holder of that same reference.
        if (fragment.localVideos != null)
            fragment.localVideos.clear();
        fragment.localVideos = videos;
        fragment.scanFinished = true;
        fragment.loadData();
        return false;
    }

    @Override
    public boolean isCanceled()
    {
        return false;
    }
}

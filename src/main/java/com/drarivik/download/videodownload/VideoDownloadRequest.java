package com.drarivik.download.videodownload;

import com.drarivik.download.DownloadTaskInfo;
import com.drarivik.download.DownloadType;
import com.drarivik.mediacore.VideoInfo;

/** A video to download: its info and the caller's kind of request. */
public class VideoDownloadRequest extends DownloadTaskInfo {
    public VideoInfo videoInfo;
    public int type;

    public VideoDownloadRequest() {
        downloadType = DownloadType.VIDEO;
    }
}

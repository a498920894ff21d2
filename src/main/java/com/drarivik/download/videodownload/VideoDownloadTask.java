package com.drarivik.download.videodownload;

import com.drarivik.download.AbsDownloadTask;
import com.drarivik.download.DownloadManager;
import com.drarivik.download.DownloadTaskInfo;
import com.drarivik.mediacore.VideoInfo;

/**
 * The download of a video. A new request hands its video's series id, chapter and title to the
 * saved task info; a task read back after a restart rebuilds the video from them.
 */
public class VideoDownloadTask extends AbsDownloadTask {
    private final VideoTaskInfo extraInfo;

    public VideoDownloadTask(DownloadManager manager, DownloadTaskInfo info) {
        super(manager, info);
        VideoInfo video;
        if (info instanceof VideoDownloadRequest && ((VideoDownloadRequest) info).videoInfo != null) {
            video = ((VideoDownloadRequest) info).videoInfo;
            info.tsid = video.tsid;
            info.chapter = video.chapter;
            if (info.fileName == null) {
                info.fileName = video.title;
            }
        } else {
            video = new VideoInfo(info.pageUrl);
            video.tsid = info.tsid;
            video.chapter = info.chapter;
            video.title = info.fileName;
        }
        extraInfo = new VideoTaskInfo(video);
    }

    @Override
    public Object getExtraInfo() {
        return extraInfo;
    }
}

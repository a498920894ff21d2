package com.drarivik.media.subscribe;

import com.drarivik.media.manager.VideoHistoryItem;
import com.drarivik.media.manager.VideoHistoryManager;

/** A subscribed series. */
public class SubscribeItem {
    public long tsid;
    public String title;
    public boolean updated;

    /** The chapter of the series played last ("" when none was played). */
    public String getLastPlayChapter() {
        VideoHistoryItem history = VideoHistoryManager.getInstance().getLastHistoryByTsid(tsid);
        return history == null ? "" : history.getVideoInfo().chapter;
    }
}

package com.drarivik.media.major;

import com.drarivik.media.subscribe.SubscribeItem;

/** Loads a video series' info (title, last played chapter) for its tsid from the subscriptions. */
public class VideoInfoLoader {
    public void loadInfo(long tsid, String source, int from, LoadInfoCallback callback) {
        SubscribeItem item = MediaEngine.getInstance().getSubscribeManager().getSubscribeItem(tsid);
        if (item != null && callback != null) {
            callback.onVideoInfoFetched(source, item.title, item.getLastPlayChapter(), item.updated ? 1 : 0);
        }
    }
}

package com.drarivik.mediacore;

/** A video: the page it plays on, its series (tsid) and chapter, its title. */
public class VideoInfo {
    public long id = -1;
    public String webUrl;
    public String title;
    public long tsid = -1;
    public String chapter;
    private boolean fromSubscribe;

    public VideoInfo(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setFromSubscribe(boolean fromSubscribe) {
        this.fromSubscribe = fromSubscribe;
    }

    public boolean isFromSubscribe() {
        return fromSubscribe;
    }
}

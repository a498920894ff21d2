package com.drarivik.mediacore;

/** The outcome of resolving a video page: the playable URL, or an error code (-100: not supported). */
public class VideoSourceInfo {
    public String url;
    public int errorCode;
    private String errorMessage;

    public VideoSourceInfo(String url) {
        this.url = url;
    }

    public VideoSourceInfo(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public boolean isValid() {
        return errorCode == 0 && url != null && !url.isEmpty();
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return isValid() ? url : "error " + errorCode + ": " + errorMessage;
    }
}

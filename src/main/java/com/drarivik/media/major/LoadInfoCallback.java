package com.drarivik.media.major;

/** Hears the series info that VideoInfoLoader found for a tsid. */
public interface LoadInfoCallback {
    void onVideoInfoFetched(String source, String website, String target, int videoCount);
}

package com.drarivik.media.playlist;

/** Told how a subscribe or unsubscribe ended: resultCode 0 on success, else the reason. */
public interface ISubscribeCallback {
    void onResult(int resultCode, int reason);
}

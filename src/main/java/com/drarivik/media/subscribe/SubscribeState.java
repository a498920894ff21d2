package com.drarivik.media.subscribe;

/** Whether any series is subscribed, and how many of them have new chapters. */
public enum SubscribeState {
    NOSUB,
    HAVESUB_NOUPDATE,
    HAVESUB_HAVEONEUPDATE,
    HAVESUB_HAVEMUTILUPDATE
}

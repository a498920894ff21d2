package com.drarivik.media;

/** Told the new count when a bubble's count changes. */
public interface BubbleManager$BubbleStateListener {
    void onStateChanged(int count);
}

package com.drarivik.smallplayer;

import android.content.Context;

/** Keeps the small player that plays now, so a page change elsewhere stops it. */
public class SmallPlayerManager {
    private static SmallPlayerManager instance;
    private Runnable stopAction;

    public static synchronized SmallPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new SmallPlayerManager();
        }
        return instance;
    }

    public void setStopAction(Runnable action) {
        stopAction = action;
    }

    public void onPageChanged() {
        if (stopAction != null) {
            stopAction.run();
        }
    }
}

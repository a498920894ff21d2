/*
 * A video ad played full screen, as FullScreenVideoListener drives it: muted or not, whether the user
 * muted it, and the volume it follows.
 */
package com.cmcm.orion.picks.impl;

import android.app.Activity;

public class FullScreenVideoActivity extends Activity {
    boolean mutedByUser;
    boolean muted;
    int volume;

    void setMuted(boolean muted) {
        this.muted = muted;
    }

    /** Follows the system volume; mute says the video goes silent with it. */
    void updateVolume(int volume, boolean mute) {
        this.volume = volume;
        if (mute) {
            setMuted(true);
        } else if (!mutedByUser) {
            setMuted(false);
        }
    }
}

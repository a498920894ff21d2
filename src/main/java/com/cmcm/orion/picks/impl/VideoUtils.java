/*
 * The music stream's volume (now and at most) and the screen's orientation, for the video screens.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;

public class VideoUtils {

    /**
     * Level of the music stream, from 0 up to getMaxVolume; 0 when no AudioManager is returned.
     */
    public static int getCurrentVolume(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Current divided by max gives a fraction, for example 7 of 15 is about 0.47. This method can
     * also return 0, so a caller that divides by it must handle 0.
     */
    public static int getMaxVolume(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio == null ? 0 : audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Portrait and undefined orientation both give false.
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}

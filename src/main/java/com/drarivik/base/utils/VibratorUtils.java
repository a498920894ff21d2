/*
 * Gives a single 40 ms vibration through the system vibrator service.
 */
package com.drarivik.base.utils;

import android.content.Context;
import android.os.Vibrator;

/** A short vibration as feedback for a long press. */
public class VibratorUtils {
    static final long DURATION_MS = 40L;

    public static void vibrate(Context context) {
        // A null context, a missing service or a device without a vibrator ends the call silently.
        Vibrator vibrator = context == null ? null : (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(DURATION_MS);
        }
    }
}

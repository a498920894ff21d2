/*
 * Starts the player for a set of play parameters. VideoIntentBuilder makes the intent, and
 * MajorPlayerUtils targets and starts it.
 */
package com.drarivik.media.major.utils;

import android.content.Context;

import com.drarivik.media.major.model.PlayParams;
import com.drarivik.media.major.player.VideoIntentBuilder;

public class PlayerLauncher {
    public static void launch(Context context, PlayParams params, int from) {
        MajorPlayerUtils.play(context, VideoIntentBuilder.build(params), from);
    }
}

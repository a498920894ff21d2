package com.drarivik.media.major.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drarivik.media.major.KVideoPlayerActivity;

/** Opens the player with a video's intent; from tells where the play started. */
public class MajorPlayerUtils {
    public static void play(Context context, Intent intent, int from) {
        intent.setClass(context, KVideoPlayerActivity.class);
        intent.putExtra("from", from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

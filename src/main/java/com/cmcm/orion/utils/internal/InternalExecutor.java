/*
 * Carries out an ad action that was held back (a video ad's click or show): the action goes ahead
 * through the listener's onPause; onDestroy is the call for an action that is dropped.
 */
package com.cmcm.orion.utils.internal;

import android.content.Context;

import com.cmcm.orion.picks.VastListener;

public class InternalExecutor {

    public static void execute(Context context, VastListener action) {
        action.onPause();
    }
}

/*
 * Hears the broadcasts VastReceiver passes on to a playing video: screen off (pause), user present
 * (resume), volume changed, and system dialogs closed (other).
 */
package com.cmcm.orion.picks;

import android.content.Intent;

public interface ReceiverListener {
    void onPauseEvent(Intent intent);

    void onResumeEvent(Intent intent);

    void onVolumeEvent(Intent intent);

    void onOtherEvent(Intent intent);
}

package com.cmcm.orion.picks.impl;

import com.cmcm.orion.adsdk.AdEvent;

final class ImageLoadErrorHandler implements ImageLoadCallback {
    final AdPicksManager manager;
    final long startTime;
    final String url;

    ImageLoadErrorHandler(AdPicksManager adPicksManager, String str, long j) {
        this.manager = adPicksManager;
        this.url = str;
        this.startTime = j;
    }

    @Override
    public final void onResult(boolean z, Object obj) {
        AdPicksManager.access$3800(this.manager);
        if (z) {
            if ("gif".equals(AdPicksManager.access$3200(this.url))) {
                AdEvent adEvent = AdEvent.GIF_IMAGE_LOADED;
                System.currentTimeMillis();
                adEvent = AdEvent.DATA_GIF_IMAGE_LOADED;
                System.currentTimeMillis();
            } else {
                AdEvent adEvent2 = AdEvent.STATIC_IMAGE_LOADED;
                System.currentTimeMillis();
                adEvent2 = AdEvent.DATA_STATIC_IMAGE_LOADED;
                System.currentTimeMillis();
            }
        }
        if (z && obj != null) {
            AdPicksManager.access$3400(this.manager, obj);
        } else if ("gif".equals(AdPicksManager.access$3200(this.url))) {
            this.manager.notifyError(136);
        } else {
            this.manager.notifyError(133);
        }
    }
}

/*
 * Runnable that hands one loaded ad item to the manager's ad listener. The listener is read when
 * run() executes, so nothing happens if none is set by then.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.picks.internal.loader.AdItem;

final class AdLoadedNotifier implements Runnable {
    final AdPicksManager manager;
    final AdItem item;

    AdLoadedNotifier(AdPicksManager adPicksManager, AdItem adItem) {
        this.manager = adPicksManager;
        this.item = adItem;
    }

    @Override
    public final void run() {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdLoaded(this.item);
        }
    }
}

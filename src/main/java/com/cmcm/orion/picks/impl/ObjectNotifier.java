/*
 * Runnable that passes an arbitrary loaded object to the ad listener's onAdLoaded, but only if a
 * listener is set when it runs.
 */
package com.cmcm.orion.picks.impl;

final class ObjectNotifier implements Runnable {
    final AdPicksManager manager;
    final Object value;

    ObjectNotifier(AdPicksManager adPicksManager, Object value) {
        this.manager = adPicksManager;
        this.value = value;
    }

    @Override
    public final void run() {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdLoaded(this.value);
        }
    }
}

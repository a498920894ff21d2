package com.cmcm.orion.picks.impl;

final class ObjectNotifier implements Runnable {
    final AdPicksManager manager;
    final Object value;

    ObjectNotifier(AdPicksManager adPicksManager, Object obj) {
        this.manager = adPicksManager;
        this.value = obj;
    }

    @Override
    public final void run() {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdLoaded(this.value);
        }
    }
}

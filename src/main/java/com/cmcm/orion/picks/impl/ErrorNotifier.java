/*
 * Runnable that clears the manager's preloading flag, then passes its stored error code to the ad
 * listener if one is set when it runs.
 */
package com.cmcm.orion.picks.impl;

final class ErrorNotifier implements Runnable {
    final int errorCode;
    final AdPicksManager manager;

    ErrorNotifier(AdPicksManager adPicksManager, int errorCode) {
        this.manager = adPicksManager;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        this.manager.preloading = false;
        if (this.manager.adListener != null) {
            this.manager.adListener.onError(this.errorCode);
        }
    }
}

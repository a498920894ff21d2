/*
 * Network observer that reacts only to connectivity-change actions, comparing the new type with
 * the controller's lastNetworkType. A switch into type 0 from any other type triggers
 * checkTurboPrompt. A switch from -1 into type 0 or 1 tells the home news list that connectivity
 * is available. lastNetworkType is written last, so both checks see the previous value.
 */
package com.drarivik.browser;

import com.drarivik.media.NetworkStateHandler;

class MainController$11 implements NetworkStateHandler.INetworkChangedObserver {
    final MainController controller;

    MainController$11(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onNetworkStateChanged(String action, int networkType, int extra) {
        if ("android.net.conn.CONNECTIVITY_CHANGE".equalsIgnoreCase(action)) {
            switch(networkType) {
                case 0:
                    if (this.controller.lastNetworkType != 0) {
                        this.controller.checkTurboPrompt();
                    }
                    break;
                default:
                    break;
            }

            // Example: -1 then 1 notifies the news list, while 0 then 1 does not; the news list is
            // skipped when homeViewController or its list is null.
            if (this.controller.lastNetworkType == -1) {
                switch(networkType) {
                    case 0:
                    case 1:
                        if (this.controller.homeViewController != null && this.controller.homeViewController.getNewsListView() != null) {
                            this.controller.homeViewController.getNewsListView().onConnectivityAvailable();
                        }
                        break;
                    default:
                        break;
                }
            }

            this.controller.lastNetworkType = networkType;
        }

    }
}

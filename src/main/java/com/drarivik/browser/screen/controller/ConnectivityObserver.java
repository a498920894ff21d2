/*
 * Handles two broadcasts for the browser controller. A connectivity change updates the main
 * controller's network flag and, with a connection, resumes the downloads ($17). A save-as-bookmark
 * request is turned into an insert intent that carries the current page, and is broadcast again;
 * that insert, heard here too, stores the page as a bookmark.
 */
package com.drarivik.browser.screen.controller;

import android.content.Context;
import android.content.Intent;

import com.drarivik.browser.android.provider.BookmarkHelper;
import com.drarivik.browser.core.glue.KWebView;
import com.drarivik.browser.monitor.BrowserConnectivityMonitor;

class ConnectivityObserver implements BrowserConnectivityMonitor.BrowserConnectivityObserver {
    final BrowserActivityController controller;

    public ConnectivityObserver(BrowserActivityController browserActivityController) {
        controller = browserActivityController;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		boolean noConnectivity = false;
		if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			noConnectivity = intent.getBooleanExtra("noConnectivity", false);
            // The extra defaults to false, so a change broadcast that lacks it is treated as
            // network available.
            controller.mainController.setNetworkAvailability(!noConnectivity ? true : false);
            if (!noConnectivity) {
                // the downloads waiting for the connection (or for Wi-Fi) go on
                new BrowserActivityController$17(controller).run();
            }
		} else if (action.equals("android.intent.action.INSERT")) {
			// the page this observer asked to save below: it goes into the bookmarks
			BookmarkHelper.addBookmark(intent.getStringExtra("_title_"), intent.getStringExtra("_u_r_l_"), true);
		} else {
			 if (action.equals("com.drarivik.intent.action.SAVE_URL_AS_BOOKMARK")) {
					// The same intent object is changed and sent again; any other action is
					// ignored.
					intent.setAction("android.intent.action.INSERT");
					KWebView webView = controller.mainController.getWebView();
					if (webView != null) {
						String title = webView.getTitle();
						String url = webView.getUrl();
						// Title and URL are added only when both are non-null; otherwise the
						// insert intent goes out without them.
						if ((title != null) && (url != null)) {
							intent.putExtra("_u_r_l_", url);
							intent.putExtra("_title_", title);
						}
					}
					controller.activity.sendBroadcast(intent);
			}
		}
    }
}

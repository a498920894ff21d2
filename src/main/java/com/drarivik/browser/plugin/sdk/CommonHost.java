/*
 * Declares the calls a plug-in makes to log a behaviour event, with its values as a map or as one
 * string, and to show a menu of labels that answers through a position-and-anchor callback.
 */
package com.drarivik.browser.plugin.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

/** Reports and the context menu for plug-ins. */
public interface CommonHost {
    interface OnContextMenuClickListener {
        void onClick(int position, View anchor);
    }

    void userBehaviorClick(String event, String action, HashMap<String, String> values);

    void userBehaviorClick(String event, String action, String values);

    void showContextMenu(Context context, View anchor, Activity activity, int x, int y,
            String[] labels, OnContextMenuClickListener listener);
}

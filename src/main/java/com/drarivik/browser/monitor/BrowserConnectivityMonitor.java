package com.drarivik.browser.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.drarivik.base.BaseManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the broadcasts of an action (connectivity changes, "save this page as a bookmark") to the
 * observers added for it; each observer has its own receiver while it is added.
 */
public class BrowserConnectivityMonitor {
    public interface BrowserConnectivityObserver {
        void onReceive(Context context, Intent intent);
    }

    private static final BrowserConnectivityMonitor INSTANCE = new BrowserConnectivityMonitor();
    /** Each observer's receiver for each action, registered on the app's context when it was added. */
    private final Map<String, Map<BrowserConnectivityObserver, BroadcastReceiver>> receivers =
            new HashMap<String, Map<BrowserConnectivityObserver, BroadcastReceiver>>();
    private final Map<BroadcastReceiver, Context> registeredOn = new HashMap<BroadcastReceiver, Context>();

    public static BrowserConnectivityMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void addObserver(String action, final BrowserConnectivityObserver observer) {
        Map<BrowserConnectivityObserver, BroadcastReceiver> list = receivers.get(action);
        if (list == null) {
            list = new HashMap<BrowserConnectivityObserver, BroadcastReceiver>();
            receivers.put(action, list);
        }
        if (list.containsKey(observer)) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                observer.onReceive(context, intent);
            }
        };
        list.put(observer, receiver);
        registeredOn.put(receiver, BaseManager.getContext());
        BaseManager.getContext().registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
    }

    public synchronized void removeObserver(String action, BrowserConnectivityObserver observer) {
        Map<BrowserConnectivityObserver, BroadcastReceiver> list = receivers.get(action);
        BroadcastReceiver receiver = list == null ? null : list.remove(observer);
        if (receiver != null) {
            try {
                registeredOn.remove(receiver).unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // its context has dropped it already
            }
        }
    }
}

package com.drarivik.browser.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.drarivik.base.BaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the broadcasts of an action (connectivity changes, "save this page as a bookmark") to the
 * observers added for it; a receiver is registered while an action has observers.
 */
public class BrowserConnectivityMonitor {
    public interface BrowserConnectivityObserver {
        void onReceive(Context context, Intent intent);
    }

    private static final BrowserConnectivityMonitor INSTANCE = new BrowserConnectivityMonitor();
    private final Map<String, List<BrowserConnectivityObserver>> observers = new HashMap<String, List<BrowserConnectivityObserver>>();
    private final Map<String, BroadcastReceiver> receivers = new HashMap<String, BroadcastReceiver>();

    public static BrowserConnectivityMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void addObserver(final String action, BrowserConnectivityObserver observer) {
        List<BrowserConnectivityObserver> list = observers.get(action);
        if (list == null) {
            list = new ArrayList<BrowserConnectivityObserver>();
            observers.put(action, list);
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    List<BrowserConnectivityObserver> current;
                    synchronized (BrowserConnectivityMonitor.this) {
                        List<BrowserConnectivityObserver> registered = observers.get(action);
                        current = registered == null ? null : new ArrayList<BrowserConnectivityObserver>(registered);
                    }
                    for (int i = 0; current != null && i < current.size(); i++) {
                        current.get(i).onReceive(context, intent);
                    }
                }
            };
            receivers.put(action, receiver);
            BaseManager.getContext().registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_EXPORTED);
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public synchronized void removeObserver(String action, BrowserConnectivityObserver observer) {
        List<BrowserConnectivityObserver> list = observers.get(action);
        if (list != null && list.remove(observer) && list.isEmpty()) {
            observers.remove(action);
            BaseManager.getContext().unregisterReceiver(receivers.remove(action));
        }
    }
}

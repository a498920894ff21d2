/*
 * Tells its observers each connectivity change: the broadcast's action, the active network's type
 * (ConnectivityManager.TYPE_*, -1 when none is connected) and its subtype. The engine's network
 * state (BrowserEngine.setDownloadTask) follows each change too. The broadcasts come through
 * BrowserConnectivityMonitor while there are observers.
 */
package com.drarivik.media;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.monitor.BrowserConnectivityMonitor;
import com.drarivik.download.NetworkState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One instance for the process; it listens for broadcasts only while it has at least one observer.
 */
public class NetworkStateHandler {
    public interface INetworkChangedObserver {
        void onNetworkStateChanged(String action, int networkType, int extra);
    }

    static final String ACTION = ConnectivityManager.CONNECTIVITY_ACTION;
    private static final NetworkStateHandler INSTANCE = new NetworkStateHandler();
    private final List<INetworkChangedObserver> observers = new CopyOnWriteArrayList<INetworkChangedObserver>();
    private final BrowserConnectivityMonitor.BrowserConnectivityObserver receiver =
            new BrowserConnectivityMonitor.BrowserConnectivityObserver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    notifyChanged(context, intent.getAction());
                }
            };

    public static NetworkStateHandler getInstance() {
        return INSTANCE;
    }

    /**
     * The receiver is registered when the first observer arrives, and an observer added twice is
     * kept once. synchronized keeps the empty check and the add atomic with removeObserver.
     */
    public synchronized void addObserver(INetworkChangedObserver observer) {
        if (observers.isEmpty()) {
            BrowserConnectivityMonitor.getInstance().addObserver(ACTION, receiver);
        }
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(INetworkChangedObserver observer) {
        // Unregisters only when a listed observer was removed and none are left, so removing an
        // unknown observer never drops the receiver.
        if (observers.remove(observer) && observers.isEmpty()) {
            BrowserConnectivityMonitor.getInstance().removeObserver(ACTION, receiver);
        }
    }

    void notifyChanged(Context context, String action) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but isn't connected gives type -1 yet keeps its subtype; no
        // network at all gives -1 for both.
        int type = info == null || !info.isConnected() ? -1 : info.getType();
        int extra = info == null ? -1 : info.getSubtype();
        // NetworkState.of reads the connection again on its own, so the engine gets the mapped
        // state before any observer hears of the change.
        BrowserEngine.getInstance().setDownloadTask(NetworkState.of(context));
        // Observers run on the receiver's thread in the order they were added, and the
        // copy-on-write list lets one remove itself during this loop.
        for (INetworkChangedObserver observer : observers) {
            observer.onNetworkStateChanged(action, type, extra);
        }
    }
}

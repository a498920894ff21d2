/*
 * Keeps a count for each bubble kind and tells listeners of every change. setBubbleCount stores
 * the count under the lock but calls listeners outside it, on the caller's thread. Listeners get
 * only the new count, not its kind. A kind never set reads as 0.
 */
package com.drarivik.media;

import android.util.SparseIntArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The counts shown on the menu's bubbles by kind (2: subscription updates). */
public class BubbleManager {
    private final SparseIntArray counts = new SparseIntArray();
    /**
     * Copy-on-write, so listeners can be added or removed while a notification is running.
     */
    private final List<BubbleManager$BubbleStateListener> listeners = new CopyOnWriteArrayList<BubbleManager$BubbleStateListener>();

    public synchronized int getBubbleCount(int type) {
        return counts.get(type);
    }

    public void setBubbleCount(int type, int count) {
        synchronized (this) {
            counts.put(type, count);
        }
        for (BubbleManager$BubbleStateListener listener : listeners) {
            listener.onStateChanged(count);
        }
    }

    public void addListener(BubbleManager$BubbleStateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(BubbleManager$BubbleStateListener listener) {
        listeners.remove(listener);
    }
}

/*
 * The address bar's pass-through data (address cards handed on from the server); it takes requests
 * only while started and hands the last cards to the registered callbacks.
 */
package com.drarivik.browser.model.impl.manager;

import com.drarivik.browser.home.HomeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThroughDataManager {
    /** Told the address cards whenever they are refreshed. */
    public interface OnSuggestManagerCallBack {
        void showAddressCards(List<HomeItem> addressCards);
    }

    private boolean started;
    private final List<OnSuggestManagerCallBack> callbacks = new CopyOnWriteArrayList<OnSuggestManagerCallBack>();
    private final List<HomeItem> addressCards = new ArrayList<HomeItem>();

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void addCallback(OnSuggestManagerCallBack callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(OnSuggestManagerCallBack callback) {
        callbacks.remove(callback);
    }

    /** The current cards (a copy). */
    public List<HomeItem> getData() {
        synchronized (addressCards) {
            return new ArrayList<HomeItem>(addressCards);
        }
    }

        /** Hands the current cards to every callback; nothing while stopped. */
    public void refresh() {
        if (!started) {
            return;
        }
        List<HomeItem> cards;
        synchronized (addressCards) {
            cards = new ArrayList<HomeItem>(addressCards);
        }
        for (OnSuggestManagerCallBack callback : callbacks) {
            callback.showAddressCards(cards);
        }
    }
}

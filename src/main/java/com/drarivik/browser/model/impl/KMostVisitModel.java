/*
 * Keeps one shared instance that reads the eight most visited pages from history each time
 * getMostVisit is called, and holds a list of observers.
 */
package com.drarivik.browser.model.impl;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

/** The most-visited pages (from history) and the observers that show them. */
public class KMostVisitModel {
    /** Told the most-visited pages when they change. */
    public interface HistoryChangeObserver {
        void onHistoryChanged(Vector<HistoryEntry> mostVisit);
    }

    private static final KMostVisitModel instance = new KMostVisitModel();
    /**
     * A copy-on-write list lets observers be added or removed while another thread walks the list.
     */
    private final List<HistoryChangeObserver> observers = new CopyOnWriteArrayList<HistoryChangeObserver>();

    public static KMostVisitModel getInstance() {
        return instance;
    }

    public Vector<HistoryEntry> getMostVisit() {
        return HistoryQueryModel.queryMostVisited();
    }

    public void addObserver(HistoryChangeObserver observer) {
        // The contains check keeps each observer in the list only once.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(HistoryChangeObserver observer) {
        observers.remove(observer);
    }
}

/*
 * App-wide notifications: listeners register for a type and are told, on the thread that sends,
 * each notification of that type.
 */
package com.drarivik.browser.service;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Registered listeners are grouped by notification type, and each type keeps its own list.
 */
public class NotificationService implements NotificationListeners {
    private static NotificationService instance;
    /**
     * A type gets its list on the first addListener for it, and the list stays in the map even
     * after removals leave it empty.
     */
    private final Map<NotificationType, List<Listener>> listeners =
            new EnumMap<NotificationType, List<Listener>>(NotificationType.class);

    public static synchronized NotificationService getInstance() {
        if (instance == null) {
            instance = new NotificationService();
        }
        return instance;
    }

    public synchronized void addListener(NotificationType type, Listener listener) {
        List<Listener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<Listener>();
            listeners.put(type, list);
        }
        // Adding a listener that the list already holds (by equals) does nothing, so each listener
        // is told once per notification.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeListener(NotificationType type, Listener listener) {
        List<Listener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * The list is copied under the lock and the listeners are called outside it, so a listener may
     * add, remove or send during notify without holding the lock. A listener removed during a send
     * still gets that send's notification.
     */
    public void sendNotification(NotificationType type, Object key, Object value) {
        List<Listener> copy;
        synchronized (this) {
            List<Listener> list = listeners.get(type);
            // A type no one has ever registered for has no list, so the send ends here.
            if (list == null) {
                return;
            }
            copy = new ArrayList<Listener>(list);
        }
        for (Listener listener : copy) {
            listener.notify(type, key, value);
        }
    }
}

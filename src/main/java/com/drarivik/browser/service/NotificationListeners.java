/*
 * The listener type of NotificationService. NotificationService implements this interface, so
 * callers reach it as NotificationService.Listener, while the top-level NotificationService$Listener
 * extends it and stays the same type.
 */
package com.drarivik.browser.service;

public interface NotificationListeners {

    interface Listener {
        void notify(NotificationType type, Object key, Object value);
    }
}

/*
 * NotificationService.Listener under its binary name, for the files that implement it so.
 */
package com.drarivik.browser.service;

public interface NotificationService$Listener extends NotificationListeners.Listener {
}

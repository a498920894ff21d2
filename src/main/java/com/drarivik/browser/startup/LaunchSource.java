/*
 * Whether the app was launched normally or from a notification.
 */
package com.drarivik.browser.startup;

public enum LaunchSource {
	FromNormal, FromNotification;
}

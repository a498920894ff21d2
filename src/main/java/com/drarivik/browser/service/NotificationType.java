/*
 * What an app-wide notification is about (NotificationService).
 */
package com.drarivik.browser.service;

public enum NotificationType {
    TYPE_NIGHT_MODE,
    TYPE_HOME_REFRESH_COMPLETE,
    TYPE_CONTENT_TYPE,
    TYPE_KSACC_SYNC,
    TYPE_SET_CHANGE,
    TYPE_WEATHERBG_FINISH,
    TYPE_AD_GIFTBOX,
    CLOSE_AD_TIP
}

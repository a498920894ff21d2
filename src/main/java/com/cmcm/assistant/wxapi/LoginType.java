/*
 * Plain constants for the four login kinds, with no fields or methods.
 */
package com.cmcm.assistant.wxapi;

public enum LoginType {
    WECHAT_LOGIN,
    QQ_LOGIN,
    XIAOMI_LOGIN,
    PHONE_LOGIN
}

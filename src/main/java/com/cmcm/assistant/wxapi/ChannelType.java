/*
 * Two plain channel constants, NONE and WEIPIAO, with no fields or behaviour.
 */
package com.cmcm.assistant.wxapi;

public enum ChannelType {
    NONE,
    WEIPIAO
}

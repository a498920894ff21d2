/*
 * Connection kinds NetworkState reports, NETWORK_NONE when nothing is connected.
 */
package com.drarivik.download;

public enum NetworkType {
    NETWORK_WIFI, NETWORK_ETHERNET, NETWORK_MOBILE, NETWORK_NONE
}

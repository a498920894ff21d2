package com.drarivik.download;

/** The generation of a mobile connection (the constants keep the callers' spelling). */
public enum MobileNetworkType {
    MOIBLE_2G, MOIBLE_3G, MOIBLE_4G, UNKNOWN
}

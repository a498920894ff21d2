package com.drarivik.download;

/** The connection as AppEnvUtils reads it; {@link NetworkState} is the one that holds it. */
public interface NetworkStateInfo {
    NetworkType getConnectionType();

    MobileNetworkType getMobileType();
}

package com.cmcm.adware;

/**
 * The same device facts as {@link DeviceInfo} (getApiLevel) under the name its caller uses.
 */
public class SdkInfo extends DeviceInfo {
}

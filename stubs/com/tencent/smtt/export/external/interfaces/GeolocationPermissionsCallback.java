/* Stand-in for the Tencent X5 SDK (a renderer that can't be had): answers a page's request for the location. */
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}

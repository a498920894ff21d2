/* Stand-in for the Tencent X5 SDK (a renderer that can't be had): goes on with or cancels a load that met a certificate error. */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();
    void cancel();
}

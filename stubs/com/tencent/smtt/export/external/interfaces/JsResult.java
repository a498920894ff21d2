/* Stand-in for the Tencent X5 SDK (a renderer that can't be had): the page's alert/confirm waiting for its answer. */
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();
    void cancel();
}

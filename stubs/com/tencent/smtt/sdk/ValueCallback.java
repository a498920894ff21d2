/* Stand-in for the Tencent X5 SDK (a renderer that can't be had): a value handed back from the page. */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}

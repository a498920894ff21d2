/* Stand-in for the Tencent X5 SDK (a renderer that can't be had): a value handed back by the X5 core. */
package com.tencent.smtt.export.external.interfaces;

public interface IValueCallback<T> {
    void onReceiveValue(T value);
}

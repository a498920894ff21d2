/* Stand-in for the Tencent X5 SDK (a renderer that can't be had): told of X5 text selection (never called: no core here). */
package com.tencent.smtt.export.external.interfaces;

import android.os.Bundle;

public interface ISelectionInterface {
    void onSelectionOperation(String type, Bundle data, IValueCallback callback);
    void onJsCallbackRequest(String requestType, String requestData, Bundle extras, IValueCallback callback);
    void onJsCallbackUpdate(String updateType, String updateData, Bundle extras, boolean done);
}

/*
 * Callback that receives a changed row, its new value and optional sub-values.
 */
package com.drarivik.base.ui;

public interface KSwitchLinearView$OnKViewChangeListener {
    void onViewChanged(KLinearView view, Object data, boolean subValues[]);
}

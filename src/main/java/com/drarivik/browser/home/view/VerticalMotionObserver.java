/*
 * Callbacks for a view's vertical scroll position, finger release, and closetip.
 */
package com.drarivik.browser.home.view;

import android.view.View;

public interface VerticalMotionObserver {
    public void onMove(int scrollY, View view);

    public void onActionUp(View view);
    
    public void closetip();
}

/*
 * Decides whether a fling counts as a vertical swipe, judged only by the two velocities passed in.
 */
package com.drarivik.browser.screen;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SmartExpandListFragment fragment;
    FlingGestureListener(SmartExpandListFragment fragment)
    {
        this.fragment=fragment;
    }

    /**
     * Example: velocityY -500 with velocityX 200 gives true; velocityY 250 gives false whatever
     * velocityX is.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // 当上下方向速度比较大，且水平方向几乎没有速度或小于上下方向速度时，才认为是上下方向的滑动
        return Math.abs(velocityY) > 300
                && (Math.abs(velocityX) < 1 || (Math.abs(velocityX) >= 1 && Math.abs(velocityY) > Math.abs(velocityX)));
    }

}

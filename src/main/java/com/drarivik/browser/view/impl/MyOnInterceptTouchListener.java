package com.drarivik.browser.view.impl;

import android.view.MotionEvent;

/** Asked by LinearLayoutCanInterceptTouch whether it takes a touch from its children. */
public interface MyOnInterceptTouchListener {
	boolean onInterceptTouchEvent(MotionEvent ev, boolean disallowIntercept);
}

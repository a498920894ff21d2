package com.drarivik.browser.view.impl;

import android.view.MotionEvent;

/** Told of a touch the layout could take from its children. */
interface LinearLayoutCanInterceptTouch$IonInterceptTouch {
	boolean onInterceptTouch(MotionEvent ev);
}

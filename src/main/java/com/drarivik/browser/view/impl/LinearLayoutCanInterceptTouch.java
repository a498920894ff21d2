/*
 * A LinearLayout that asks a MyOnInterceptTouchListener, on every intercept check, whether to take
 * the gesture from its children, passing along whether a child has asked not to be intercepted.
 */
package com.drarivik.browser.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/** A LinearLayout whose listener may take touches from its children. */
public class LinearLayoutCanInterceptTouch extends LinearLayout {
	private MyOnInterceptTouchListener interceptTouchLis;
	private boolean disallowIntercept;

	public LinearLayoutCanInterceptTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterceptTouchLis(MyOnInterceptTouchListener listener) {
		interceptTouchLis = listener;
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallow) {
		// Kept so the listener can honour a child's request, for example a scrolling child.
		disallowIntercept = disallow;
		super.requestDisallowInterceptTouchEvent(disallow);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// ViewGroup clears a child's request at the start of each gesture, so the copy is
			// reset on ACTION_DOWN too.
			disallowIntercept = false;
		}
		// Returning true takes the gesture: the children get ACTION_CANCEL and later events go to
		// this layout.
		if (interceptTouchLis != null && interceptTouchLis.onInterceptTouchEvent(ev, disallowIntercept)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}
}

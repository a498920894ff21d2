/*
 * A RelativeLayout that also hands every touch event of a gesture to a second touch listener
 * (the pop-up toast's fling and tap handling), whatever its children do with the event.
 */
package com.drarivik.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CustomizeRelativeLayout extends RelativeLayout {
	private OnTouchListener onTouch2Listener;

	public CustomizeRelativeLayout(Context context) {
		super(context);
	}

	public CustomizeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouch2Listener(OnTouchListener listener) {
		onTouch2Listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled = super.dispatchTouchEvent(event);
		if (onTouch2Listener == null)
			return handled;
		// Claims the gesture so that the listener sees its moves and the release too.
		onTouch2Listener.onTouch(this, event);
		return true;
	}
}

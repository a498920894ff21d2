package com.drarivik.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The browser window's root frame; screens are added to and removed from it. */
public class KRootView extends FrameLayout {
	public KRootView(Context context) {
		super(context);
	}

	public KRootView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

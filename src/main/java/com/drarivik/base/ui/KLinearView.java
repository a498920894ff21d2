package com.drarivik.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A horizontal settings row; KSwitchLinearView adds its switch to it. */
public class KLinearView extends LinearLayout {
	public KLinearView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

package com.drarivik.base.ui;

import android.graphics.drawable.ColorDrawable;

/**
 * A one-pixel divider of one colour for LinearLayout.setDividerDrawable, which sizes dividers by
 * their intrinsic size (a plain ColorDrawable has none, so it would not show).
 */
public class DividerDrawable extends ColorDrawable {
	public DividerDrawable(int color) {
		super(color);
	}

	@Override
	public int getIntrinsicWidth() {
		return 1;
	}

	@Override
	public int getIntrinsicHeight() {
		return 1;
	}
}

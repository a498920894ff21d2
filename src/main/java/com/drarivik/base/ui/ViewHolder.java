package com.drarivik.base.ui;

import android.widget.CheckedTextView;
import android.widget.LinearLayout;

/** The views of one SmartDialogAdapter row, kept in the row's tag. */
class ViewHolder {
	final SmartDialogAdapter adapter;
	LinearLayout container;
	CheckedTextView checkedText;

	ViewHolder(SmartDialogAdapter adapter) {
		this.adapter = adapter;
	}
}

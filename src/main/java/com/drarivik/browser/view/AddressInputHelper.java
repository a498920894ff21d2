package com.drarivik.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of quick keys over the keyboard that type address parts into the input at the cursor.
 * Mode 2 (empty input) offers the address starts, modes 0 and 1 (text typed) the address parts.
 */
public class AddressInputHelper extends LinearLayout implements View.OnClickListener {
	private static final String[] START_KEYS = {"www.", "m.", "http://", "wap."};
	private static final String[] PART_KEYS = {".", "/", ".com", ".cn", ".net"};
	private EditText target;
	private int mode = -1;

	public AddressInputHelper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTargetEditText(EditText editText) {
		target = editText;
	}

	public void setMode(int mode) {
		if (this.mode != mode) {
			refresh(mode);
		}
	}

	public void refresh(int mode) {
		this.mode = mode;
		removeAllViews();
		for (String key : mode == 2 ? START_KEYS : PART_KEYS) {
			TextView button = new TextView(getContext());
			button.setText(key);
			button.setPadding(24, 12, 24, 12);
			button.setOnClickListener(this);
			addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	@Override
	public void onClick(View view) {
		if (target != null) {
			int start = Math.max(0, target.getSelectionStart());
			int end = Math.max(0, target.getSelectionEnd());
			target.getText().replace(Math.min(start, end), Math.max(start, end),
					((TextView) view).getText());
		}
	}
}

package com.drarivik.base.ui;

import android.content.Context;
import android.view.View;

import com.cmcm.assistant.R;

/**
 * An on/off switch drawn by its background, which follows the activated state. It takes no taps
 * itself: the row that holds it flips it, so a tap anywhere on the row counts.
 */
public class KSwitchButton extends View {
	private boolean checked;
	private KSwitchButton$OnKSwitchChangedListener listener;

	public KSwitchButton(Context context) {
		super(context);
		setBackgroundResource(R.drawable.base_ui_switch);
	}

	/** The listener hears of the change only when notify is set. */
	public void setChecked(boolean checked, boolean notify) {
		this.checked = checked;
		setActivated(checked);
		if (notify && listener != null) {
			listener.onKSwitchChanged(checked);
		}
	}

	public boolean isChecked() {
		return checked;
	}

	public void setOnKSwitchChangedListener(KSwitchButton$OnKSwitchChangedListener listener) {
		this.listener = listener;
	}
}

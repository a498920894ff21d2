package com.drarivik.base.ui;

/**
 * One callback for all of a SmartDialog's outcomes: a button (0 confirm, 1 cancel) with the
 * check states, the confirmed text of an edit dialog, or a cancel.
 */
public interface SmartDialogCallback {
	void onButtonClicked(int which, boolean[] checkedStates);

	void onTextConfirmed(String text);

	void onCancel();
}

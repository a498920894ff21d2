/*
 * The listener types of SmartDialog. SmartDialog implements this interface, so callers reach them
 * as SmartDialog.KSmartDialogListener and so on, while the existing top-level
 * SmartDialog$KSmartDialogListener files extend them and stay the same types.
 */
package com.drarivik.base.ui;

public interface SmartDialogListeners {

	interface KSmartDialogListener {
		void onDialogClosed(int which, boolean[] subButtons);
	}

	/** A KSmartDialogListener that only wants the index of the button that closed the dialog. */
	interface DialogListener extends KSmartDialogListener {
		void onButtonClick(int which);

		@Override
		default void onDialogClosed(int which, boolean[] subButtons) {
			onButtonClick(which);
		}
	}

	interface KSmartDialogItemSelectedListener {
		void onItemSelected(int which);
	}

	interface ConfirmDialogListener {
		void onConfirm(int which, String firstText, String secondText);
	}

	interface OnTextSetListener {
		void onTextSet(String name);
	}

	interface KSmartDataPickerDialogListener {
		void onDateSet(int year, int month, int dayOfMonth);
	}

	interface KSmartSelectPhotoDialogListener {
		void onCameraPick();

		void onGalleryPick();
	}

	interface KSmartGiveUpModifyUserInfoDialogListener {
		void onGiveUp();

		void onContinueEdit();
	}

	interface OnBrightnessAdjustSlidListener {
		void onBrightnessChanged(int brightness);

		void onCancel(int selectedIndex);

		void onConfirm(int brightness, boolean remember);
	}
}

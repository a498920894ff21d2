/*
 * Receives the confirm choice and the two entered strings.
 */
package com.drarivik.base.ui;

public interface SmartDialog$ConfirmDialogListener extends SmartDialogListeners.ConfirmDialogListener {
	public void onConfirm(int which, String firstText, String secondText);
}

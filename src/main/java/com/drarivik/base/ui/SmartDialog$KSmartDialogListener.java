/*
 * Told when the dialog closes, with the choice and optional sub-button states.
 */
package com.drarivik.base.ui;

public interface SmartDialog$KSmartDialogListener extends SmartDialogListeners.KSmartDialogListener {

	public void onDialogClosed(int which, boolean[] subButtons);

}

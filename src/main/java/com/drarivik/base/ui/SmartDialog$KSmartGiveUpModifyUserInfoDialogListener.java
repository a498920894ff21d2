/*
 * Receives the user's choice between giving up and continuing to edit.
 */
package com.drarivik.base.ui;

public interface SmartDialog$KSmartGiveUpModifyUserInfoDialogListener extends SmartDialogListeners.KSmartGiveUpModifyUserInfoDialogListener {

	public void onGiveUp ();

	public void onContinueEdit();

}

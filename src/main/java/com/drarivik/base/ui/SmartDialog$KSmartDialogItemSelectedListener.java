/*
 * Receives the index of the item the user selected.
 */
package com.drarivik.base.ui;

public interface SmartDialog$KSmartDialogItemSelectedListener extends SmartDialogListeners.KSmartDialogItemSelectedListener {
	public void onItemSelected(int which);
}

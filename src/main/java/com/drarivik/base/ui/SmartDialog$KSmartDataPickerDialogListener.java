/*
 * Receives a picked date; the shown caller passes the month as 1 to 12.
 */
package com.drarivik.base.ui;

public interface SmartDialog$KSmartDataPickerDialogListener extends SmartDialogListeners.KSmartDataPickerDialogListener {

	void onDateSet(final int year, final int month, final int dayOfMonth);
}

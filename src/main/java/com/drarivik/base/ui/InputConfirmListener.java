/*
 * Confirm handler: it closes the dialog, then passes the text of both edit fields to
 * confirmListener with which set to 0; confirmListener must be set.
 */
package com.drarivik.base.ui;

import android.view.View;

class InputConfirmListener implements View.OnClickListener{

	final SmartDialog dialog;
	
		InputConfirmListener(SmartDialog dialog){
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			dialog.dismissSelf();
			String firstText = dialog.firstEditText.getText().toString();
			String secondText = dialog.secondEditText.getText().toString();
			if (firstText != null && secondText != null) {
				dialog.confirmListener.onConfirm(0,
						firstText, secondText);
			}
		}
	}

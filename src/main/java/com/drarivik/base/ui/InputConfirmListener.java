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
			String s1 = dialog.firstEditText.getText().toString();
			String s2 = dialog.secondEditText.getText().toString();
			if (s1 != null && s2 != null) {
				dialog.confirmListener.onConfirm(0,
						s1, s2);
			}
		}
	}

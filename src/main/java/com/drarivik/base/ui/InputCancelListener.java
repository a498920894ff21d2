/*
 * Click handler that closes the dialog through dismissSelf without notifying any listener.
 */
package com.drarivik.base.ui;

import android.view.View;

class InputCancelListener implements View.OnClickListener{

	final SmartDialog dialog;
	
		InputCancelListener(SmartDialog dialog){
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			dialog.dismissSelf();
		}
	}

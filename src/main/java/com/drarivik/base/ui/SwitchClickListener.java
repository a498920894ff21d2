/*
 * Click handler that closes the dialog through dismiss, with no listener notified.
 */
package com.drarivik.base.ui;

import android.view.View;

class SwitchClickListener implements View.OnClickListener{

	final SmartDialog dialog;
	
		SwitchClickListener(SmartDialog dialog){
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}

/*
 * Click handler that only closes the dialog, with no listener notified.
 */
package com.drarivik.base.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener{

	final SmartDialog dialog;
	
		CancelClickListener(SmartDialog dialog){
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}

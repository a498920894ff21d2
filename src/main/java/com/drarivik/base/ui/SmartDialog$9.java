/*
 * Click handler that closes the dialog through dismiss, with no listener notified.
 */
package com.drarivik.base.ui;

import android.view.View;

class SmartDialog$9 implements View.OnClickListener{

	final SmartDialog dialog;
	
		SmartDialog$9(SmartDialog dialog){
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}

/*
 * Click handler that only closes the dialog, with no listener notified.
 */
package com.drarivik.base.ui;

import android.view.View;

class SmartDialog$17 implements View.OnClickListener{

	final SmartDialog dialog;
	
		SmartDialog$17(SmartDialog dialog){
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}

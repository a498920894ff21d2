/*
 * Close handler: it reports which as 0, with no sub-button states, to dialogListener, which must
 * be set, and then closes the dialog.
 */
package com.drarivik.base.ui;

import android.view.View;

class SmartDialog$6 implements View.OnClickListener{

	final SmartDialog dialog;
	
		SmartDialog$6(SmartDialog dialog){
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			dialog.dialogListener.onDialogClosed(0, null);
			dialog.dismissSelf();
		}
	}

/*
 * Close handler: it reports which as 0, with no sub-button states, to dialogListener, which must
 * be set, and then closes the dialog.
 */
package com.drarivik.base.ui;

import android.view.View;

class SingleClickListener implements View.OnClickListener{

	final SmartDialog dialog;
	
		SingleClickListener(SmartDialog dialog){
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			dialog.dialogListener.onDialogClosed(0, null);
			dialog.dismissSelf();
		}
	}

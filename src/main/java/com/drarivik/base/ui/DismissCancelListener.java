/*
 * Cancel listener that forwards a dialog cancel to the dialog's callback and does nothing when no
 * callback is set.
 */
package com.drarivik.base.ui;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnCancelListener {

	final SmartDialog dialog;
	
		DismissCancelListener(SmartDialog dialog){
			this.dialog = dialog;
		}
		
		@Override
		public void onCancel(DialogInterface dialogInterface) {
			if(dialog.callback!=null){
				dialog.callback.onCancel();
			}
		}
	}

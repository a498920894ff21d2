/*
 * Cancel listener that forwards a dialog cancel to the dialog's callback and does nothing when no
 * callback is set.
 */
package com.drarivik.base.ui;

import android.content.DialogInterface;

class SmartDialog$1 implements DialogInterface.OnCancelListener {

	final SmartDialog dialog;
	
		SmartDialog$1(SmartDialog dialog){
			this.dialog = dialog;
		}
		
		@Override
		public void onCancel(DialogInterface dialogInterface) {
			if(dialog.callback!=null){
				dialog.callback.onCancel();
			}
		}
	}

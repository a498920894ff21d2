/*
 * Continue-editing handler: it notifies the give-up listener, if one is set, and always closes the
 * dialog.
 */
package com.drarivik.base.ui;

import android.view.View;

class PrimaryClickListener implements View.OnClickListener{

	final SmartDialog dialog;
	
		PrimaryClickListener(SmartDialog dialog){
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			if(dialog.giveUpListener!=null){
				dialog.giveUpListener.onContinueEdit();
			}
			dialog.dismiss();
		}
	}

/*
 * Continue-editing handler: it notifies the give-up listener, if one is set, and always closes the
 * dialog.
 */
package com.drarivik.base.ui;

import android.view.View;

class SmartDialog$15 implements View.OnClickListener{

	final SmartDialog dialog;
	
		SmartDialog$15(SmartDialog dialog){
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

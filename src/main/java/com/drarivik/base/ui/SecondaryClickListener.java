/*
 * Give-up handler: it notifies the give-up listener, if one is set, and always closes the dialog.
 */
package com.drarivik.base.ui;

import android.view.View;

class SecondaryClickListener implements View.OnClickListener{

	final SmartDialog dialog;
	
		SecondaryClickListener(SmartDialog dialog){
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			if(dialog.giveUpListener!=null){
				dialog.giveUpListener.onGiveUp();
			}
			dialog.dismiss();
		}
	}

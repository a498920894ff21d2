/*
 * Gallery button handler: it tells the photo listener, if one is set, then always closes the
 * dialog.
 */
package com.drarivik.base.ui;

import android.view.View;

class SmartDialog$14 implements View.OnClickListener{

	final SmartDialog dialog;
	
		SmartDialog$14(SmartDialog dialog){
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			if(dialog.selectPhotoListener!=null){
				dialog.selectPhotoListener.onGalleryPick();
			}
			dialog.dismiss();
		}
	}

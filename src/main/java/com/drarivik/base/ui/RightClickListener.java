/*
 * Gallery button handler: it tells the photo listener, if one is set, then always closes the
 * dialog.
 */
package com.drarivik.base.ui;

import android.view.View;

class RightClickListener implements View.OnClickListener{

	final SmartDialog dialog;
	
		RightClickListener(SmartDialog dialog){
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

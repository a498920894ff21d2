/*
 * Invisible helper view that closes the dialog when a configuration change brings an orientation
 * different from the one stored in dialog.orientation.
 */
package com.drarivik.base.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

class ListContainerView extends View{

	final SmartDialog dialog;
	
		ListContainerView(SmartDialog dialog, Context context){
			super(context);
			this.dialog = dialog;
		}
		
		@Override
		protected void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			if (newConfig.orientation != dialog.orientation) {
				dialog.dismiss();
			}
		}
	}

/*
 * Delayed back action that calls onBackPressed on the SmartActivity passed in as context.
 */
package com.drarivik.base.ui;

import android.content.Context;

class KTitle$1 implements Runnable {

	final KTitle title;
	final Context context;
	
		KTitle$1(KTitle title, Context context){
			this.title = title;
			this.context = context;
		}
		
		@Override
		public void run() {
			((SmartActivity) context).onBackPressed();
		}
	}

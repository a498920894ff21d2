/*
 * Delayed back action for a plain Activity: it finishes the activity, then applies the same
 * left-slide-in, right-slide-out pair that SmartActivity uses for back.
 */
package com.drarivik.base.ui;

import android.app.Activity;
import android.content.Context;

import com.cmcm.assistant.R;

class KTitle$2 implements Runnable {

	final KTitle title;
	final Context context;
	
		KTitle$2(KTitle title, Context context){
			this.title = title;
			this.context = context;
		}
		
		@Override
		public void run() {
			((Activity) context).finish();
			((Activity) context).overridePendingTransition(R.anim.left_slide_in, R.anim.right_slide_out);
		}
	}

/*
 * Runnable that widens the positive button's touch area through a TouchDelegate installed on the
 * given parent group.
 */
package com.drarivik.base.ui;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.ViewGroup;

class ViewPostRunnable implements Runnable{

	final SmartDialog dialog;
	final ViewGroup group;
	
		ViewPostRunnable(SmartDialog dialog, ViewGroup group){
			this.dialog = dialog;
			this.group = group;
		}
		
		@Override
		public void run() {
			Rect bounds = new Rect();
			dialog.positiveButton.getHitRect(bounds);
			// Each side grows by 45 pixels, so a hit rect of (100,200,180,240) becomes
			// (55,155,225,285).
			bounds.bottom += 45;
			bounds.top -= 45;
			bounds.left -= 45;
			bounds.right += 45;
			group.setTouchDelegate(new TouchDelegate(bounds,
					dialog.positiveButton));
		}
	}

/*
 * Deferred show that displays the dialog only for a system alert or while its Activity context is
 * not finishing; any exception from show is swallowed.
 */
package com.drarivik.base.ui;

import android.app.Activity;

class ShowRunnable implements Runnable{

	final SmartDialog dialog;
	
		ShowRunnable(SmartDialog dialog){
			this.dialog = dialog;
		}
		
		@Override
		public void run() {
			try {
				if (dialog.systemAlert
						|| (dialog.context != null && (dialog.context instanceof Activity) && !((Activity) dialog.context)
								.isFinishing())) {
					dialog.show();
				}
			} catch (Exception e) {
			}
		}
	}

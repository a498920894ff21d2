/*
 * Reports the picked date to the date listener and then closes the dialog; when no listener is
 * set, nothing happens.
 */
package com.drarivik.base.ui;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{

	final SmartDialog dialog;
	
		ConfirmClickListener(SmartDialog dialog){
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			if(dialog.dataPickerListener!=null){
				// Picker months start at 0, so March is read as 2 and sent as 3.
				dialog.dataPickerListener.onDateSet(dialog.datePicker.getYear(), dialog.datePicker.getMonth()+1, dialog.datePicker.getDayOfMonth());
				dialog.dismiss();
			}
		}
	}

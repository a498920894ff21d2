/*
 * Date-change listener that re-initialises the picker with the newly chosen date, keeps itself as
 * the listener, and logs the year, month and day; the logged month is the 0-based picker value.
 */
package com.drarivik.base.ui;

import android.widget.DatePicker;

import com.drarivik.base.utils.Logger;

class DateChangeListener implements DatePicker.OnDateChangedListener{

	final SmartDialog dialog;
	
		DateChangeListener(SmartDialog dialog){
			this.dialog = dialog;
		}
		
		@Override
		public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			dialog.datePicker.init(year, monthOfYear, dayOfMonth, this);
			Logger.debug("pickerDate", "year = " + year + " monthOfYear = " + monthOfYear + "dayOfMonth = " + dayOfMonth);
		}
	}

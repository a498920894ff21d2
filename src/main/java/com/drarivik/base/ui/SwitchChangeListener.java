/*
 * Switch-row listener that saves a Boolean switch state into BrowserSettings and closes the
 * dialog; any other data is ignored and the dialog stays open.
 */
package com.drarivik.base.ui;

import com.drarivik.browser.model.impl.BrowserSettings;

class SwitchChangeListener implements KSwitchLinearView$OnKViewChangeListener{

	final SmartDialog dialog;
	
		SwitchChangeListener(SmartDialog dialog){
			this.dialog = dialog;
		}
		
		@Override
		public void onViewChanged(KLinearView view, Object data, boolean[] subValues) {
			if(data instanceof Boolean){
				BrowserSettings.getInstance().setSwitchChecked(((Boolean)data).booleanValue());
				dialog.dismiss();
			}
		}
	}

/*
 * Runnable that sets the dialog's message text, so the change can be posted and applied later.
 */
package com.drarivik.base.ui;

class MessageUpdateRunnable implements Runnable{

	final SmartDialog dialog;
	final CharSequence message;
	
		MessageUpdateRunnable(SmartDialog dialog, CharSequence message){
			this.dialog = dialog;
			this.message = message;
		}
		
		@Override
		public void run() {
			dialog.messageText.setText(message);
		}
	}

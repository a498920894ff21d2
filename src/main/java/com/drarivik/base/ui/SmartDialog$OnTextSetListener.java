/*
 * Receives the text the user set.
 */
package com.drarivik.base.ui;

public interface SmartDialog$OnTextSetListener extends SmartDialogListeners.OnTextSetListener {
	public void onTextSet(String name);
}

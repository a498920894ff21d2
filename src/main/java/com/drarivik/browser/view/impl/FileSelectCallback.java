/*
 * A page's file chooser waiting for the picker's result: BrowserActivityController hands it the
 * result of request FileUtils.REQUEST_CHOOSE_FILE, and it gives the page the chosen file's Uri
 * (null when the user cancelled).
 */
package com.drarivik.browser.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;

public class FileSelectCallback {
	private final ValueCallback<Uri> callback;

	public FileSelectCallback(ValueCallback<Uri> callback) {
		this.callback = callback;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		callback.onReceiveValue(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
	}
}

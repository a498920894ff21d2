/*
 * Click listener for ad views other than the download button; onClick does nothing.
 */
package com.drarivik.browser.news;

import android.view.View;

public class NewsAdapterItemParser$BaseAd$AdNonDownButtonViewClickListener
		implements android.view.View.OnClickListener {
	@Override
	public void onClick(View v) {
	}
}

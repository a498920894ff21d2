/*
 * Opens one book's URL in the browser's main controller with the channel parameter added. It then
 * reports a module 1 click labelled with the title it was given, which NovelItem fills with the
 * book's source.
 */
package com.drarivik.browser.news.novel;

import android.view.View;

import com.drarivik.base.utils.ClickReporter;
import com.drarivik.browser.screen.BrowserActivity;

class NovelLinkClickListener
  implements View.OnClickListener
{
	private String url;
	private String title;

	public NovelLinkClickListener(String url, String title)
	{
		this.url = url;
		this.title = title;
	}

	@Override
	public void onClick(View view)
	{
	   // Stored back, so later clicks reuse the URL that already carries the parameter.
	   this.url =  NovelFeedHelper.appendChannelParam(this.url);
	   BrowserActivity.getInstance().getMainController().loadUrl(this.url);

	   ClickReporter.onClick(false, "lbandroid_news_novel_click", new String[] { "module", "1", "lanmu", this.title });
	}
}

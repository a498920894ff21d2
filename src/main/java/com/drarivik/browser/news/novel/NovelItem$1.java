/*
 * Click handler for the card's more control. It opens a fixed page in the browser's main
 * controller and reports a module 3 click, labelled with a string resource.
 */
package com.drarivik.browser.news.novel;

import com.cmcm.assistant.R;

import android.view.View;

import com.drarivik.base.utils.ClickReporter;
import com.drarivik.browser.screen.BrowserActivity;

class NovelItem$1
  implements View.OnClickListener
{
  final NovelItem item;
	
   NovelItem$1(NovelItem novelItem)
  {
	   this.item = novelItem;
  }

  @Override
  public void onClick(View view)
  {
    BrowserActivity.getInstance().getMainController().loadUrl("http://pin.qq.com/lb/index.html?g_f=100019");
    ClickReporter.onClick(false, "lbandroid_news_novel_click", new String[] { "module", "3", "lanmu", this.item.context.getResources().getString(R.string.novel_more) });
  }
}

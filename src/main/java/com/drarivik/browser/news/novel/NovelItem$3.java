/*
 * Click handler for the refresh control. It passes the item's stored holder, not one from the
 * clicked view, to startRefreshAnimation.
 */
package com.drarivik.browser.news.novel;

import android.view.View;

class NovelItem$3
  implements View.OnClickListener
{
  final NovelItem item;

   NovelItem$3(NovelItem novelItem)
  {
     this.item = novelItem;
  }

  @Override
  public void onClick(View view)
  {
	  NovelItem mItem = this.item;
	  mItem.startRefreshAnimation(view, mItem.holder);

  }
}

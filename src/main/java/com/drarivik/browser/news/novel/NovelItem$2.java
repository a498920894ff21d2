/*
 * Click handler for the card's close control that just calls closeCard on its item.
 */
package com.drarivik.browser.news.novel;

import android.view.View;

class NovelItem$2
  implements View.OnClickListener
{
  final NovelItem item;

   NovelItem$2(NovelItem novelItem)
  {
	   this.item = novelItem;
  }

  @Override
  public void onClick(View view)
  {
	  NovelItem mItem = this.item;
	  mItem.closeCard();
  }
}

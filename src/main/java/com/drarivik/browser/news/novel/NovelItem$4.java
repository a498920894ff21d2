/*
 * Listens to the refresh spin started by startRefreshAnimation. When the spin ends, the group
 * rotates to its next four books, fillBooks refills and themes the card, a module 2 click is
 * reported, and refreshReady is set again. onAnimationCancel only sets refreshReady again and
 * leaves the books unchanged.
 */
package com.drarivik.browser.news.novel;

import android.animation.Animator;

import com.drarivik.base.utils.ClickReporter;
import com.drarivik.browser.news.NewsViewHolder;

class NovelItem$4
  implements Animator.AnimatorListener
{
  final NovelItem item;
  final NewsViewHolder holder;

  NovelItem$4(NovelItem novelItem, NewsViewHolder holder)
  {
	this.item = novelItem;
	this.holder = holder;
  }

  @Override
  public void onAnimationCancel(Animator animation)
  {
    NovelItem mItem = this.item;
    mItem.refreshReady = true;
  }

  @Override
  public void onAnimationEnd(Animator animation)
  {
    this.item.books = this.item.group.pickBooks(true);
    this.item.fillBooks(this.item.rootView, holder);
    ClickReporter.onClick(false, "lbandroid_news_novel_click", new String[] { "module", "2", "lanmu", this.item.context.getResources().getString(2131362621) });
    this.item.refreshReady = true;
  }

  @Override
  public void onAnimationRepeat(Animator animation)
  {
  }

  @Override
  public void onAnimationStart(Animator animation)
  {
  }
}

/*
 * Posted from onEmpty of the related-news callback; calls the owner's showError with 504.
 */
package com.drarivik.smallplayer;

class NewsDetailPlayer$7$3
  implements Runnable
{
  final NewsDetailPlayer$7 parent;

  NewsDetailPlayer$7$3(NewsDetailPlayer$7 parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void run()
  {
    this.parent.owner.showError(504);
  }
}

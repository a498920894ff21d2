/*
 * Posted when related news comes back null or empty; calls showError with 504.
 */
package com.drarivik.smallplayer;

class NewsDetailPlayer$7$2
  implements Runnable
{
  final NewsDetailPlayer$7 parent;

  NewsDetailPlayer$7$2(NewsDetailPlayer$7 parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void run()
  {
    this.parent.owner.showError(504);
  }
}

/*
 * Posted after related news loads successfully; calls the owner's showError with 502.
 */
package com.drarivik.smallplayer;

class NewsDetailPlayer$7$1
  implements Runnable
{
  final NewsDetailPlayer$7 parent;

  NewsDetailPlayer$7$1(NewsDetailPlayer$7 parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void run()
  {
    this.parent.owner.showError(502);
  }
}

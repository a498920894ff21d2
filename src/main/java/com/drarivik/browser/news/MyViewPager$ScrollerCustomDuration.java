/*
 * Scroller that multiplies each requested scroll duration by a factor, 1.0 by default, so
 * durations start unchanged.
 */
package com.drarivik.browser.news;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class MyViewPager$ScrollerCustomDuration
  extends Scroller
{
  final MyViewPager viewPager;
  private double durationFactor = 1.0D;
  
  public MyViewPager$ScrollerCustomDuration(MyViewPager pager, Context context, Interpolator interpolator)
  {
    super(context, interpolator);
    this.viewPager = pager;
  }
  
  public void setDurationFactor(double factor)
  {
    this.durationFactor = factor;
  }
  
  public void startScroll(int startX, int startY, int dx, int dy, int duration)
  {
    // The product is truncated to int: 333 ms at factor 0.5 gives 166 ms. Only this five-argument
    // overload is scaled.
    super.startScroll(startX, startY, dx, dy, (int)(duration * this.durationFactor));
  }
}

/*
 * ViewPager that forwards configuration changes to an optional listener and whose page-scroll
 * animation speed can be scaled. At construction it reaches ViewPager's private mScroller and
 * sInterpolator fields by reflection. It then swaps in a ScrollerCustomDuration built with the
 * same interpolator, which setScrollDurationFactor later adjusts.
 */
package com.drarivik.browser.news;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;


import java.lang.reflect.Field;

public class MyViewPager
  extends ViewPager
{
  /**
   * Optional; while it is null, configuration changes are handled only by the superclass.
   */
  private MyViewPager$OnConfigurationChangedListener mOnConfigurationChangedListener;
  private MyViewPager$ScrollerCustomDuration mScroller = null;
  
  public MyViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    postInitViewPager();
  }
  
  public void setOnConfigurationChangedListener(MyViewPager$OnConfigurationChangedListener listener)
  {
    this.mOnConfigurationChangedListener = listener;
  }
  
  protected void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    if (this.mOnConfigurationChangedListener != null) {
      this.mOnConfigurationChangedListener.onConfigurationChanged(newConfig);
    }
  }
  
  // Replaces ViewPager's private scroller with one whose duration can be scaled.
  private void postInitViewPager()
  {
    try
    {
      // Both fields are looked up before anything is replaced, so a missing name leaves the
      // original scroller in place.
      Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
      scrollerField.setAccessible(true);
      Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
      interpolatorField.setAccessible(true);
      // Reusing the static interpolator keeps the stock easing; only the duration changes.
      this.mScroller = new MyViewPager$ScrollerCustomDuration(this, getContext(), (Interpolator)interpolatorField.get(null));
      scrollerField.set(this, this.mScroller);
      return;
    }
    catch (Exception e) {}
  }
  
  /**
   * For example, 2.0 doubles the duration of every page-scroll animation.
   */
  public void setScrollDurationFactor(double factor)
  {
    this.mScroller.setDurationFactor(factor);
  }
}

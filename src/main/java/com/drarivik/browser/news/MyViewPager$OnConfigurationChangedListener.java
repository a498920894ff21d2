/*
 * Callback that MyViewPager invokes after its own configuration-change handling.
 */
package com.drarivik.browser.news;

import android.content.res.Configuration;

public abstract interface MyViewPager$OnConfigurationChangedListener
{
  public abstract void onConfigurationChanged(Configuration newConfig);
}

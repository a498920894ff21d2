/*
 * Grid view that measures itself to the full height of its content rather than to the height its
 * parent offers.
 */
package com.drarivik.browser.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MoreNewsTypeGridView
  extends GridView
{
  public MoreNewsTypeGridView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Measure with the largest possible height so every row is laid out.
    int i = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, Integer.MIN_VALUE);
    // Integer.MIN_VALUE is the AT_MOST mode bit, and shifting right by 2 keeps the size within the
    // 30 bits a spec can hold; the width spec passes through unchanged.
    super.onMeasure(widthMeasureSpec, i);
  }
}

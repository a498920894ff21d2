/*
 * A row of dot images that shows which page of a pager is selected. The constructors build a
 * horizontal LinearLayout inside the frame. setRange fills it with one unselected dot per page,
 * and setSel then swaps backgrounds so exactly one dot shows as selected. Call setRange first,
 * because setSel ignores any index that is not below the current dot count.
 */
package com.drarivik.browser.news.novel;

import com.cmcm.assistant.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarivik.base.utils.DensityUtils;

public class ImageViewPagerIndicator extends FrameLayout
{
  private LinearLayout container;
  private Context context;
  private int firstDrawableId = R.drawable.grid_dot_night_selected;
  private int secondDrawableId = R.drawable.grid_dot_night;
  private int selectedDrawableId = 2130838172;
  private int selectedIndex = 0;
  private int unselectedDrawableId = 2130838171;

  public ImageViewPagerIndicator(Context context)
  {
    this(context, null);
  }

  public ImageViewPagerIndicator(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public ImageViewPagerIndicator(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.context = context;
    initViews();
  }

  private void initViews()
  {
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = 17;
    this.container = new LinearLayout(this.context);
    this.container.setOrientation(0);
    addView(this.container, layoutParams);
  }

  public void setRange(int count)
  {
    // Old dots are dropped, so a repeat call rebuilds the row with every dot unselected;
    // selectedIndex is left as it was and must be applied again through setSel.
    this.container.removeAllViews();
    int i = 0;
    
    while (i < count)
    {
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      // Each dot gets an 8dp top margin and an 8dp gap on its right.
      layoutParams.setMargins(0, DensityUtils.dpToPx(8.0F), DensityUtils.dpToPx(8.0F), 0);
      ImageView dot = new ImageView(this.context);
      dot.setBackgroundResource(this.unselectedDrawableId);
      this.container.addView(dot, layoutParams);
      i += 1;
    }
  }

  public void setSel(int index)
  {
    int i = this.container.getChildCount();
    
    // With three dots, setSel(3) changes nothing, while setSel(1) highlights dot 1 and resets dots
    // 0 and 2.
    if (index >= i)
    {
      return;
    }
    
    this.selectedIndex = index;
    int j = 0;
    
    while (j < i)
    {
        ImageView imageView = (ImageView) this.container.getChildAt(j);
        if (this.selectedIndex == j)
          imageView.setBackgroundResource(this.selectedDrawableId);
        else
          imageView.setBackgroundResource(this.unselectedDrawableId);
        j ++;
    }
  }
}

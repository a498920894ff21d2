/*
 * Draws a single bar under the tab row of a TabPageIndicator, placed from the measured widths of
 * that row's children. Callers store a tab index and a fractional offset through
 * setCurrentPosition, setOffset or setOffsetOnPageSelected, and each call to onDraw then
 * recomputes the bar's edges from the live tab layout.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.DeviceProfile;

public class TabPageScrollableLine extends View {

  /**
   * linePadding and lineInset trim the bar's left edge, and lineInset also trims its right edge,
   * so the bar is narrower than the tab it sits under.
   */
  private static final int linePadding = DeviceProfile.dpToPx(2);
  private static final int lineInset = DeviceProfile.dpToPx(10.5f);
  private int currentPosition;
  private float positionOffset;
  private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * When true, the bar takes its width from the tab after currentPosition instead of the current
   * one.
   */
  private boolean offsetOnPageSelected = false;
  private float tabWidth;
  private TabPageIndicator indicator;

  public TabPageScrollableLine(Context context, TabPageIndicator pageIndicator) {
    super(context);
    linePaint.setColor(context.getResources().getColor(R.color.tag_vg_indicator_line_color));
    tabWidth = 0f;
    indicator = pageIndicator;
  }

  public void setCurrentPosition(int position) {
    currentPosition = position;
    positionOffset = 0;
  }
  
  public int getCurrentPosition(){
	  return currentPosition;
	  
  }
  public void setTabWidth(float tabWidth){
	  this.tabWidth = tabWidth;
  }

  /**
   * A zero offset is ignored, so the position and flag stay as previously set.
   */
  public void setOffset(int position, float positionOffset,boolean drawCenter) {
    if (positionOffset != 0.0f){
        setOffsetOnPageSelected(position, positionOffset,drawCenter);
      }
  }

  public void setOffsetOnPageSelected(int position, float positionOffset, boolean offsetOnPageSelected) {
    this.currentPosition = position;
    this.positionOffset = positionOffset;
    this.offsetOnPageSelected = offsetOnPageSelected;
    invalidate();
  }

  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    TabPageIndicator.TabLinearLayout tabLayout = indicator.getTabLayout();
    if (tabLayout != null && tabLayout.getChildCount() > 0){ 
      // A position past the last tab, for example after the tab count shrinks, falls back to tab 0
      // with no offset.
      if (currentPosition >= tabLayout.getChildCount()) {
        currentPosition = 0;
        positionOffset = 0;
        offsetOnPageSelected = false;
      }
      
      View currentView = tabLayout.getChildAt(currentPosition);
      if(currentView != null) {
    	  // Start of the bar's slot: the sum of all earlier tab widths plus a fraction of the
    	  // current one. With 100 px tabs, position 1 and offset 0.5 give f = 50 + 100 = 150.
    	  float f = currentView.getMeasuredWidth() * positionOffset;
    	  for( int i = 0; i < currentPosition; ++i ) {
    		  final View child = tabLayout.getChildAt(i);
    		  if(child != null)
    			  f += child.getMeasuredWidth();
    	  }
              
          // tabWidth set through setTabWidth is replaced here whenever the chosen tab exists.
          View nextView = tabLayout.getChildAt(offsetOnPageSelected ? currentPosition + 1 : currentPosition);
          if(nextView != null) {
	          tabWidth = nextView.getMeasuredWidth();
	          float f1 = f + linePadding;
	          
	          float f2 = f1 + lineInset;
	          // The right edge works out to f + tabWidth − lineInset. In the example, with
	          // linePadding 4 and lineInset 21, the bar spans 175 to 229.
	          float f3 = f2 + tabWidth - lineInset * 2 - linePadding;
	          canvas.drawRect(f2, getPaddingTop(), f3, getHeight() - getPaddingBottom(), linePaint);
          }
      }   
    }
  }

}

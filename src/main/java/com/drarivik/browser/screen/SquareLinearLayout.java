/*
 * A LinearLayout that measures itself as a square whose side is its resolved width.
 */
package com.drarivik.browser.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLinearLayout extends LinearLayout
{
    public SquareLinearLayout(Context context)
    {
        super(context);
    }
    public SquareLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Resolves the width from the parent's spec first. It then passes that width as an EXACTLY
     * spec for both dimensions, so a 300 px width lays the children out in 300 by 300.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        //为了使得 MATCH_PARENT 起作用，需要下面这条语句
        setMeasuredDimension(getDefaultSize(0,widthMeasureSpec), getDefaultSize(0,heightMeasureSpec));
        
        //当宽高 属性为 MATCH_PARENT 时，MeasureSpec.getSize(widthMeasureSpec) 将块的原始宽高，而不是填满父布局后的宽高。这就是为啥设置为MATCH_PARENT时无效了。 
        //保持 原先的宽度
        int lineladWidth = getMeasuredWidth();
        //而高度和宽度一样
        int lineladHeight = getMeasuredHeight();

       
        // The same exact spec is used for height, which is what makes the view square.
        int spec_width = MeasureSpec.makeMeasureSpec(lineladWidth,
                MeasureSpec.EXACTLY);

        super.onMeasure(spec_width, spec_width);
    }
}

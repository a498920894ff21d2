/*
 * Fills a grid, found by id once the layout XML is inflated, with six fixed-size image tiles. The
 * first tile shows a loading icon over its own background, and the other five show rounded colour
 * swatches. The constructor prepares the colour table and resources that onFinishInflate reads
 * later, so the grid children exist only after inflation finishes.
 */
package com.drarivik.browser.home.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.FileUtils3;

public class SetDefaultStep2Layout extends FrameLayout {

    /**
     * Number of tiles added; the colour table must be at least this long, since tiles 1 to 5 index
     * into it.
     */
    private final int ITEMS_NUM = 6;
    
    private Context mContext;
    private GridLayout mGridLayout;
    private Resources mRes;
    private int[] mItemColors;
    
    public SetDefaultStep2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ARGB colour per tile index; entry 0 is not read, because tile 0 uses drawables instead
        // of a swatch.
        mItemColors = new int[]{
                0xffffffff, 
                0xffcccccc, 
                0xffe5e5e5, 
                0xffe5e5e5, 
                0xffcccccc, 
                0xffd9d9d9};
        mContext = context;
        mRes = mContext.getResources();
    }
    
    @Override
    protected void onFinishInflate() {
        // The inflated children must contain a GridLayout with this id, otherwise the cast gives
        // null and addView below throws.
        mGridLayout = (GridLayout) findViewById(R.id.set_default_gridlayout);
        for (int i = 0; i < ITEMS_NUM; ++i) {
            ImageView child = new ImageView(mContext);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.height = mRes.getDimensionPixelSize(R.dimen.set_default_imageview_height);
            params.width = mRes.getDimensionPixelSize(R.dimen.set_default_imageview_width);
            child.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int padding = mRes.getDimensionPixelSize(R.dimen.set_default_imageview_padding);
            // Horizontal padding is twice the vertical one, e.g. a padding dimension of 4 px gives
            // 8 px left and right and 4 px top and bottom.
            child.setPadding(padding * 2 , padding, padding * 2, padding);
            params.setMargins(0, mRes.getDimensionPixelSize(R.dimen.set_default_imageview_margin_top), 0, 0);
            if (i == 0) {
                //加载正在加载的图标
                child.setImageResource(R.drawable.just_loading);
                child.setBackgroundResource(R.drawable.set_default_loading);
            } else {
                // The swatch colour comes from the table entry with the same index as the tile,
                // with corner radius 10 passed to the helper.
                child.setImageDrawable(FileUtils3.createRoundedDrawable(mItemColors[i], 10));
            }
            
            mGridLayout.addView(child, params);
        }
    }
}

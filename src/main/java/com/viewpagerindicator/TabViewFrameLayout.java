/*
 * Tab view whose child views are looked up after inflation, filled by refresh from public fields
 * set by the owner, and recolored for night mode. While attached, it listens for night-mode
 * notifications and reapplies the title text colors. refresh sets the title, an optional leading
 * drawable, a badge bitmap pair, one of three icons picked by tabType, and the cached title text
 * width. setSelected repeats the badge and padding logic so the badge matches the new selected
 * state.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.Logger;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.service.NotificationService;
import com.drarivik.browser.service.NotificationType;

public class TabViewFrameLayout extends FrameLayout implements NotificationService.Listener {
    private TextView titleView;
    public CharSequence title;
    /**
     * References are filled in onFinishInflate and must exist in the inflated layout, because
     * refresh and setSelected call into them without null checks.
     */
    public ImageView badgeIcon, firstIcon,secondIcon,thirdIcon;
    public int iconResId;
    /**
     * Values 1, 2 and 3 each show one of first, second or third icon. Any other value hides all
     * three.
     */
    public long tabType = 0;
    public int index;
    public float tabTextWidth;
    public TabViewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public TabViewFrameLayout(Context context) {
        super(context);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.tab_title_text);
        firstIcon = (ImageView) findViewById(R.id.first_icon);
        secondIcon = (ImageView) findViewById(R.id.second_icon);
        thirdIcon = (ImageView) findViewById(R.id.third_icon);
        badgeIcon = (ImageView) findViewById(R.id.gold_icon);
        
        boolean isNightMode = BrowserSettings.getInstance().isNightMode(); //是否属于夜间模式
        switchNightMode(isNightMode);
    }

    /**
     * title must be set before calling, since its text width is measured at the end. An iconResId
     * of 0 leaves any existing compound drawable in place.
     */
    public void refresh() {
        titleView.setText(title);
        if (iconResId != 0) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
            
        }
        // The badge appears only when both bitmaps are set. The title's left padding switches
        // between the icon padding and the plain text padding to match.
        if ((normalBitmap != null) && (selectedBitmap != null)) {
            if (titleView.isSelected()) {
                badgeIcon.setImageBitmap(selectedBitmap);
            } else {
                badgeIcon.setImageBitmap(normalBitmap);
            }
            badgeIcon.setVisibility(View.VISIBLE);
            titleView.setPadding(getResources()
                    .getDimensionPixelSize(R.dimen.hero_tab_icon_title_padding), 
                    titleView.getPaddingTop(),
                    titleView.getPaddingRight(),
                    titleView.getPaddingBottom());
        } else {
            badgeIcon.setVisibility(View.GONE);
            titleView.setPadding(getResources()
                    .getDimensionPixelSize(R.dimen.hero_tab_text_padding), 
                    titleView.getPaddingTop(),
                    titleView.getPaddingRight(),
                    titleView.getPaddingBottom());
        }
        
        if(tabType == 1L){
            firstIcon.setVisibility(View.VISIBLE);
            secondIcon.setVisibility(View.GONE);
            thirdIcon.setVisibility(View.GONE);
        }else if(tabType == 2L){
            firstIcon.setVisibility(View.GONE);
            secondIcon.setVisibility(View.VISIBLE);
            thirdIcon.setVisibility(View.GONE);
        }else if(tabType == 3L){
            firstIcon.setVisibility(View.GONE);
            secondIcon.setVisibility(View.GONE);
            thirdIcon.setVisibility(View.VISIBLE);
        }else{
            firstIcon.setVisibility(View.GONE);
            secondIcon.setVisibility(View.GONE);
            thirdIcon.setVisibility(View.GONE);
        }
        
        // Cached width in pixels of the title text under the title's current paint, returned by
        // getTabTextWidth.
        tabTextWidth = titleView.getPaint().measureText(title.toString());
    }
    
    public void relayoutTitle() {
        titleView.requestLayout();
    }
    public float getTabTextWidth() {
        return tabTextWidth;
    }
    public int getIndex() {
        return index;
    }
    /*
     * nightMode功能；
     */

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerNightModeListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterNightModeListener();
    }

    /** 
     * 消除监听器
     */
    private void unregisterNightModeListener() {
        NotificationService.getInstance().removeListener(NotificationType.TYPE_NIGHT_MODE,this);
    }

    /** 
     * 增加监听器
     */
    public void registerNightModeListener() {
        NotificationService.getInstance().addListener(NotificationType.TYPE_NIGHT_MODE,this);
    }


    @Override
    public void notify(NotificationType type, Object value, Object extra) {
        if(type == NotificationType.TYPE_NIGHT_MODE){
            switchNightMode((Boolean)value);
        }
    }
    public void switchNightMode(boolean isNightMode) {
    	Logger.log("abcd","toolbar switchNightMode");
        setLayoutStyle(isNightMode ? 1 : 0);
    }

    /** 
     * 设置模式选择
     * @param isNightMode
     */
    private void setLayoutStyle(int isNightMode) {
        ColorStateList clisList = null;
        if(BrowserSettings.getInstance().isNightMode()){
        	//夜间模式
        	clisList = getResources().getColorStateList(R.drawable.tag_tab_text_night_color);
        }else{
        	clisList = getResources().getColorStateList(R.drawable.tag_tab_text_color);	
        }
        titleView.setTextColor(clisList);
    }

    /**
     * Both must be non-null for refresh and setSelected to show the badge. If either is null, the
     * badge is hidden.
     */
    public Bitmap normalBitmap = null;
    public Bitmap selectedBitmap = null;

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int indicatorWidth = titleView.getWidth();
        int indicatorHeight = titleView.getHeight();
        if ((normalBitmap != null) && (selectedBitmap != null)) {
            if (titleView.isSelected()) {
                badgeIcon.setImageBitmap(selectedBitmap);
            } else {
                badgeIcon.setImageBitmap(normalBitmap);
            }
            badgeIcon.setVisibility(View.VISIBLE);
            titleView.setPadding(getResources()
                    .getDimensionPixelSize(R.dimen.hero_tab_icon_title_padding), 
                    titleView.getPaddingTop(),
                    titleView.getPaddingRight(),
                    titleView.getPaddingBottom());
        } else {
            badgeIcon.setVisibility(View.GONE);
            titleView.setPadding(getResources()
                    .getDimensionPixelSize(R.dimen.hero_tab_text_padding), 
                    titleView.getPaddingTop(),
                    titleView.getPaddingRight(),
                    titleView.getPaddingBottom());
        }
    }
}

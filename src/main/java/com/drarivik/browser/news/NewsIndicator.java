/*
 * Tab strip for news channels inside a FrameLayout, together with an icon-font button and an image
 * view whose colours and backgrounds follow a day/night mode and a top/bottom screen position.
 * Views are bound in onFinishInflate, so the inflated layout must contain the tab indicator, split
 * layout, icon text and icon image ids, and the other methods assume that has already run. Channel
 * lists, the pager and the indicator click callback are passed straight to the TabPageIndicator.
 * Touches on the strip are reported and then handled by this view's own onTouchEvent. The two
 * style methods share the stored mode and location, and each one updates one of them.
 */
package com.drarivik.browser.news;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.base.ApiCompatibilityUtils;
import com.drarivik.base.BaseManager;
import com.drarivik.base.EmptyKLoadListener;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.TabPageIndicator$OnClickIndicatorListener;
import com.viewpagerindicator.TabPageScrollableLine;

import java.util.List;

public class NewsIndicator extends FrameLayout implements View.OnClickListener {
    /**
     * Mode last applied by setLayoutStyle. It starts as INIT_MODE, so the first call with any
     * other mode sets the backgrounds.
     */
    private DisplayMode displayMode;
    private LinearLayout bottomLayout;

    private TextView iconText;
    /**
     * Stays null if the font asset never loaded.
     */
    private Typeface iconTypeface;

    /**
     * Receives the clicks that onClick forwards. It may be null.
     */
    private OnClickListener typeClickListener;

    private TabPageIndicator tabIndicator;
    private ImageView iconView;
    /**
     * Position last applied by setLayoutStyleWhenOnTop. setLayoutStyle reads it to choose the top
     * or bottom resources.
     */
    private ScreenLocation screenLocation;

    /**
     * Bridge that lets the touch listener reach FrameLayout's onTouchEvent through the private
     * superOnTouchEvent.
     */
    static boolean access$3200(NewsIndicator indicator, MotionEvent event) {
        return indicator.superOnTouchEvent(event);
    }

    /**
     * Loads the icon font from the app assets. Any exception is printed and leaves iconTypeface
     * unchanged, which is null on the first load.
     */
    private void loadIconFont() {
        AssetManager assetMgr = BaseManager.getAppContext().getAssets();
        try {
            iconTypeface = Typeface.createFromAsset(assetMgr,
                    "fonts/CMB-icons.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NewsIndicator(Context context) {
        this(context, null);
    }

    public NewsIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here. Mode and location hold their INIT values until a style
     * method replaces them.
     */
    public NewsIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.displayMode = DisplayMode.INIT_MODE;
        this.screenLocation = ScreenLocation.INIT_POSITION;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The font must be loaded before the icon text below is given its typeface.
        loadIconFont();

        tabIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);

        bottomLayout = (LinearLayout) findViewById(R.id.bottom_split_layout);
        iconText = (TextView) findViewById(R.id.icon_text);
        iconText.setTypeface(iconTypeface);
        iconText.setText("\uE91C");
        // Clicks on the icon text reach onClick below, which relays them to typeClickListener.
        iconText.setOnClickListener(this);
        iconView = (ImageView) findViewById(R.id.icon_image);
        // Touches on the tab strip are reported and then handled, as described in NewsIndicator$1.
        tabIndicator.setOnTouchListener(new NewsIndicator$1(this));
    }

    /**
     * Channel loading is handed to NewsManager, which reports to the listener. The indicator
     * itself is not updated by this call.
     */
    public void loadNewsTypes(EmptyKLoadListener<List<NewsChannel>> listener) {
        NewsManager.getInstance().onChannelsRequested(listener);
    }

    public void setNewsType(List<NewsChannel> types) {
        tabIndicator.setNewsType(types);
    }

    /**
     * The tab is selected only after the new channel list has been handed over, so currentItem
     * indexes that list.
     */
    public void setNewsTypesAndTab(List<NewsChannel> types, int currentItem) {
        tabIndicator.setNewsType(types);
        tabIndicator.setCurrentTab(currentItem);
    }

    public void setViewPager(ViewPager viewPager) {
        tabIndicator.setViewPager(viewPager);
    }

    public void refreshIndicator() {
        tabIndicator.b();
    }

    public void setCurrentItemTitle(String title) {
        tabIndicator.setCurrentItemTitle(title);
    }

    public void resetIndicator() {
        tabIndicator.a();
    }

    public TabPageIndicator getTabPageIndicator() {
        return this.tabIndicator;
    }

    /**
     * In this class only iconText registers this view as its click listener, so this relays
     * icon-button clicks. Nothing happens if no type listener is set.
     */
    @Override
    public void onClick(View v) {
        if (typeClickListener != null) {
            typeClickListener.onClick(v);
        }
    }

    public void setTypeClickListener(OnClickListener listener) {
        this.typeClickListener = listener;
    }

    /**
     * Icon text colour and icon background are applied on every call, using the stored
     * screenLocation. The backgrounds of this view and of the icon image change only when the mode
     * differs from the one last applied.
     */
    public void setLayoutStyle(DisplayMode displayMode) {
        if (DisplayMode.NIGHT_MODE == displayMode) {
            iconText.setTextColor(getResources().getColor(R.color.color_31c8));
            if (ScreenLocation.TOP_POSITION == screenLocation) {
                iconText.setBackgroundResource(R.drawable.news_type_indicator_on_middle_background_night);
            } else {
                iconText.setBackgroundResource(R.drawable.news_type_indicator_on_bottom_background_night);
            }
        } else {
            iconText.setTextColor(getResources().getColor(R.color.color_2046));
            if (ScreenLocation.TOP_POSITION == screenLocation) {
                iconText.setBackgroundResource(R.drawable.news_type_indicator_on_middle_background_day);
            } else {
                iconText.setBackgroundResource(R.drawable.news_type_indicator_on_bottom_background_day);
            }
        }

        // Example: night mode at the top position asks for resource (1, 16) for this view and (1,
        // 15) for the icon image. Day mode at the bottom asks for (0, 7) and (0, 9).
        boolean isNightMode = DisplayMode.NIGHT_MODE == displayMode;

        int bgResid = 0;
        int bgResId = NewsResourceUtils
                .getColorResId(
                        isNightMode ? 1 : 0,
                        ScreenLocation.TOP_POSITION == screenLocation ? 16 : 7);
        if (bgResId != 0) {
            bgResid = bgResId;
        }

        Drawable bgDrawable = null;
        // A zero id gives a null drawable. The null drawable is still passed on, which clears the
        // background.
        if (bgResid != 0) {
            bgDrawable = getContext().getResources().getDrawable(bgResid);
        }

        // The mode is recorded only inside this branch, so repeating the same mode skips the
        // background work.
        if (this.displayMode != displayMode) {
            ApiCompatibilityUtils.setBackground(NewsIndicator.this,
                    bgDrawable);

            bgResid = 0;
            bgResId = NewsResourceUtils
                    .getColorResId(
                            isNightMode ? 1 : 0,
                            ScreenLocation.TOP_POSITION == screenLocation ? 15 : 9);
            if (bgResId != 0) {
                bgResid = bgResId;
            }

            bgDrawable = null;
            if (bgResid != 0) {
                bgDrawable = getContext().getResources().getDrawable(bgResid);
            }

            ApiCompatibilityUtils.setBackground(iconView, bgDrawable);
            this.displayMode = displayMode;
        }

    }

    /**
     * Counterpart of setLayoutStyle for a change of location. It does nothing when the location is
     * unchanged, and it uses the stored displayMode to choose night or day resources.
     */
    public void setLayoutStyleWhenOnTop(ScreenLocation location ) {
        if (location != screenLocation) {
            if (ScreenLocation.TOP_POSITION == location) {
                if (DisplayMode.NIGHT_MODE == displayMode) {
                    iconText.setBackgroundResource(R.drawable.news_type_indicator_on_middle_background_night);
                } else {
                    iconText.setBackgroundResource(R.drawable.news_type_indicator_on_middle_background_day);
                }
            } else {
                if (DisplayMode.NIGHT_MODE == displayMode) {
                    iconText.setBackgroundResource(R.drawable.news_type_indicator_on_bottom_background_night);
                } else {
                    iconText.setBackgroundResource(R.drawable.news_type_indicator_on_bottom_background_day);
                }
            }

            boolean isNightMode = DisplayMode.NIGHT_MODE == displayMode;
            int bgResid = 0;
            int bgResId = NewsResourceUtils
                    .getColorResId(
                            isNightMode ? 1 : 0,
                            ScreenLocation.TOP_POSITION == location ? 16 : 7);
            if (bgResId != 0) {
                bgResid = bgResId;
            }

            Drawable bgDrawable = null;
            if (bgResid != 0) {
                bgDrawable = getContext().getResources().getDrawable(bgResid);
            }
            ApiCompatibilityUtils.setBackground(NewsIndicator.this,
                    bgDrawable);

            bgResid = 0;
            bgResId = NewsResourceUtils
                    .getColorResId(
                            isNightMode ? 1 : 0,
                            ScreenLocation.TOP_POSITION == location ? 15 : 9);
            if (bgResId != 0) {
                bgResid = bgResId;
            }

            bgDrawable = null;
            if (bgResid != 0) {
                bgDrawable = getContext().getResources().getDrawable(bgResid);
            }
            ApiCompatibilityUtils.setBackground(iconView, bgDrawable);
            // Recorded only after all backgrounds are set. setLayoutStyle later reads it to pick
            // top or bottom resources.
            this.screenLocation = location;
        }
    }

    public void setOnClickIndicator(TabPageIndicator$OnClickIndicatorListener listener) {
        this.tabIndicator.setOnClickIndicatorListener(listener);
    }

    public TabPageScrollableLine getScrollableLine() {
        return tabIndicator.getScrollableLine();
    }

    public View getBottomLineView() {
        return tabIndicator.getBottomLineView();
    }

    public ScreenLocation getLastScreenLocation() {
        return screenLocation;
    }

    /**
     * Calls FrameLayout's onTouchEvent directly, for use by the static access bridge.
     */
    private boolean superOnTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}

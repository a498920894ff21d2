/*
 * An abstract fragment activity that shows a row of title tabs over a pager of fragments, with an
 * indicator view under the selected tab. onCreate sets up the action bar and then calls initViews,
 * where subclasses fill titles, fragments and currentIndex. setupViewPager reads those fields
 * afterwards. It builds one equal-width tab per title, gives the fragments to
 * BookAndHistoryPagerAdapter, dims the unselected tabs and, with two or more titles, places the
 * indicator after the next layout pass. Tab taps move the pager, while back and the home item both
 * go through exitActivity, and the search key is swallowed.
 */
package com.drarivik.browser.screen;

import com.cmcm.assistant.R;
import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.internal.widget.ActionBarView;
import com.drarivik.base.ApiCompatibilityUtils;
import com.drarivik.base.utils.DeviceUtils;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.base.utils.StatusBarTinter;
import com.drarivik.base.utils.SystemUtils;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.media.myvideo.CustomExpandListView;
import com.drarivik.media.view.KViewPager;

import java.lang.reflect.Field;
import java.util.List;

public abstract class SmartTabFragmentForBookAndHistoryActivity extends FragmentActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    private static final String TAG = SmartTabFragmentActivity.class.getSimpleName();

    protected ActionBar actionBar;
    protected KViewPager viewPager;
    protected LinearLayout tabContainer;
    /**
     * One tab is built per entry. A null or empty array hides the content frame and adds no tabs,
     * and the page-change listener and indicator placement are only set up when there are two or
     * more titles.
     */
    protected CharSequence titles[];
    /**
     * Handed to the pager adapter. Its size also sets the offscreen page limit, so all pages stay
     * alive once created.
     */
    protected List<Fragment> fragments;
    /**
     * Page selected when the pager is set up. An index outside the tab range leaves every tab's
     * alpha unchanged.
     */
    protected int currentIndex;
    private FrameLayout contentFrame;
    View indicator;
    /**
     * Cached by layoutListener. For example, a 1080 px wide screen with 2 tabs gives 540, and a 60
     * px indicator gives an offset of 540/2 - 60/2 = 240, so on page 1 the indicator sits at 240 +
     * 1*540 = 780.
     */
    int tabWidth;
    int indicatorOffset;

    /**
     * While true, tabClickListener ignores every tap. It starts false.
     */
    boolean tabSwitchLocked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or the framework throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.screen_activity_smarttab_fragment);

        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        // The status bar is tinted only when night mode is on.
        if (BrowserSettings.getInstance().isNightModeEnabled()) {
            StatusBarTinter.applyTint(decorView, this);
        }

        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);

        // The order matters: initViews must fill titles and fragments before setupViewPager reads
        // them.
        setupActionBar();
        initViews();
        setupViewPager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Returning true for the search key in both onKeyDown and onKeyUp consumes it, so no
        // system search opens from this screen.
        case KeyEvent.KEYCODE_SEARCH:
            return true;
        default:
            break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_SEARCH:
            return true;
        default:
            break;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Runs after layout, because indicator.getWidth() is 0 before the view is measured. It removes
     * itself after one run, and onConfigurationChanged registers it again.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Guards the division below when no tabs were added.
            if (tabContainer.getChildCount() == 0)
                return;
            int screenWidth = getResources().getDisplayMetrics().widthPixels ;
            tabWidth = screenWidth / tabContainer.getChildCount();
            indicatorOffset = tabWidth / 2 - indicator.getWidth() / 2;
            indicator.setTranslationX(indicatorOffset + viewPager.getCurrentItem() * tabWidth);

            ApiCompatibilityUtils.removeGlobalLayoutListener(indicator, this);
        }
    };

    @Override
    protected void onDestroy() {
        // Removing a listener from a dead ViewTreeObserver throws IllegalStateException, so the
        // observer is checked first.
        if (indicator.getViewTreeObserver().isAlive())
            ApiCompatibilityUtils.removeGlobalLayoutListener(indicator, layoutListener);
        super.onDestroy();
    }

    /**
     * ROM type one gets the home icon with a return drawable. Types two to five reach, through
     * reflection, the private mActionView and mTitleLayout fields. Each of those types treats the
     * first child of the title layout as the up arrow, swaps its drawable, and makes the title
     * layout focusable, clickable and enabled. Any failure along the way, such as a missing field
     * or a failed cast, restores the standard up indicator.
     */
    private void setupActionBar() {
        if (DeviceUtils.isRomTypeOne()) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.drawable.actionbar_return);
        } else if (DeviceUtils.isRomTypeTwo() || DeviceUtils.isRomTypeThree()
                || DeviceUtils.isRomTypeFour() || DeviceUtils.isRomTypeFive()) {
            try {
                actionBar.setDisplayHomeAsUpEnabled(false);
                Field field = actionBar.getClass().getDeclaredField("mActionView");
                field.setAccessible(true);
                ActionBarView actionBarView = (ActionBarView) field.get(actionBar);
                field = actionBarView.getClass().getDeclaredField("mTitleLayout");
                field.setAccessible(true);
                ViewGroup titleLayout = (ViewGroup) field.get(actionBarView);

                View upArrow = titleLayout.getChildAt(0);

                if (upArrow instanceof ImageView) {
                    ImageView ib = ((ImageView) upArrow);
                    ib.setImageResource(R.drawable.bookmark_actionbar_up);
                    ib.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ib
                            .getLayoutParams();
                    // WRAP_CONTENT lets the arrow size itself to the replaced drawable.
                    layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    titleLayout.setFocusable(true);
                    titleLayout.setClickable(true);
                    titleLayout.setEnabled(true);
                }
            } catch (Exception e) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // The home item takes the same exit path as the back key.
        if (item.getItemId() == android.R.id.home) {
            exitActivity();
            return true;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    protected boolean exitActivity() {
        // overridePendingTransition is called after finish so the given animations apply to this
        // exit. The method always returns true.
        finish();
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
        return true;
    }

    // ==================================================
    // overrides
    // ==================================================
    protected void initViews() {
    }

    private void setupViewPager() {
        // These views must be looked up before addTabs, which needs contentFrame and tabContainer.
        contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        tabContainer = (LinearLayout) findViewById(R.id.tab_container);
        indicator = findViewById(R.id.indicator);
        viewPager = (KViewPager) findViewById(R.id.viewPager);

        if (titles != null && titles.length > 1)
            viewPager.setOnPageChangeListener(this);

        addTabs(titles);

        BookAndHistoryPagerAdapter adapter = new BookAndHistoryPagerAdapter(this, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Moves the pager to the subclass's starting page, animated.
        viewPager.setCurrentItem(currentIndex, true);

        // With a limit equal to the fragment count, every page stays in memory; a null list passes
        // 0.
        if (fragments != null)
            viewPager.setOffscreenPageLimit(fragments.size());
        else
            viewPager.setOffscreenPageLimit(0);

        // Runs after addTabs, because it reads the tab views from tabContainer.
        updateTabAlpha(currentIndex);

        if (titles != null && titles.length > 1) {
            // Indicator placement waits for layoutListener, since widths are not known yet.
            indicator.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        onSetupComplete();

        // Applies a device-specific status bar adjustment to the decor view.
        FileUtils3.fixMeizuStatusBar(getWindow().getDecorView());
    }

    private void onSetupComplete() {
    }

    public void addTabs(CharSequence titles[]) {
        // A null or empty title array hides the content frame. The method then returns before
        // touching tabContainer.
        if (titles == null || titles.length == 0) {
            contentFrame.setVisibility(View.GONE);
        }

        // tabContainer is null if this runs before setupViewPager has looked it up.
        if (tabContainer == null)
            return;

        if (titles == null || titles.length <= 0)
            return;

        for (int i = 0; i < titles.length; i++) {
            RelativeLayout v = createTabView(i, titles[i]);
            // The index stored as the tag is what tabClickListener reads to pick the page.
            v.setTag(i);
            v.setOnClickListener(tabClickListener);
            tabContainer.addView(v, i);
        }
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only direct children of tabContainer are handled, and nothing happens while tab
            // switching is locked.
            if (v.getParent() != tabContainer || tabSwitchLocked)
                return;

            if (!(v.getTag() instanceof Integer))
                return;

            int index = (Integer) v.getTag();

            // Tapping the tab that is already selected does nothing.
            if (index != viewPager.getCurrentItem()) {
                // Stops any running indicator animation before the pager moves to the new page.
                indicator.clearAnimation();
                viewPager.setCurrentItem(index, true);
            }
        }
    };

    private void updateTabAlpha(int index) {
        // An out-of-range index, including any index when there are no tabs, leaves every tab's
        // alpha unchanged.
        if (index < 0 || index >= getTabCount())
            return;

        for (int i = 0; i < getTabCount(); i++) {
            // For example, with three tabs and index 1 the alphas become 0.8, 1 and 0.8.
            if (i == index) {
                tabContainer.getChildAt(i).setAlpha(1);
            } else {
                tabContainer.getChildAt(i).setAlpha(0.8f);
            }
        }
    }

    private RelativeLayout createTabView(int idx, CharSequence title) {
        RelativeLayout rl = (RelativeLayout) getLayoutInflater()
                .inflate(R.layout.layout_tab,null);
        // Width 0 with weight 1 splits the container width equally among the tabs.
        rl.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

        TextView tv = (TextView) rl.findViewById(R.id.tab_title);
 		tv.setText(title);
 		// A color state list lets the title color follow the view's state.
 		tv.setTextColor(getResources().getColorStateList(R.color.setting_header_title_style));
        return rl;
    }

    private int getTabCount() {
        return tabContainer.getChildCount();
    }

    /**
     * The longer screen side is used in landscape and the shorter in portrait, which gives the
     * current width whatever orientation the two sides were measured in.
     */
    private int getScreenWidth() {
        return SystemUtils.isLandscape(this)
        		? Math.max(SystemUtils.getScreenLongSide(),SystemUtils.getScreenShortSide())
        				: Math.min(SystemUtils.getScreenLongSide(),SystemUtils.getScreenShortSide());
    }

    private int getTabWidth() {
        // Zero tabs returns 0 instead of dividing by zero. For example, a 720 px portrait width
        // with 3 tabs gives 240.
        if (getTabCount() == 0)
            return 0;
        else
            return getScreenWidth() / getTabCount();
    }

    private int getIndicatorOffset() {
        // Centres the indicator within one tab: half the tab width minus half the indicator width.
        return getTabWidth() / 2 - indicator.getWidth() / 2;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The indicator is moved at once using the orientation-aware width. layoutListener is then
        // registered again so it can recompute the position from the new layout.
        indicator.setTranslationX(getIndicatorOffset() + viewPager.getCurrentItem() * getTabWidth());

        if (titles != null && titles.length > 1) {
            indicator.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
        // The packed position is split into its type, group and child index.
        int type = ExpandableListView.getPackedPositionType(info.packedPosition);
        int group = ExpandableListView.getPackedPositionGroup(info.packedPosition);
        int child = ExpandableListView.getPackedPositionChild(info.packedPosition);
        // Only create a context menu for child items
        long itemId = info.id;
        // Only child rows of a CustomExpandListView get a menu, and building it is left to that
        // list.
        if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD
                && (v instanceof CustomExpandListView)) {
            ((CustomExpandListView) v).showChildContextMenu(v, group, child, itemId);
        }
    }
}

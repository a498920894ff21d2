/*
 * The tab switcher that the toolbar's tab-count button opens over the window: one row a tab (its
 * title, else its address), a tap on a row switches to that tab, its close button closes it, a
 * swipe down over the close-all tips closes every tab, and the new-window button opens a home tab.
 */
package com.drarivik.browser.tabswitch;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivik.browser.KTab;
import com.drarivik.browser.MainController;
import com.drarivik.browser.R;
import com.drarivik.browser.TabSource;

import java.util.ArrayList;
import java.util.List;

public class TabSwitchView extends LinearLayout {

    /**
     * Set once in init; every tab lookup and tab action goes through it.
     */
    private MainController controller;
    private LinearLayout list;
    /**
     * Created in init and added to the close-all area; dismiss hides both.
     */
    private CloseAllWindowTips tips;
    private CloseAllWindowArrow arrow;

    public TabSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens the switcher over parent with the controller's tabs. */
    public static TabSwitchView show(MainController controller, ViewGroup parent) {
        // Inflated without attaching, so init can find the child views first. The view joins
        // parent only after that, and refresh then fills the rows.
        TabSwitchView view = (TabSwitchView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.kui_tab_content_new, parent, false);
        view.init(controller);
        parent.addView(view);
        view.refresh();
        // 10 dp in pixels. At density 3 this is 30, so tips get 30 and the arrow gets -60.
        int distance = (int) (10 * view.getResources().getDisplayMetrics().density);
        view.tips.show(distance);
        view.arrow.show(-2 * distance);
        return view;
    }

    private void init(MainController mainController) {
        controller = mainController;
        list = (LinearLayout) findViewById(R.id.tab_switch_list);
        ViewGroup closeAll = (ViewGroup) findViewById(R.id.tab_switch_close_all);
        tips = new CloseAllWindowTips(getContext());
        arrow = new CloseAllWindowArrow(getContext());
        closeAll.addView(tips);
        closeAll.addView(arrow);
        // The system's touch slop in pixels: how far the finger must travel downward between down
        // and up to count as a swipe.
        final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        closeAll.setOnTouchListener(new OnTouchListener() {
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down records the start. On up, a fall of more than the slop closes every tab:
                // with slop 24, down at y 100 and up at y 130 gives 30, so all tabs close. Upward
                // moves and short taps do nothing.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP && event.getY() - downY > slop) {
                    closeAll();
                }
                // Returning true for every event, down included, keeps the gesture coming to this
                // listener so the up event arrives.
                return true;
            }
        });
        findViewById(R.id.tab_switch_new).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switcher is removed before the new tab opens.
                dismiss();
                controller.openNewTab("", 0, -1, TabSource.FROM_DEFAULT);
            }
        });
    }

    /** One row a tab, in the tabs' order. */
    void refresh() {
        // Every row is rebuilt from the controller's current tabs, so after a close the list
        // matches what is left.
        list.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < controller.getTabController().getTabCount(); i++) {
            final KTab tab = controller.getTabController().getTab(i);
            View row = inflater.inflate(R.layout.kui_tab_item_layout, list, false);
            String title = tab.getTitle();
            ((TextView) row.findViewById(R.id.tab_item_title)).setText(!TextUtils.isEmpty(title) ? title
                    : tab.isHome() || TextUtils.isEmpty(tab.getUrl()) ? getContext().getString(R.string.toolbar_home) : tab.getUrl());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The tab's index is looked up at tap time, because closing other rows since
                    // the list was built may have moved it.
                    controller.switchTab(controller.getTabController().indexOf(tab));
                }
            });
            row.findViewById(R.id.tab_item_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this tab closes; the switcher stays open and its rows are rebuilt.
                    controller.closeTabFully(tab);
                    refresh();
                }
            });
            list.addView(row);
        }
    }

    /** Closes every tab; a fresh home tab takes their place. */
    void closeAll() {
        // The switcher goes away first, then the tabs close.
        dismiss();
        // The tabs are gathered first and closed afterwards, so no tab is closed while the loop is
        // still walking the indices. If a close shifted the later tabs down, closing inside the
        // index loop would skip some of them.
        List<KTab> tabs = new ArrayList<KTab>();
        for (int i = 0; i < controller.getTabController().getTabCount(); i++) {
            tabs.add(controller.getTabController().getTab(i));
        }
        for (KTab tab : tabs) {
            controller.closeTabFully(tab);
        }
    }

    public void dismiss() {
        tips.hide();
        arrow.hide();
        // The view is removed only while it is still attached to a parent.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}

/*
 * Drives a grid simulator screen whose selection state lives in the shared MWGridManager instance.
 * onCreate pads the content below the status bar, wires the title bar, two recycler lists and the
 * clear button, and, when the intent carries three start ids, seeds the manager and asks the grid
 * to load them. Each grid change arrives through onNotify, which writes it into the manager and
 * then refreshes both adapters and the count. Clearing and onDestroy reset the manager.
 */
package com.drarivik.browser.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.base.utils.SystemUtils;
import com.drarivik.browser.bean.MWItem;
import com.drarivik.browser.plugin.card.mwgrid.MWGridManager;

import java.util.ArrayList;

public class MWSimulatorActivity extends TintModeActivity implements View.OnClickListener, MWGridLayout.NotifyListener {

    private LayoutInflater inflater;
    private RelativeLayout titleBar;
    private TextView backButton;
    private ImageView menuButton;
    private MWGridLayout gridLayout;
    private LinearLayout topContainer;
    private TextView topTitle;
    private RecyclerView topRecycler;
    private LinearLayout bottomContainer;
    private TextView bottomTitle;
    private RecyclerView bottomRecycler;
    private TextView countText;
    private TextView confirmButton;
    private TextView clearButton;
    private MWAttrAdapter selectedAdapter;
    private MWComposeAdapter recentAdapter;
    /**
     * Set on the first back press so a second press before the activity is gone neither calls
     * super.onBackPressed again nor replays the exit transition.
     */
    private boolean finishing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These base-class fields are assigned before super.onCreate so they are already set while
        // the base onCreate runs.
        themeColorRes = R.color.status_bar_default_color;
        fitsSystemWindows = false;
        tintEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mw_simulator_layout);
        // With fitsSystemWindows off, the status bar height is applied by hand as top padding on
        // the layout's root view.
        int padding = SystemUtils.getStatusBarTop(BrowserActivity.getInstance(), true);
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
        View v = contentView.getChildAt(0);
        v.setPadding(0, padding, 0, 0);
        initViews();
        Intent intent = getIntent();
        int red = intent.getIntExtra("start_mw_id_red", 0);
        int green = intent.getIntExtra("start_mw_id_green", 0);
        int blue = intent.getIntExtra("start_mw_id_blue", 0);
        // A missing extra reads as 0, so all three ids must be present and non-zero; for example
        // red 5, green 7, blue 0 skips seeding entirely.
        if (blue != 0 && green != 0 && red != 0) {
            MWGridManager.getInstance().setAttrIds(new int[]{red, green, blue});
            gridLayout.loadStartItems();
        }
    }

    @SuppressWarnings("all")
    private void initViews() {
        inflater = getLayoutInflater();
        titleBar = (RelativeLayout) findViewById(R.id.titlebar);
        backButton = (TextView) findViewById(R.id.titlebar_back);
        backButton.setTypeface(FileUtils3.getIconTypeface());
        menuButton = (ImageView) findViewById(R.id.titlebar_home);
        gridLayout = (MWGridLayout) findViewById(R.id.mw_container);
        topContainer = (LinearLayout) findViewById(R.id.selected_container);
        bottomContainer = (LinearLayout) findViewById(R.id.recent_container);

        topTitle = (TextView) topContainer.findViewById(R.id.mw_list_title);
        topRecycler = (RecyclerView) topContainer.findViewById(R.id.list);
        topTitle.setText(R.string.mw_attrs_title);

        bottomTitle = (TextView) bottomContainer.findViewById(R.id.mw_list_title);
        bottomRecycler = (RecyclerView) bottomContainer.findViewById(R.id.list);
        bottomTitle.setText(R.string.mw_compose_title);

        countText = (TextView) findViewById(R.id.mw_selectedcount_value);
        clearButton = (TextView) findViewById(R.id.mw_clear_button);
        confirmButton = (TextView) findViewById(R.id.mw_confirm_button);

        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        topRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters are built once over the manager's lists; later changes only call
        // notifyDataSetChanged and never hand them a new list.
        selectedAdapter = new MWAttrAdapter(MWGridManager.getInstance().getSelectedAttrs());
        topRecycler.setAdapter(selectedAdapter);

        bottomRecycler.setLayoutManager(new LinearLayoutManager(this));
        recentAdapter = new MWComposeAdapter(MWGridManager.getInstance().getComposeItems());
        bottomRecycler.setAdapter(recentAdapter);

        gridLayout.setNotifyListener(this);
        // Posted so it runs after the first layout pass, when the grid's bottom and the content
        // height are measured; called here directly both would still be 0.
        gridLayout.post(new Runnable() {
            @Override
            public void run() {
                addOverlay();
            }
        });
    }

    final void addOverlay() {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Leaves the overlay covering the content area from its top down to the grid's bottom
        // edge; for a content height of 1800 and a grid bottom of 1200, the margin is 600.
        lp.bottomMargin = contentView.getHeight() - gridLayout.getBottom();
        ImageView overlay = new ImageView(this);
        overlay.setScaleType(ImageView.ScaleType.FIT_XY);
        overlay.setImageResource(R.drawable.mw_simulator_bg);
        // Index 0 places the overlay beneath the inflated layout, so it draws as a background.
        contentView.addView(overlay, 0, lp);
    }

    @Override
    public void onNotify(MWItem composeItem, ArrayList<Integer> itemIndexs) {
        MWGridManager.getInstance().updateGridSelection(composeItem, itemIndexs);
        selectedAdapter.notifyDataSetChanged();
        recentAdapter.notifyDataSetChanged();
        // The level is concatenated into a String so setText takes it as text; passing the int
        // alone would be read as a resource id.
        countText.setText("" + MWGridManager.getInstance().getTotalLevel());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                onBackPressed();
                break;
            case R.id.titlebar_home:
                onHomeClick();
                break;
            case R.id.mw_clear_button:
                // Grid cells, manager state, both lists and the count are all emptied together so
                // they stay in step.
                gridLayout.clearCellItems();
                MWGridManager.getInstance().reset();
                selectedAdapter.notifyDataSetChanged();
                recentAdapter.notifyDataSetChanged();
                countText.setText("");
                break;
            default:
                // do nothing
        }
    }

    private void onHomeClick() {

    }

    @Override
    public void onBackPressed() {
        if (!finishing) {
            finishing = true;
            super.onBackPressed();
            overridePendingTransition(R.anim.setting_back_enter, R.anim.setting_back_exit);
        }

    }

    @Override
    protected void onDestroy() {
        if (finishing) {
            finishing = false;
        }
        // Start ids and selection live in the shared manager, so they are cleared here rather than
        // left for the next launch.
        MWGridManager.getInstance().setAttrIds(null);
        MWGridManager.getInstance().reset();
        countText.setText("");
        super.onDestroy();
    }
}

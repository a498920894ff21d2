/*
 * Lays out 30 square image cells at fixed positions inside a FrameLayout. Each cell is tagged with
 * an MWGridItem that holds its index and colour type. Tapping a cell opens a SmartDialog that
 * lists, through MWGridAdapter, the MWItems of that cell's colour type at a chosen level (5 at
 * first, changed with five level buttons). Picking an item swaps the list for a detail panel with
 * two buttons: one loads the item's icon into the tapped cell only, the other into every cell of
 * the item's colour. Each apply reports the item and the affected cell indexes to NotifyListener.
 * selectedGridItem ties the dialog to its cell and is cleared when the dialog is dismissed.
 */
package com.drarivik.browser.screen;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drarivik.base.ui.AsyncImageView;
import com.drarivik.base.ui.SmartDialog;
import com.drarivik.base.utils.DensityUtils;
import com.drarivik.browser.bean.MWAttrItem;
import com.drarivik.browser.bean.MWGridItem;
import com.drarivik.browser.bean.MWItem;
import com.drarivik.browser.plugin.card.mwgrid.MWGridManager;
import com.drarivik.browser.plugin.card.mwgrid.MWLevelBtnView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MWGridLayout extends FrameLayout implements MWGridAdapter.OnItemClickListener {
    /**
     * Top and bottom padding, applied only in onFinishInflate.
     */
    private static final int verticalPadding = DensityUtils.dpToPx(5);
    /**
     * Inner padding of each cell, so neighbouring images do not touch.
     */
    private static final int gap = DensityUtils.dpToPx(2);


    /**
     * Side of one cell in pixels, one ninth of the display width; margin factors are multiplied by
     * it.
     */
    private int cellSize;
    /**
     * Shared with MWGridManager; keys are cell indexes that setCellItem and clearCellItems also
     * use as child indexes.
     */
    private Map<Integer, MWGridItem> gridItems;

    private Context context;
    private LayoutInflater inflater;
    private View dialogView;
    private MWDialogGridRecyclerView recyclerView;
    MWGridAdapter adapter;
    private LinearLayout levelContainer;
    private RelativeLayout detailLayout;

    MWLevelBtnView levelBtn5;
    MWLevelBtnView levelBtn4;
    MWLevelBtnView levelBtn3;
    MWLevelBtnView levelBtn2;
    MWLevelBtnView levelBtn1;

    /**
     * Both are reset to levelBtn5 each time a dialog view is built, and the click listener needs
     * them to be non-null.
     */
    MWLevelBtnView previousLevelBtn = null;
    MWLevelBtnView selectedLevelBtn = null;

    SmartDialog dialog;

    MWGridItem selectedGridItem;

    /**
     * Handles the five level buttons. A tap on the already selected button does nothing. Otherwise
     * the adapter is reloaded with items of the open cell's colour type at the tapped level, and
     * the highlight moves from the old button to the new one. An id that matches no case keeps
     * level 5 and leaves the selection as it was. This relies on selectedGridItem being set, which
     * is true only while a dialog from showDialog is open.
     */
    View.OnClickListener levelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() != selectedLevelBtn.getId()) {
                int level = 5;
                previousLevelBtn = selectedLevelBtn;
                switch (v.getId()) {
                    case R.id.lv_1:
                        selectedLevelBtn = levelBtn1;
                        level = 1;
                        break;
                    case R.id.lv_2:
                        selectedLevelBtn = levelBtn2;
                        level = 2;
                        break;

                    case R.id.lv_3:
                        selectedLevelBtn = levelBtn3;
                        level = 3;
                        break;

                    case R.id.lv_4:
                        selectedLevelBtn = levelBtn4;
                        level = 4;
                        break;

                    case R.id.lv_5:
                        selectedLevelBtn = levelBtn5;
                        level = 5;
                        break;
                }
                adapter.setItems(MWGridManager.getInstance().getItemsByLevel(selectedGridItem.getColorType(), level));
                if (previousLevelBtn != null) {
                    previousLevelBtn.setSelected(false);
                }
                if (selectedLevelBtn != null) {
                    selectedLevelBtn.setSelected(true);
                }
            }
        }
    };

    private NotifyListener notifyListener;


    public MWGridLayout(@NonNull Context context) {
        super(context);
        initGrid(context);
    }


    public MWGridLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initGrid(context);
    }

    public MWGridLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGrid(context);
    }

    private void initGrid(Context context) {
        this.context = context;
        // For example, a 1080 px wide display gives cells of 120 px, so a margin factor of 2.5
        // puts a cell 300 px from the edge.
        cellSize = DensityUtils.getDisplayWidthPixels() / 9;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (gridItems != null && gridItems.size() == 30) {
            refreshCells();
        } else {
            // Takes the manager's shared map and clears it, so any earlier cell state held there
            // is replaced by the fixed 30-cell layout below.
            if (gridItems == null) {
                gridItems = MWGridManager.getInstance().getGridItems();
            }
            gridItems.clear();
            gridItems.put(0, new MWGridItem(0, 3, 1.5f, 0));
            gridItems.put(1, new MWGridItem(1, 3, 2.5f, 0));
            gridItems.put(2, new MWGridItem(2, 1, 5.5f, 0));
            gridItems.put(3, new MWGridItem(3, 1, 6.5f, 0));
            gridItems.put(4, new MWGridItem(4, 3, 1f, 1));
            gridItems.put(5, new MWGridItem(5, 3, 2f, 1));
            gridItems.put(6, new MWGridItem(6, 1, 6f, 1));
            gridItems.put(7, new MWGridItem(7, 1, 7f, 1));
            gridItems.put(8, new MWGridItem(8, 3, .5f, 2));
            gridItems.put(9, new MWGridItem(9, 2, 3.5f, 2));
            gridItems.put(10, new MWGridItem(10, 2, 4.5f, 2));
            gridItems.put(11, new MWGridItem(11, 1, 7.5f, 2));
            gridItems.put(12, new MWGridItem(12, 3, 1f, 3));
            gridItems.put(13, new MWGridItem(13, 2, 3.0f, 3));
            gridItems.put(14, new MWGridItem(14, 2, 4.0f, 3));
            gridItems.put(15, new MWGridItem(15, 2, 5.0f, 3));
            gridItems.put(16, new MWGridItem(16, 1, 7f, 3));
            gridItems.put(17, new MWGridItem(17, 3, .5f, 4));
            gridItems.put(18, new MWGridItem(18, 2, 2.5f, 4));
            gridItems.put(19, new MWGridItem(19, 2, 3.5f, 4));
            gridItems.put(20, new MWGridItem(20, 2, 4.5f, 4));
            gridItems.put(21, new MWGridItem(21, 2, 5.5f, 4));
            gridItems.put(22, new MWGridItem(22, 1, 7.5f, 4));
            gridItems.put(23, new MWGridItem(23, 3, 1f, 5));
            gridItems.put(24, new MWGridItem(24, 2, 4f, 5));
            gridItems.put(25, new MWGridItem(25, 1, 7f, 5));
            gridItems.put(26, new MWGridItem(26, 3, 1.5f, 6));
            gridItems.put(27, new MWGridItem(27, 3, 2.5f, 6));
            gridItems.put(28, new MWGridItem(28, 1, 5.5f, 6));
            gridItems.put(29, new MWGridItem(29, 1, 6.5f, 6));
            // Cells are added in the map's iteration order, and index lookups later depend on that
            // order matching the keys.
            refreshCells();
        }
    }

    /**
     * Needs exactly three ids from the manager; any other count, or no array, yields null. Ids
     * missing from the lookup produce null entries, which applyItem skips.
     */
    private MWItem[] getStartMWData() {
        SparseArray<MWItem> map = MWGridManager.getInstance().getItemsById();
        int[] attrIds = MWGridManager.getInstance().getAttrIds();
        if (attrIds != null && attrIds.length == 3) {
            return new MWItem[]{map.get(attrIds[0]), map.get(attrIds[1]), map.get(attrIds[2])};
        }
        return null;
    }


    /**
     * Creates one tappable image cell for each non-null map entry. Its position comes from the
     * entry's margin factors times cellSize. Its placeholder depends on colour type: 3 gives the
     * column image, 2 the cloverleaf, and any other value the square.
     */
    private void refreshCells() {
        Iterator<Map.Entry<Integer, MWGridItem>> iter = gridItems.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, MWGridItem> entry = iter.next();
            MWGridItem gridItem = entry.getValue();
            if (gridItem != null) {
                AsyncImageView cell = new AsyncImageView(context);
                LayoutParams cellLayout = new FrameLayout.LayoutParams(cellSize, cellSize);
                cellLayout.leftMargin = (int) (gridItem.getLeftMargin() * cellSize);
                cellLayout.topMargin = (int) (gridItem.getTopMargin() * cellSize);

                //定义格子内部间距
                cell.setPadding(gap, gap, gap, gap);
                // The tag is the only link from a tapped view back to its grid item.
                cell.setTag(R.id.mwgrid_item_tag, gridItem);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCellClick(v);
                    }
                });
                addView(cell, cellLayout);
                if (gridItem.getColorType() == 3) {
                    cell.setImageURL(null, R.drawable.mw_cloumn);
                } else if (gridItem.getColorType() == 2) {
                    cell.setImageURL(null, R.drawable.mw_cloverleaf);
                } else {
                    cell.setImageURL(null, R.drawable.mw_square);
                }
            }
        }
    }

    /**
     * 加载初始3个MW卡牌
     */
    public void loadStartItems() {
        // Each start item is applied to all cells of its colour, so each one fires its own
        // notification.
        MWItem[] tempData = getStartMWData();
        if (tempData != null) {
            for (int i = 0; i < tempData.length; i++) {
                applyItem(tempData[i], true);
            }
        }
    }

    /**
     * Ignores views that are no longer children of this layout, and cells without a grid item tag.
     */
    private void onCellClick(View v) {
        int index = indexOfChild(v);
        if (index != -1) {
            MWGridItem tag = (MWGridItem) v.getTag(R.id.mwgrid_item_tag);
            if (tag != null) {
                showDialog(tag);
            }
        }
    }


    /**
     * Remembers the tapped cell and sizes the dialog width to the display minus side margins: 20dp
     * per side below density 3, 15dp per side from 3 upward. For example, at density 3 on a 1080
     * px display, with 45 px for 15dp, the width is 990 px.
     */
    private void showDialog(MWGridItem gridItem) {
        selectedGridItem = gridItem;
        dialog = new SmartDialog(context);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        if (DensityUtils.getDensity() < 3) {
            params.width = DensityUtils.getDisplayWidthPixels() - DensityUtils.dpToPx(20) * 2;
        } else {
            params.width = DensityUtils.getDisplayWidthPixels() - DensityUtils.dpToPx(15) * 2;
        }

        dialog.setContentView(createDialogView(gridItem));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing here means any single-cell apply must happen before dismiss;
                // attrClickListener keeps that order.
                selectedGridItem = null;
            }
        });
        dialog.showDialogSafely();
    }


    /**
     * Inflates a fresh dialog view each time, so the adapter, recycler, level buttons and detail
     * panel fields always refer to the latest dialog. The list starts at level 5, which is why
     * levelBtn5 is marked selected and stored as both previous and selected.
     */
    private View createDialogView(MWGridItem gridItem) {
        dialogView = inflater.inflate(R.layout.dialog_mw_grid, null);
        recyclerView = (MWDialogGridRecyclerView) dialogView.findViewById(R.id.rv_mw_grid);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MWGridAdapter(getContext(), MWGridManager.getInstance().getItemsByLevel(gridItem.getColorType(), 5));
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // The divider decoration is added only when the recycler supplies both drawables.
        if (recyclerView.getHorizontalDrawable() != null && recyclerView.getVerticalDrawable() != null) {
            recyclerView.addItemDecoration(new MWGridItemDecoration(this, recyclerView.getHorizontalDrawable(), recyclerView.getVerticalDrawable()));
        }

        levelContainer = (LinearLayout) dialogView.findViewById(R.id.levels_container);
        levelBtn1 = (MWLevelBtnView) dialogView.findViewById(R.id.lv_1);
        levelBtn1.setOnClickListener(levelClickListener);
        levelBtn2 = (MWLevelBtnView) dialogView.findViewById(R.id.lv_2);
        levelBtn2.setOnClickListener(levelClickListener);
        levelBtn3 = (MWLevelBtnView) dialogView.findViewById(R.id.lv_3);
        levelBtn3.setOnClickListener(levelClickListener);
        levelBtn4 = (MWLevelBtnView) dialogView.findViewById(R.id.lv_4);
        levelBtn4.setOnClickListener(levelClickListener);
        levelBtn5 = (MWLevelBtnView) dialogView.findViewById(R.id.lv_5);
        levelBtn5.setOnClickListener(levelClickListener);
        levelBtn5.setSelected(true);
        previousLevelBtn = selectedLevelBtn = levelBtn5;

        detailLayout = (RelativeLayout) dialogView.findViewById(R.id.rv_mw_detail);

        return dialogView;
    }

    @Override
    public void onItemClick(View view, MWItem item) {
        recyclerView.setVisibility(GONE);
        levelContainer.setVisibility(GONE);

        AsyncImageView image = (AsyncImageView) detailLayout.findViewById(R.id.mw_detail_icon);
        MWGridManager.getInstance().loadIcon(image, item, DiskCacheStrategy.ALL);


        TextView title = (TextView) detailLayout.findViewById(R.id.mw_detail_title);
        title.setText(getResources().getString(R.string.mw_data_value_d, (item.getLevel() + "级"), item.getName()));

        LinearLayout generalAttrContainer = (LinearLayout) detailLayout.findViewById(R.id.mw_detail_general_attrs);
        LinearLayout adventureAttrContainer = (LinearLayout) detailLayout.findViewById(R.id.mw_detail_adv_attrs);

        TextView applyBtn1 = (TextView) detailLayout.findViewById(R.id.mw_detail_btn_1);
        TextView applyBtn2 = (TextView) detailLayout.findViewById(R.id.mw_detail_btn_2);

        applyBtn1.setTag(R.id.mw_grid_temp_obj, item);
        applyBtn2.setTag(R.id.mw_grid_temp_obj, item);

        applyBtn1.setOnClickListener(attrClickListener);
        applyBtn2.setOnClickListener(attrClickListener);

        List<MWAttrItem> generalAttrs = item.getGeneralAttrList();
        List<MWAttrItem> advAttrs = item.getAdventureAttrList();

        for (MWAttrItem attrItem : generalAttrs) {
            if (!TextUtils.isEmpty(attrItem.getAttrValue())
                    && !attrItem.getAttrValue().equals("0")) {
                generalAttrContainer.addView(createAttrRow(attrItem),
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        for (MWAttrItem attrItem : advAttrs) {
            if (!TextUtils.isEmpty(attrItem.getAttrValue())
                    && !attrItem.getAttrValue().equals("0")) {
                adventureAttrContainer.addView(createAttrRow(attrItem),
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }


        detailLayout.setVisibility(VISIBLE);
    }

    /**
     * With isAll false, only the cell of the open dialog changes and the notification lists that
     * one index; without an open dialog nothing happens. With isAll true, every cell of the item's
     * colour changes. A null item is ignored either way.
     */
    private void applyItem(MWItem item, boolean isAll) {
        if (item != null) {
            if (!isAll) {
                //只替换某个节点
                if (selectedGridItem != null) {
                    setCellItem(selectedGridItem.getIndex(), item);
                    ArrayList<Integer> effectedCells = new ArrayList<Integer>();
                    effectedCells.add(selectedGridItem.getIndex());
                    if (notifyListener != null) {
                        notifyListener.onNotify(item, effectedCells);
                    }
                }
            } else {
                //替换同颜色节点
                applyItemByColor(item);
            }
        }
    }

    /**
     * Matches the item's getColor() against each cell's colour type and collects the matching
     * keys. The listener is still called when no cell matches, with an empty list.
     */
    private void applyItemByColor(MWItem item) {
        int colorType = item.getColor();
        Iterator<Map.Entry<Integer, MWGridItem>> iter = gridItems.entrySet().iterator();
        ArrayList<Integer> effectedCells = new ArrayList<Integer>();
        while (iter.hasNext()) {
            Map.Entry<Integer, MWGridItem> entry = iter.next();
            MWGridItem gridItem = entry.getValue();
            if (gridItem.getColorType() == colorType) {
                setCellItem(entry.getKey(), item);
                effectedCells.add(entry.getKey());
            }
        }
        if (notifyListener != null) {
            notifyListener.onNotify(item, effectedCells);
        }
    }


    /**
     * Button 1 applies the tagged item to the tapped cell, and button 2 to every cell of its
     * colour. Applying runs before dismiss because the dismiss listener clears selectedGridItem.
     */
    View.OnClickListener attrClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            MWItem item = (MWItem) v.getTag(R.id.mw_grid_temp_obj);

            switch (v.getId()) {
                case R.id.mw_detail_btn_1:
                    applyItem(item, false);
                    break;
                case R.id.mw_detail_btn_2:
                    applyItem(item, true);
                    break;
            }

            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };


    public void setNotifyListener(NotifyListener notifyListener) {
        this.notifyListener = notifyListener;
    }

    /**
     * effectedCellIndexes holds map keys, which are also the child indexes of the changed cells.
     */
    public interface NotifyListener {
        public void onNotify(MWItem item, ArrayList<Integer> effectedCellIndexes);
    }

    /**
     * Builds a horizontal row where name and value each get weight 1, so they split the width
     * evenly. The value is indented 10dp from the name.
     */
    private LinearLayout createAttrRow(MWAttrItem item) {
        LinearLayout attrView = new LinearLayout(context);
        attrView.setOrientation(LinearLayout.HORIZONTAL);
        TextView attrName = new TextView(context);
        attrName.setText(item.getAttrName());
        attrName.setTextColor(context.getResources().getColor(R.color.mw_gray));
        attrName.setTextSize(10);
        attrName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        TextView attrValue = new TextView(context);
        attrValue.setText(item.getAttrValueString());
        attrValue.setTextColor(context.getResources().getColor(R.color.mw_black));
        attrValue.setTextSize(10);
        attrValue.setPadding(DensityUtils.dpToPx(10), 0, 0, 0);
        attrValue.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        LinearLayout.LayoutParams attrNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        attrNameParams.weight = 1;
        LinearLayout.LayoutParams attrValueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        attrValueParams.weight = 1;
        attrView.addView(attrName, attrNameParams);
        attrView.addView(attrValue, attrValueParams);
        return attrView;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setPadding(0, verticalPadding, 0, verticalPadding);
    }

    /**
     * Assumes index is a child position holding an AsyncImageView; only the icon changes, and the
     * grid item's stored MWItem is left as it was.
     */
    public void setCellItem(int index, MWItem item) {
        AsyncImageView imageView = (AsyncImageView) getChildAt(index);
        MWGridManager.getInstance().loadIcon(imageView, item, DiskCacheStrategy.ALL);

    }

    /**
     * Runs only when the map holds exactly 30 entries. For each cell it drops the stored MWItem
     * and puts back the placeholder chosen by colour type, the same rule refreshCells uses.
     */
    public void clearCellItems() {
        if (gridItems != null && gridItems.size() == 30) {
            Iterator<Map.Entry<Integer, MWGridItem>> iter = gridItems.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, MWGridItem> entry = iter.next();
                MWGridItem gridItem = entry.getValue();
                if (gridItem != null) {
                    gridItem.setMWItem(null);
                    ImageView imageView = (ImageView) getChildAt(entry.getKey());
                    if (imageView != null) {
                        if (gridItem.getColorType() == 3) {
                            imageView.setImageResource(R.drawable.mw_cloumn);
                        } else if (gridItem.getColorType() == 2) {
                            imageView.setImageResource(R.drawable.mw_cloverleaf);
                        } else {
                            imageView.setImageResource(R.drawable.mw_square);
                        }
                    }
                }
            }
        }
    }

}

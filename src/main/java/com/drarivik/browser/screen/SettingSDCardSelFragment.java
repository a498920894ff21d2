/*
 * Lists the available storage volumes and lets the user set one as the default through
 * SdCardManager.setDefaultSdCard. The list is rebuilt from SystemUtils.getStorageList on every
 * resume, and the empty view is updated after that. Rows are not selectable and edit mode is off.
 */
package com.drarivik.browser.screen;

import com.cmcm.assistant.R;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.drarivik.base.ui.ViewHolderBase;
import com.drarivik.base.utils.StorageInfo;
import com.drarivik.base.utils.SystemUtils;
import com.drarivik.download.SdCardManager;

import java.util.ArrayList;
import java.util.List;

public class SettingSDCardSelFragment extends SmartListFragment {

    public static SettingSDCardSelFragment newInstance() {
        return new SettingSDCardSelFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSdCards();
        updateEmptyView();
    }

    @Override
    public boolean isSelectable(Object obj) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.selector_delete:
            // The row's view holder is read from the tapped view's tag. A holder with no
            // StorageInfo leaves the default unchanged.
            SdCardViewHolder vh = (SdCardViewHolder) v.getTag();
            StorageInfo sdCardItem = (StorageInfo) vh.getData();

            if (sdCardItem != null) {
                SdCardManager.setDefaultSdCard(sdCardItem.getPath());
                // notifyDataSetChanged makes the rows rebind after the default changes.
                adapter.notifyDataSetChanged();
            }
            break;
        default:
            super.onClick(v);
            break;
        }
    }

    @Override
    protected void initList() {
        // items and adapter are created here, and both initViews and loadSdCards use them, so they
        // must exist before either runs.
        itemLayoutId = R.layout.list_item_sdcard_select;
        items = new ArrayList<>();
        adapter = new SmartListAdapter(items, this);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        listView.setAdapter(adapter);
        emptyView.setText(R.string.setting_storage_empty);
        listView.setDivider(getResources().getDrawable(R.drawable.setting_list_divider));
        setEditMode(false);

    }

    @Override
    protected ViewHolderBase createViewHolder(View parentView, View.OnClickListener deleteListener,
            View.OnLongClickListener longClickListener, Object data) {
        return new SdCardViewHolder(this, parentView, deleteListener, longClickListener, data);
    }

    /**
     * Clears items first so repeated resumes do not add duplicates, then keeps only volumes whose
     * isAvailable is true. For example, two volumes with one not available give a one-row list.
     */
    private void loadSdCards() {
        List<StorageInfo> sdCards = SystemUtils.getStorageList((Context) hostActivity);
        items.clear();
        for (StorageInfo sdcard : sdCards) {
            if (!sdcard.isAvailable()) {
                continue;
            }
            items.add(sdcard);
        }
        adapter.notifyDataSetChanged();
    }

}

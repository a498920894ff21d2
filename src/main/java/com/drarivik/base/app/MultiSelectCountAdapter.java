/*
 * Supplies a single-entry dropdown used during multi-selection. The closed view shows how many
 * list items are checked, and the dropdown row offers select all or select none depending on
 * whether every item is already checked. The checked count, item height, total count and header
 * flag are read from the helper on each call, so the text is current whenever a view is rebuilt.
 */
package com.drarivik.base.app;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.browser.model.impl.BrowserSettings;

//多选时显示选中item数目的adapter
class MultiSelectCountAdapter extends BaseAdapter {
    private String emptyText = "";
    Context context;
    final MultipleSelectBookAndHistoryHelper helper;

    public MultiSelectCountAdapter(MultipleSelectBookAndHistoryHelper helper,Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Only one entry exists; its item is the empty string and its id equals its position.
        return 1;
    }


    @Override
    public Object getItem(int position) {
        return emptyText;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Styling is applied only when a view is created; reused views keep it and only get new
        // text.
        if (convertView == null) {
            convertView = new TextView(context);
            ((TextView) convertView).setTextSize(17);
            ((TextView) convertView).setTextColor(Color.BLACK);
            ((TextView) convertView).setGravity(Gravity.CENTER);
        }
        ((TextView) convertView).setText(
                String.format(helper.context.getString(R.string.menu_checked_bookmark),
                        helper.listView.getCheckedItemCount()));
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new TextView(context);
            ((TextView) convertView).setTextSize(15);
            ((TextView) convertView).setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    helper.itemHeight));
            ((TextView) convertView).setPadding(30, 0, 0, 0);
            ((TextView) convertView).setGravity(Gravity.CENTER_VERTICAL);
            ((TextView) convertView).setTextColor(helper.context.getResources().getColor(R.color.black));
        }
        boolean allChecked = true;
        // With a header row, everything counts as checked when the checked count plus one equals
        // the total, so 5 checked out of 6 qualifies and the row reads select none.
        if (helper.hasHeaderItem()) {
            allChecked = helper.listView.getCheckedItemCount() + 1 == helper.getTotalCount();
        } else {
            allChecked = helper.listView.getCheckedItemCount() == helper.getTotalCount();
        }
        TextView tv = (TextView)convertView;
        if (allChecked) {
            tv.setText(R.string.select_none);
        } else {
            tv.setText(R.string.select_all);
        }
        if (BrowserSettings.getInstance().isNightMode()) {
            tv.setTextColor(context.getResources().getColor(R.color.night_item_pressed));
            // Below API level 16, the dropdown's root container gets the night background through
            // the parent's parent; on newer levels only the text color changes.
            if (Build.VERSION.SDK_INT < 16) {
                ViewGroup rootlayout = (ViewGroup) parent.getParent();
                if (rootlayout != null)
                    rootlayout.setBackgroundResource(R.color.night_select_all);
            }
        }
        return convertView;
    }
}

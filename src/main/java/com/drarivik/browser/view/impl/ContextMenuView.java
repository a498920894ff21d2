/*
 * Shows a list of ContextMenuItem entries in a wrap-sized PopupWindow placed at given coordinates
 * in the anchor's window. setItems fills the list, setOnItemClickListener wraps the caller's
 * listener so a tap closes the menu first, and show places it; items and the listener should be
 * set before show.
 */
package com.drarivik.browser.view.impl;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/** A context menu: a list of items in a popup at a point over the anchor's window; a tap closes it. */
public class ContextMenuView extends PopupWindow {
    public interface OnItemClickListener extends AdapterView.OnItemClickListener {
    }

    private final View anchor;
    private final ListView list;

    public ContextMenuView(Context context, View anchor, Activity activity) {
        super(context);
        this.anchor = anchor;
        list = new ListView(context);
        // Opaque white, so the page does not show through the list.
        list.setBackgroundColor(0xFFFFFFFF);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events such as back; outside-touchable lets touches
        // outside it reach the popup.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setItems(List<ContextMenuItem> items) {
        list.setAdapter(new ArrayAdapter<ContextMenuItem>(list.getContext(),
                android.R.layout.simple_list_item_1, items));
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closed before the caller's listener runs, so the menu is gone even if the
                // listener opens another window.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    public void show(int x, int y) {
        // x and y are offsets from the top-left corner of the anchor's window.
        showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
    }
}

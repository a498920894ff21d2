/*
 * A full-size overlay holding a scrollable, white column of menu rows pinned to the bottom over a
 * half-transparent dark backdrop. Each row comes from ITEMS; tapping it calls dismiss and then
 * tells the KMenuDialogListener the row's id with confirmed true and no extra. Tapping the
 * backdrop only calls dismiss. dismiss itself only notifies the OnDismissListener, so whoever
 * shows the overlay decides how it is closed.
 */
package com.drarivik.browser.view.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cmcm.assistant.R;

/**
 * The main menu over the page: one row per item; a tap tells the listener the item's id and closes
 * the menu, a tap outside only closes it.
 */
public class KMenuPopWindow extends FrameLayout {
    public interface OnDismissListener {
        void onDismiss();
    }

    public interface KMenuDialogListener {
        void onMenuClick(boolean confirmed, int itemId, Object extra);
    }

    /** Item ids (as MainController$31 reads them) and their labels. */
    static final int[][] ITEMS = {{1, R.string.menu_bookmarks}, {3, R.string.menu_downloads},
            {5, R.string.menu_settings}, {7, R.string.menu_night_mode}, {9, R.string.menu_add_bookmark},
            {12, R.string.menu_no_image}, {16, R.string.menu_full_screen}, {17, R.string.menu_refresh_news},
            {18, R.string.menu_user_center}, {26, R.string.menu_news_favorites}, {25, R.string.menu_hero_select},
            {4, R.string.menu_subscriptions}, {6, R.string.menu_my_downloads}, {2, R.string.menu_share},
            {15, R.string.menu_private}, {0, R.string.menu_turbo}, {14, R.string.menu_reset_address_bar},
            {11, R.string.menu_app_state}, {10, R.string.menu_feedback}};

    private KMenuDialogListener menuListener;
    private OnDismissListener dismissListener;

    public KMenuPopWindow(Context context) {
        super(context);
        setId(R.id.menu_pop_window);
        // ARGB with alpha 0x80, about half-transparent black behind the menu.
        setBackgroundColor(0x80000000);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xffffffff);
        // The loop variable is final so each row's click listener keeps its own pair.
        for (final int[] item : ITEMS) {
            TextView row = new TextView(context);
            row.setText(item[1]);
            row.setTextColor(0xff333333);
            row.setPadding(40, 30, 40, 30);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes before the listener acts on the item.
                    dismiss();
                    if (menuListener != null) {
                        menuListener.onMenuClick(true, item[0], null);
                    }
                }
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        // The list is as tall as its rows and sits at the bottom; the rest of the overlay is
        // backdrop.
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Only taps that reach the overlay itself land here; rows handle their own taps, so they
        // never trigger this close.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMenuListener(KMenuDialogListener listener) {
        menuListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Does nothing when no dismiss listener is set.
     */
    public void dismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}

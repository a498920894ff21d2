/*
 * Holds one history row and fills its date, title and icon from a History item. Unlike the
 * bookmark holders, it looks up its views in the constructor and leaves initViews empty.
 */
package com.drarivik.browser.screen;

import com.cmcm.assistant.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarivik.base.ui.ViewHolderBase;
import com.drarivik.base.utils.Logger;
import com.drarivik.browser.model.History;

class HistoryViewHolder extends ViewHolderBase {

    public TextView titleView;
    public ImageView iconView;
    private TextView timeView;

    final HistoryFragment fragment;

    public HistoryViewHolder(HistoryFragment fragment, View view,
                             View.OnClickListener clickListener, View.OnLongClickListener longClickListener,
                             Object tag) {
        super(view, clickListener, longClickListener, tag);
        this.fragment = fragment;
        // The lookups run after the base constructor returns, so these view fields are set only
        // once this constructor finishes.
        timeView = (TextView) view
                .findViewById(R.id.history_frame_date);
        titleView = (TextView) view
                .findViewById(R.id.history_frame_history_name);
        iconView = (ImageView) view
                .findViewById(R.id.history_frame_history_icon);
        view.setTag(this);
    }

    @Override
    public void initViews(View view, View.OnClickListener clickListener,
                          View.OnLongClickListener longClickListener, Object tag) {
    }

    @Override
    public void bindData(Object data, int group) {
        // Null or non-History data is logged and skipped, leaving the row's previous content in
        // place.
        if (data == null) {
            Logger.error("HistoryFragment", "setItemView , obj == null!");
            return;
        }
        if (!(data instanceof History)) {
            Logger.error("HistoryFragment", "obj is not instante of History!");
            return;
        }

        History history = (History) data;
        // The date is shown as the stored text, with no formatting here.
        timeView.setText(history.date);
        titleView.setText(history.title);

        if (history.icon != null) {
            iconView.setImageBitmap(history.icon);
        } else {
            // A missing bitmap falls back to the default bookmark icon, which also replaces any
            // image left on a recycled row.
            iconView.setImageResource(R.drawable.icon_bm_default);
        }
    }
}

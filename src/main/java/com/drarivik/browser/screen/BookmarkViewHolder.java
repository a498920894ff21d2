/*
 * Holds the views of one bookmark row, routes its touches to the owning fragment's touch listener,
 * and fills the title, URL and icon from a Bookmark on binding.
 */
package com.drarivik.browser.screen;

import com.cmcm.assistant.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarivik.base.ui.ViewHolderBase;
import com.drarivik.browser.model.Bookmark;

public class BookmarkViewHolder extends ViewHolderBase {

    public ImageView iconView;
    public TextView titleView;
    public TextView urlView;
    public View selectView;

    final BookmarkFragment fragment;

    public BookmarkViewHolder(BookmarkFragment fragment,
            View view, View.OnClickListener clickListener,
            View.OnLongClickListener longClickListener, Object tag) {
        super(view, clickListener, longClickListener, tag);
        this.fragment = fragment;
    }

    @Override
    public void initViews(View view, View.OnClickListener clickListener,
            View.OnLongClickListener longClickListener, Object tag) {
        titleView = (TextView) view.findViewById(R.id.title);
        urlView = (TextView) view.findViewById(R.id.description);
        iconView = (ImageView) view.findViewById(R.id.logo);
        selectView = view.findViewById(R.id.item_selected);
        view.setTag(this);
        // Touches go to the fragment's shared touchListener field; the click and long-click
        // listeners passed in are not attached here.
        view.setOnTouchListener(fragment.touchListener);
    }

    @Override
    public void bindData(Object data, int position) {
        Bookmark book = (Bookmark) data;
        if (book != null) {
            // The bound Bookmark and its position ride on the title and URL views as tags, so a
            // handler holding the row can recover both.
            titleView.setTag(data);
            urlView.setTag(position);
            titleView.setText(book.title);
            urlView.setText(book.url);
            if (book.icon != null) {
                iconView.setImageBitmap(book.icon);
            } else {
                // A bookmark without a bitmap shows the default icon, which also replaces a
                // recycled row's old image.
                iconView.setImageResource(R.drawable.icon_bm_default);
            }
        }
    }

}

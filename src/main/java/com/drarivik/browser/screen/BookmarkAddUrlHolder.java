/*
 * Holds one row of a list of bookmarks that can be added by URL. Its inner click area is wired to
 * the owning fragment for touch and click. Binding shows the title, URL and favicon, plus a delete
 * marker that is visible only when the fragment reports it already contains the row's URL.
 * isDeleteVisible reads that marker state back.
 */
package com.drarivik.browser.screen;

import com.cmcm.assistant.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarivik.base.ui.ViewHolderBase;
import com.drarivik.browser.model.Bookmark;

public class BookmarkAddUrlHolder extends ViewHolderBase {

    public ImageView faviconView;
    public TextView titleView;
    public TextView urlView;
    public TextView hintView;
    public View clickArea;
    public View deleteView;

    final BookmarkAddURLFragment fragment;

    public BookmarkAddUrlHolder(BookmarkAddURLFragment fragment,
            View view, View.OnClickListener clickListener,
            View.OnLongClickListener longClickListener, Object tag) {
        super(view, clickListener, longClickListener, tag);
        this.fragment = fragment;
    }

    @Override
    public void initViews(View view, View.OnClickListener clickListener,
            View.OnLongClickListener longClickListener, Object tag) {
        clickArea = view.findViewById(R.id.item_click_area);
        titleView = (TextView) view.findViewById(R.id.title);
        urlView = (TextView) view.findViewById(R.id.description);
        faviconView = (ImageView) view.findViewById(R.id.logo);
        deleteView = view.findViewById(R.id.delete);
        hintView = (TextView) view.findViewById(R.id.text_hide);
        hintView.setTextColor(fragment.getResources().getColor(R.color.bookmark_url_edit_tip_color));
        // The inner area sends touch and click to the fragment, while the long click and the whole
        // row's click go to the listeners passed in.
        clickArea.setOnTouchListener(fragment);
        clickArea.setOnLongClickListener(longClickListener);
        clickArea.setOnClickListener(fragment);
        view.setOnClickListener(clickListener);
        // Storing the holder as the row's tag lets code that holds only the view get back to this
        // holder.
        view.setTag(this);
    }

    @Override
    public void bindData(Object data, int position) {
        Bookmark book = (Bookmark) data;
        // A null item leaves the previous text, icon and marker of a reused row in place.
        if (book != null) {
            titleView.setText(book.title);
            urlView.setText(book.url);

            if (book.icon != null) {
                faviconView.setImageBitmap(book.icon);
            } else {
                faviconView.setImageResource(R.drawable.bookmark_add_default_favicon);
            }

            if (fragment.containsUrl(book.url)) {
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.GONE);
            }
        }
    }

    public boolean isDeleteVisible() {
        return deleteView.getVisibility() == View.VISIBLE;
    }

}

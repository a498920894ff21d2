package com.drarivik.browser.screen;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.drarivik.browser.model.Bookmark;

import java.util.HashSet;
import java.util.Set;

/**
 * The list of pages to add as bookmarks. Tapping a row's inner area marks its URL as added (the
 * row shows its delete mark) or takes the mark off again.
 */
public class BookmarkAddURLFragment extends Fragment implements View.OnTouchListener, View.OnClickListener {
    private final Set<String> addedUrls = new HashSet<String>();

    public boolean containsUrl(String url) {
        return addedUrls.contains(url);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            Object tag = ((View) p).getTag();
            if (tag instanceof BookmarkAddUrlHolder) {
                BookmarkAddUrlHolder holder = (BookmarkAddUrlHolder) tag;
                Bookmark book = (Bookmark) holder.getData();
                if (book != null && !addedUrls.remove(book.url)) {
                    addedUrls.add(book.url);
                }
                holder.bindData(book, 0);
                return;
            }
        }
    }
}

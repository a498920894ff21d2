/*
 * Lists every bookmark from BookmarkManager, reloading them on each resume and after any delete or
 * edit. Edit mode, entered by a long press, shows a bottom bar with edit and delete buttons built
 * in code. The list's checked positions are the selection, and each row's select mark follows
 * them. Deletes and edits go straight to BookmarkManager; then edit mode ends and the list
 * reloads. A tap outside edit mode hands the URL to the host activity, which must be
 * BookmarkAndHistoryActivityNew.
 */
package com.drarivik.browser.screen;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cmcm.assistant.R;
import com.drarivik.base.ui.ViewHolderBase;
import com.drarivik.bookmarksync.db.BookmarkManager;
import com.drarivik.browser.model.Bookmark;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmarks page: a tap opens the bookmark; a long press starts selecting, after which taps
 * check rows, "edit" changes the one checked bookmark and "delete" removes all checked ones.
 */
public class BookmarkFragment extends SmartListFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    /** Rows hand their touches here; they go on to the list's click handling. */
    final View.OnTouchListener touchListener = this;
    /**
     * Built in initViews. setEditMode uses it, so edit mode cannot be switched before the views
     * exist.
     */
    private View editBar;
    private Button editButton;

    @Override
    protected void initList() {
        itemLayoutId = R.layout.bookmark_list_item;
        items = new ArrayList<>();
        // The adapter is given this items list, which load refills in place.
        adapter = new SmartListAdapter(items, this);
    }

    @Override
    protected void initViews(View rootView) {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        emptyView.setText(R.string.bookmark_empty);
        LinearLayout bar = new LinearLayout(context);
        editButton = addButton(bar, R.id.bookmark_edit, R.string.bookmark_edit);
        addButton(bar, R.id.bookmark_delete, R.string.bookmark_delete);
        // The bar stays hidden until edit mode starts.
        bar.setVisibility(View.GONE);
        ((FrameLayout) rootView).addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        editBar = bar;
    }

    private Button addButton(LinearLayout bar, int id, int text) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(this);
        // Zero width with weight 1 splits the bar's width equally between the two buttons.
        bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    void load() {
        // The list is cleared and refilled rather than replaced, so the adapter keeps the same
        // list.
        items.clear();
        items.addAll(BookmarkManager.getInstance().getAll());
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Override
    public void setEditMode(boolean editMode) {
        super.setEditMode(editMode);
        editBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode a tap only updates the edit button and rebinds rows so the select marks
        // match; the button is enabled for exactly one checked row, so two checked disables it.
        // Otherwise the row's position indexes items directly, and the host activity must be
        // BookmarkAndHistoryActivityNew.
        if (editMode) {
            editButton.setEnabled(listView.getCheckedItemCount() == 1);
            adapter.notifyDataSetChanged();
        } else {
            ((BookmarkAndHistoryActivityNew) hostActivity).openUrl(((Bookmark) items.get(position)).url);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press while already selecting changes nothing, but true is still returned, so the
        // press is consumed.
        if (!editMode) {
            setEditMode(true);
            listView.setItemChecked(position, true);
            editButton.setEnabled(true);
        }
        return true;
    }

    private List<Bookmark> checkedBookmarks() {
        List<Bookmark> checked = new ArrayList<>();
        SparseBooleanArray positions = listView.getCheckedItemPositions();
        // The array can hold positions whose value is false, so only true entries count as
        // checked.
        for (int i = 0; i < positions.size(); i++) {
            if (positions.valueAt(i)) {
                checked.add((Bookmark) items.get(positions.keyAt(i)));
            }
        }
        return checked;
    }

    @Override
    public void onClick(View v) {
        // Collected before the branch, so a delete with nothing checked still ends edit mode and
        // reloads.
        List<Bookmark> checked = checkedBookmarks();
        if (v.getId() == R.id.bookmark_delete) {
            for (Bookmark bookmark : checked) {
                BookmarkManager.getInstance().delete(bookmark.id);
            }
            setEditMode(false);
            load();
        } else if (v.getId() == R.id.bookmark_edit && checked.size() == 1) {
            showEditDialog(checked.get(0));
        }
    }

    private void showEditDialog(final Bookmark bookmark) {
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText title = new EditText(context);
        title.setId(R.id.bookmark_edit_title);
        title.setText(bookmark.title);
        final EditText url = new EditText(context);
        url.setId(R.id.bookmark_edit_url);
        url.setText(bookmark.url);
        form.addView(title);
        form.addView(url);
        // The positive button hands the raw texts to saveEdit; the dialog closes even when
        // saveEdit refuses the URL.
        new AlertDialog.Builder(context).setTitle(R.string.bookmark_edit).setView(form)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        saveEdit(bookmark, title.getText().toString(), url.getText().toString()))
                .show();
    }

    /** An empty URL is refused with a toast and nothing is saved. */
    boolean saveEdit(Bookmark bookmark, String title, String url) {
        // A URL of only spaces counts as empty. The title is neither trimmed nor checked, so an
        // empty title is saved.
        if (TextUtils.isEmpty(url.trim())) {
            Toast.makeText(context, R.string.bookmark_url_empty, Toast.LENGTH_SHORT).show();
            return false;
        }
        BookmarkManager.getInstance().update(bookmark.id, title, url.trim());
        setEditMode(false);
        load();
        return true;
    }

    @Override
    protected ViewHolderBase createViewHolder(View parentView, View.OnClickListener clickListener,
            View.OnLongClickListener longClickListener, Object data) {
        return new BookmarkViewHolder(this, parentView, clickListener, longClickListener, data) {
            @Override
            public void bindData(Object data, int position) {
                super.bindData(data, position);
                // The mark shows only in edit mode, and only for a checked position.
                selectView.setVisibility(editMode && listView.isItemChecked(position) ? View.VISIBLE : View.GONE);
            }
        };
    }
}

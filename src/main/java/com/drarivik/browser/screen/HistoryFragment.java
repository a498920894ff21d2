/*
 * Reads all history through HistoryDao into day groups for the base class's expandable list. It
 * reloads on every resume and after each delete or clear. Child rows are History objects labelled
 * with the visit time. historyAt maps a group and child position back to one of them for opening
 * or deleting. A clear button laid over the bottom of the list deletes everything through onClick.
 */
package com.drarivik.browser.screen;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.cmcm.assistant.R;
import com.drarivik.base.ui.ViewHolderBase;
import com.drarivik.browser.model.History;
import com.drarivik.browser.model.impl.HistoryDao;
import com.drarivik.browser.model.impl.HistoryEntry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The history page: visited pages grouped by day, latest first. A tap opens the page, a long press
 * deletes it, and "clear" deletes all.
 */
public class HistoryFragment extends SmartExpandListFragment {

    @Override
    protected void initViews(View rootView) {
        itemLayoutId = R.layout.history_list_item;
        emptyView.setText(R.string.history_empty);
        // rootView is the base class's FrameLayout, so the button can be laid at its bottom edge.
        Button clear = new Button(context);
        clear.setId(R.id.history_clear);
        clear.setText(R.string.history_clear);
        clear.setOnClickListener(this);
        ((FrameLayout) rootView).addView(clear, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // This assumes the host is a BookmarkAndHistoryActivityNew; any other host fails the cast.
        listView.setOnChildClickListener((parent, v, group, child, id) -> {
            ((BookmarkAndHistoryActivityNew) getActivity()).openUrl(historyAt(group, child).url);
            return true;
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // A long press gives a flat position, which is turned into a group and child pair. A
            // press on a day header returns false, so the press is not consumed.
            long packed = listView.getExpandableListPosition(position);
            if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                return false;
            }
            // Deletes by URL, then refresh reloads every group from the store.
            HistoryDao.delete(context, historyAt(ExpandableListView.getPackedPositionGroup(packed),
                    ExpandableListView.getPackedPositionChild(packed)).url);
            refresh();
            return true;
        });
    }

    private History historyAt(int group, int child) {
        return (History) groups.get(group).getChildren().get(child);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected void loadGroups() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SmartExpandGroup group = null;
        for (HistoryEntry entry : HistoryDao.queryHistory(context, -1, 0)) {
            Date date = new Date(entry.getDate());
            // A new group starts whenever the day text differs from the previous entry's. Entries
            // of one day share a group only if they arrive next to each other in the query's
            // order.
            if (group == null || !group.getName().equals(day.format(date))) {
                group = new SmartExpandGroup(this, day.format(date));
                group.setChildren(new java.util.ArrayList<>());
                groups.add(group);
            }
            // An entry with no title shows its URL instead.
            String title = entry.getTitle() == null ? entry.getUrl() : entry.getTitle();
            group.getChildren().add(new History(0, time.format(date), title, entry.getUrl(), null));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.history_clear) {
            HistoryDao.clear(context);
            refresh();
        }
    }

    @Override
    protected ViewHolderBase createViewHolder(View parentView, View.OnClickListener clickListener,
            View.OnLongClickListener longClickListener, Object data) {
        return new HistoryViewHolder(this, parentView, clickListener, longClickListener, data);
    }
}

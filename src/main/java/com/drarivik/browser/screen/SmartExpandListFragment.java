/*
 * Builds a FrameLayout with the expandable list and an empty-text view, then lets the subclass add
 * to it in initViews. refresh clears groups, calls loadGroups and redraws. It then expands every
 * group and shows the empty text when no group was loaded. The inner adapter reads groups
 * directly, drawing headers as plain TextViews and child rows through the subclass's holders.
 */
package com.drarivik.browser.screen;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarivik.base.ui.ViewHolderBase;

import java.util.ArrayList;
import java.util.List;

/**
 * A page holding one expandable list of named groups (all expanded); subclasses fill groups in
 * loadGroups and make each child row's holder in createViewHolder.
 */
public abstract class SmartExpandListFragment extends Fragment implements View.OnClickListener {
    protected int itemLayoutId;
    protected final List<SmartExpandGroup> groups = new ArrayList<>();
    protected ExpandableListView listView;
    protected TextView emptyView;
    protected Context context;

    /**
     * Ids are positions and are not stable, so they identify rows only until the groups change.
     */
    protected final BaseExpandableListAdapter adapter = new BaseExpandableListAdapter() {
        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).getChildCount();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).getChildren().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A recycled header is reused as a TextView. The padding is in pixels, not dp.
            TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
            view.setPadding(24, 12, 24, 12);
            view.setText(groups.get(groupPosition).getName());
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            Object data = getChild(groupPosition, childPosition);
            // A recycled row is reused only if it carries a holder as its tag. Otherwise a new row
            // is inflated and given a holder.
            ViewHolderBase holder = convertView == null ? null : (ViewHolderBase) convertView.getTag();
            if (holder == null) {
                convertView = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
                // Child-row clicks go to this fragment's onClick; no long-click listener is
                // passed.
                holder = createViewHolder(convertView, SmartExpandListFragment.this, null, data);
            }
            // The holder gets the group position, not the child position.
            holder.bind(data, groupPosition);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is set here, so the adapter and subclasses can use it only after onCreateView.
        context = getActivity();
        FrameLayout root = new FrameLayout(context);
        listView = new ExpandableListView(context);
        listView.setId(android.R.id.list);
        listView.setAdapter(adapter);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        root.addView(listView);
        // Added last, the empty text lies over the list.
        root.addView(emptyView);
        initViews(root);
        return root;
    }

    protected void initViews(View rootView) {
    }

    protected abstract void loadGroups();

    protected abstract ViewHolderBase createViewHolder(View parentView, View.OnClickListener clickListener,
            View.OnLongClickListener longClickListener, Object data);

    /**
     * This needs listView, so it works only after onCreateView. It rebuilds every group from
     * scratch each time.
     */
    public void refresh() {
        groups.clear();
        loadGroups();
        adapter.notifyDataSetChanged();
        // Expanding after the redraw keeps every group open, including groups just loaded.
        for (int i = 0; i < groups.size(); i++) {
            listView.expandGroup(i);
        }
        emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
    }
}

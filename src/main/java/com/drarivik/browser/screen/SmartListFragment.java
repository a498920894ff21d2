/*
 * Builds a FrameLayout holding the list and an empty-text view on top, then calls initViews so the
 * subclass can add to it. initList runs in onCreate, before onCreateView, so it cannot use
 * listView, context or hostActivity yet. setEditMode and updateEmptyView rely on listView, adapter
 * and items being set.
 */
package com.drarivik.browser.screen;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drarivik.base.ui.ViewHolderBase;

import java.util.List;

/**
 * A page holding one list: subclasses set itemLayoutId, items and adapter in initList and make
 * each row's holder in createViewHolder. In edit mode the list checks several rows.
 */
public abstract class SmartListFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    protected int itemLayoutId;
    protected List<Object> items;
    protected SmartListAdapter adapter;
    protected ListView listView;
    protected TextView emptyView;
    protected FragmentActivity hostActivity;
    protected Context context;
    /**
     * Within this class it is set only through setEditMode, which also switches the list's choice
     * mode.
     */
    protected boolean editMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hostActivity = getActivity();
        context = hostActivity;
        FrameLayout root = new FrameLayout(context);
        listView = new ListView(context);
        listView.setId(android.R.id.list);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        root.addView(listView);
        root.addView(emptyView);
        initViews(root);
        return root;
    }

    protected abstract void initList();

    protected void initViews(View rootView) {
    }

    protected abstract ViewHolderBase createViewHolder(View parentView, View.OnClickListener clickListener,
            View.OnLongClickListener longClickListener, Object data);

    /**
     * Every item can be chosen unless a subclass overrides this.
     */
    public boolean isSelectable(Object data) {
        return true;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Choices are cleared first, so no rows stay checked across a mode change.
        listView.clearChoices();
        listView.setChoiceMode(editMode ? AbsListView.CHOICE_MODE_MULTIPLE : AbsListView.CHOICE_MODE_NONE);
        // Rows are rebound so they can show the new mode.
        adapter.notifyDataSetChanged();
    }

    public void updateEmptyView() {
        // items must not be null; an empty list shows the empty text over the list.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so touches are never consumed here.
        return false;
    }
}

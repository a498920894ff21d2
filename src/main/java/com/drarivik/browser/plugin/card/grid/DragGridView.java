/*
 * Handles taps, long presses and drags on one grid page. All drag state lives on the shared
 * controller: the dragged item, its list position, the selected cell and the drag flag, so other
 * pages and adapters see the same state. A long press starts a drag. While it lasts, onTouchEvent
 * takes every event and moves the item over non-empty cells of this page through
 * controller.reorderItems. On release or cancel it clears the drag state and asks the controller
 * to refresh; the menu shows only when nothing moved.
 */
package com.drarivik.browser.plugin.card.grid;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cmcm.assistant.R;
import com.drarivik.browser.view.impl.ContextMenuItem;
import com.drarivik.browser.view.impl.ContextMenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the quick-access grid. A tap opens the cell (an empty cell: the add-site screen); a
 * long press picks the cell up: moving it over another cell of the page reorders the grid, and
 * letting go where it was shows its menu (delete, edit, add to desktop).
 */
public class DragGridView extends GridView implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    private final int page;
    private final GridLayoutCardController controller;
    /**
     * Reset at each long press and set by any reorder; on release it decides whether the menu
     * shows.
     */
    private boolean moved;

    public DragGridView(Context context, int page, GridLayoutCardController controller,
            WindowManager windowManager) {
        super(context);
        this.page = page;
        this.controller = controller;
        setOnItemClickListener(this);
        setOnItemLongClickListener(this);
    }

    private DragAdapter dragAdapter() {
        return (DragAdapter) getAdapter();
    }

    /** Shows the item's new state in its cell, when the cell is on this page. */
    public void refreshItem(GridItem item) {
        // Subtracting this page's start and the first visible cell from the item's list position
        // gives the child index; an item on another page falls outside the children, and
        // getChildAt returns null.
        View cell = getChildAt(item.getPosition() - page * 4 - getFirstVisiblePosition());
        if (cell != null) {
            dragAdapter().bind(cell, item, true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        controller.onClick(dragAdapter().getItem(position));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        GridItem item = dragAdapter().getItem(position);
        // Empty cells cannot be picked up; returning false leaves the long press unconsumed.
        if (item.getType() == GridType.empty) {
            return false;
        }
        moved = false;
        controller.setDragItem(item);
        // The drag position is the index in the whole list, while the selected position is the
        // page plus the cell on that page.
        controller.setDragPosition(page * 4 + position);
        controller.setSelectedPosition(page, position);
        controller.setInDragMode(true);
        // Rebinding makes the adapter dim the picked-up cell.
        dragAdapter().notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!controller.isInDragMode()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Reorders only over a cell of this page that is not the item's current place and
                // not empty. For example, on page 1 with the drag position at 4, a finger over
                // cell 2 asks the controller to reorder from list position 4 to 6, and 6 becomes
                // the drag position.
                if (to != INVALID_POSITION && page * 4 + to != controller.getDragPosition()
                        && dragAdapter().getItem(to).getType() != GridType.empty) {
                    controller.reorderItems(controller.getDragPosition(), page, page * 4 + to, page);
                    controller.setDragPosition(page * 4 + to);
                    controller.setSelectedPosition(page, to);
                    moved = true;
                    dragAdapter().notifyDataSetChanged();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The item is read before the drag state is cleared, because setDragItem(null)
                // drops it from the controller.
                GridItem item = controller.getDragItem();
                controller.setInDragMode(false);
                controller.setSelectedPosition(page, -1);
                controller.setDragItem(null);
                controller.endDragAndRefresh();
                // The menu shows only on a real release, not on a cancel, and only after a drag
                // with no reorder, at the finger's raw screen coordinates.
                if (!moved && ev.getActionMasked() == MotionEvent.ACTION_UP && item != null) {
                    showMenu(item, (int) ev.getRawX(), (int) ev.getRawY());
                }
                break;
            default:
                break;
        }
        // Every event during a drag is consumed, so GridView's own scrolling and click handling do
        // not run.
        return true;
    }

    private void showMenu(final GridItem item, int x, int y) {
        // Each entry carries an index (0 delete, 2 edit, 1 add to desktop), and the click handler
        // dispatches on that index rather than on the list position. This is needed because
        // positions shift when the delete entry is left out.
        final List<ContextMenuItem> items = new ArrayList<ContextMenuItem>();
        if (item.isAllowDelete()) {
            items.add(new ContextMenuItem(getContext().getString(R.string.grid_delete), 0, 0));
        }
        items.add(new ContextMenuItem(getContext().getString(R.string.grid_edit), 0, 2));
        items.add(new ContextMenuItem(getContext().getString(R.string.grid_add_to_desktop), 0, 1));
        ContextMenuView menu = new ContextMenuView(getContext(), this, null);
        menu.setItems(items);
        menu.setOnItemClickListener(new ContextMenuView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without delete, position 0 is edit, so the stored index is checked instead of
                // the position.
                if (items.get(position).getIndex() == 0) {
                    controller.deleteGrid(item);
                } else if (items.get(position).getIndex() == 2) {
                    controller.openQuickSiteEdit(item);
                } else {
                    controller.addToDesktop(item);
                }
            }
        });
        menu.show(x, y);
    }
}

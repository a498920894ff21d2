/*
 * Feeds one page of the drag grid from the list it shares with the other pages. Counts and lookups
 * are offset into that list by page * 4. getView inflates each cell once, then rebinds it through
 * bind, which DragGridView.refreshItem also calls. A cell's transparency follows the controller's
 * drag state, so calling notifyDataSetChanged after that state changes dims or restores the
 * picked-up cell.
 */
package com.drarivik.browser.plugin.card.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcm.assistant.R;

import java.util.List;

/** The cells of one grid page: the four items of the grid's list from page * 4 on. */
public class DragAdapter extends BaseAdapter {
    private final Context context;
    private final GridLayoutCardController controller;
    private final int page;
    private List<GridItem> data;

    public DragAdapter(Context context, GridLayoutCardController controller, List<GridItem> data,
            DragGridView gridView, int page) {
        this.context = context;
        this.controller = controller;
        this.data = data;
        this.page = page;
    }

    public void setData(List<GridItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts the cells left from page * 4 on, at most four and at least zero: a list of 10
        // gives pages 0 and 1 four cells each, page 2 two cells and page 3 none.
        return data == null ? 0 : Math.max(0, Math.min(4, data.size() - page * 4));
    }

    @Override
    public GridItem getItem(int position) {
        // position is the cell's place on this page; adding the page offset turns it into a list
        // index, so page 2, position 1 reads index 9.
        return data.get(page * 4 + position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list indexes, so they stay unique across pages.
        return page * 4 + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.home_grid_item, parent, false);
        }
        bind(view, getItem(position), false);
        return view;
    }

    /** Shows the item in the cell's view; reloadIcon slides the new icon in. */
    void bind(View view, GridItem item, boolean reloadIcon) {
        ((GridViewImageItem) view.findViewById(R.id.grid_item_icon)).setGridItem(item, reloadIcon);
        TextView title = (TextView) view.findViewById(R.id.grid_item_title);
        title.setText(item.getTitle());
        // A title colour of 0 leaves the text colour unchanged.
        if (item.getTitleColor() != 0) {
            title.setTextColor(item.getTitleColor());
        }
        // During a drag, only the cell holding the dragged item itself (compared by identity) is
        // half transparent.
        view.setAlpha(controller.isInDragMode() && item == controller.getDragItem() ? 0.5f : 1f);
    }
}

/*
 * Shows a list of MWItem entries as grid cells, each with an icon loaded through MWGridManager, a
 * title built from the item's level and name, and one row for each general attribute whose value
 * is neither empty nor "0". RecyclerView asks onCreateViewHolder for holders, which inflates
 * grid_item, then onBindViewHolder, which delegates to bindItem to fill the holder from items. The
 * click listener is read at bind time: a row gets click and press-dimming handlers only if a
 * listener was set before that row was bound. setItems swaps the whole list and rebinds every
 * visible row.
 */
package com.drarivik.browser.screen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cmcm.assistant.R;
import com.drarivik.browser.bean.MWAttrItem;
import com.drarivik.browser.bean.MWItem;
import com.drarivik.browser.plugin.card.mwgrid.MWGridManager;

import java.util.List;

public class MWGridAdapter extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount then reports 0, so nothing is bound.
     */
    private List<MWItem> items;
    private Context context;
    private LayoutInflater inflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because createItemHolder always builds an MWGridItemHolder, whatever the
        // viewType.
        bindItem((MWGridItemHolder) holder, position);
    }

    public MWGridAdapter(Context context, List<MWItem> datas) {
        this.context = context;
        items = datas;
        inflater = LayoutInflater.from(this.context);
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, MWItem item);
    }

    /**
     * Only rows bound after this is set get handlers, so set it before the adapter is attached.
     */
    OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    public void setItems(List<MWItem> datas) {
        // The caller's list is kept by reference, so later changes to it show up only after
        // another notify call.
        items = datas;
        notifyDataSetChanged();
    }

    public MWGridItemHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        View root = inflater.inflate(R.layout.grid_item, parent, false);

        return new MWGridItemHolder(this, root);
    }

    public void bindItem(final MWGridItemHolder holder, int position) {
        final MWItem item = items.get(position);
        if (item != null) {
            MWGridManager.getInstance().loadIcon(holder.image, item, DiskCacheStrategy.ALL);
            holder.title.setText(context.getResources().getString(R.string.mw_data_value_d, (item.getLevel() + "级"), item.getName()));
            // Holders are recycled, so rows from a previously bound item must be removed first or
            // they would pile up.
            holder.container.removeAllViews();

            List<MWAttrItem> list = item.getGeneralAttrList();
            if (list != null && list.size() != 0) {
                for (MWAttrItem attrItem : list) {
                    // Hides null, empty and exactly "0" values; "0.0" or "00" still get a row,
                    // because the check is a plain string compare.
                    if (!TextUtils.isEmpty(attrItem.getAttrValue())
                            && !attrItem.getAttrValue().equals("0")) {
                        holder.container.addView(createAttrRow(attrItem),
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                }
            }

            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(holder.itemView, item);
                    }
                });
                // Dims the cell to half opacity while pressed and restores it on release or
                // cancel, for example when a scroll takes over the gesture.
                holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                holder.itemView.setAlpha(0.5f);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                holder.itemView.setAlpha(1f);
                                break;
                            default:
                                break;
                        }
                        // Returning false leaves the event unconsumed, so the click listener above
                        // still fires.
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Builds a row with the attribute name pinned to the left edge and the formatted value pinned
     * to the right, both at 10sp.
     */
    private RelativeLayout createAttrRow(MWAttrItem item) {
        RelativeLayout attrView = new RelativeLayout(context);
        TextView attrName = new TextView(context);
        attrName.setText(item.getAttrName());
        attrName.setTextColor(context.getResources().getColor(R.color.mw_gray));
        attrName.setTextSize(10);
        attrName.setGravity(Gravity.CENTER_VERTICAL);

        TextView attrValue = new TextView(context);
        attrValue.setText(item.getAttrValueString());
        attrValue.setTextColor(context.getResources().getColor(R.color.mw_black));
        attrValue.setTextSize(10);
        attrValue.setGravity(Gravity.CENTER_VERTICAL);


        // The LinearLayout constants are inherited from ViewGroup.LayoutParams, so they are valid
        // for RelativeLayout too.
        RelativeLayout.LayoutParams attrNameParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout.LayoutParams attrValueParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        attrNameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        attrValueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        attrView.addView(attrName, attrNameParams);
        attrView.addView(attrValue, attrValueParams);
        return attrView;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}

/*
 * RecyclerView adapter that shows one card per MWComposeItem. Each card shows an icon loaded
 * through MWGridManager and a tip text built from the item's level, name and count. Views are
 * taken from the MWComposeHolder created for each card.
 */
package com.drarivik.browser.screen;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cmcm.assistant.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drarivik.browser.bean.MWComposeItem;
import com.drarivik.browser.bean.MWItem;
import com.drarivik.browser.plugin.card.mwgrid.MWGridManager;

import java.util.List;

public class MWComposeAdapter extends RecyclerView.Adapter {

   private List<MWComposeItem> items;

    /**
     * The list is kept by reference, so later changes to it are seen by getItemCount and binding.
     */
    public MWComposeAdapter(List<MWComposeItem> items) {
        this.items = items;
    }

    public MWComposeHolder createHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving attachment to the RecyclerView itself.
        return new MWComposeHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.mw_grid_compose_card, parent, false));
    }

    public void bindHolder(MWComposeHolder holder, int position) {
        MWComposeItem item = items.get(position);
        MWItem mwItem = item.getMwItem();
        int count = item.getCount();
        // With Glide's RESULT strategy the transformed image, not the source, is cached on disk.
        MWGridManager.getInstance().loadIcon(holder.image, mwItem, DiskCacheStrategy.RESULT);
        // The format arguments go in the order level, name, count, which the string resource must
        // match.
        holder.title.setText(holder.title.getResources().getString(R.string.combine_old_version_tip, mwItem.getLevel(), mwItem.getName(), count));
    }

    // 条目数量
    @Override
    public int getItemCount() {
        return items.size();
    }

    // 创建 ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        // The overrides are the list callbacks for count, create and bind; they only
        // delegate here.
        return createHolder(viewGroup, viewtype);
    }

    // 绑定 ViewHolder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder ag, int position) {
        // The cast holds because every holder comes from createHolder.
        bindHolder((MWComposeHolder) ag, position);

    }

}

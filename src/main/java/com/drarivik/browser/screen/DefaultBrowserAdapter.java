/*
 * Adapter that lists resolved activities (ResolveInfo entries) and shows each entry's application
 * icon and label. getView inflates a row only when no recycled view is passed in, keeps the row's
 * child views in a DefaultBrowserViewHolder stored as the view's tag, and rebinds icon and name
 * for the position on every call. The owning activity supplies both the layout inflater and the
 * package manager used to load icons and labels.
 */
package com.drarivik.browser.screen;

import com.cmcm.assistant.R;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

 class DefaultBrowserAdapter extends BaseAdapter {

    private ArrayList<ResolveInfo> resolveInfos;
    final SettingDefaultBrowserActivity activity;
    /**
     * The raw-typed list is kept by reference, so every element must be a ResolveInfo or the
     * generic read in getResolveInfo fails at the use site.
     */
    public DefaultBrowserAdapter(SettingDefaultBrowserActivity activity, ArrayList resolveInfos) {
        this.activity=activity;
        this.resolveInfos = resolveInfos;
    }

    @Override
    public int getCount() {
        return resolveInfos.size();
    }

    public ResolveInfo getResolveInfo(int position) {
        return resolveInfos.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getResolveInfo(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id does not stay with an entry if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DefaultBrowserViewHolder holder = null;
        if (convertView == null) {
            // With a null parent, layout params declared on the row's root in XML are not applied.
            convertView = activity.getLayoutInflater().inflate(R.layout.default_browser_item, null);

            holder = new DefaultBrowserViewHolder(activity);
            holder.container = (LinearLayout) convertView.findViewById(R.id.container_item);
            holder.iconView = (ImageView) convertView.findViewById(R.id.left_pic_id);
            holder.nameView = (TextView) convertView.findViewById(R.id.set_title);
            holder.summaryView = (TextView) convertView.findViewById(R.id.set_summary);
            convertView.setTag(holder);
        } else {
            holder = (DefaultBrowserViewHolder) convertView.getTag();
        }

        // Icon and label are reloaded from the package manager on every bind, for new and recycled
        // rows alike.
        ResolveInfo ri = getResolveInfo(position);
        holder.iconView.setImageDrawable(ri.activityInfo.applicationInfo.loadIcon(activity.getPackageManager()));
        holder.nameView.setText(ri.activityInfo.applicationInfo.loadLabel(activity.getPackageManager()));
        // Only the position is stored on the summary view as its tag; its text is not set here.
        holder.summaryView.setTag(Integer.valueOf(position));
        return convertView;
    }

}

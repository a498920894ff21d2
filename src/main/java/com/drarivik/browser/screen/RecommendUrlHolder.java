/*
 * View holder for one recommended-site row. initViews finds the row's views and wires touch, click
 * and long-click listeners, and bindData fills title, domain, icon and check mark from a
 * RecommendUrlItem. The check mark mirrors the fragment's selection for the item's URL, and
 * isChecked reads it back from the view's visibility.
 */
package com.drarivik.browser.screen;

import com.cmcm.assistant.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarivik.base.ui.ViewHolderBase;

public  class RecommendUrlHolder extends ViewHolderBase {

    public RecommendUrlHolder(RecommendAddURLFragment fragment,View view, View.OnClickListener listener, View.OnLongClickListener longListener, Object data) {
        super(view,listener,longListener,data);
        this.fragment=fragment;
    }
    public View containerView;
    public TextView titleView;
    public TextView urlView;
    public ImageView iconView;
    public View checkView;
    public TextView tipView;
    final RecommendAddURLFragment fragment;
    @Override
    public void initViews(View view, View.OnClickListener listener, View.OnLongClickListener longListener, Object data) {
        containerView = view.findViewById(R.id.container_item);
        titleView = (TextView) view.findViewById(R.id.recommend_site_title);
        urlView = (TextView) view.findViewById(R.id.domain);
        iconView = (ImageView) view.findViewById(R.id.icon_site);
        checkView = view.findViewById(R.id.check_item);
        tipView = (TextView) view.findViewById(R.id.text_tip);
        tipView.setTextColor(fragment.getResources().getColor(R.color.cmbookmark_bookmark_add_item_tip_text_medium));
        // Touches and clicks on the container go to the fragment, long clicks to the given
        // listener, and clicks on the row root to the other given listener.
        containerView.setOnTouchListener(fragment);
        containerView.setOnLongClickListener(longListener);
        containerView.setOnClickListener(fragment);
        view.setOnClickListener(listener);
        // The tag lets the holder be found again from the row view.
        view.setTag(this);
    }

    @Override
    public void bindData(Object item, int position) {
        RecommendUrlItem itemData = (RecommendUrlItem) item;
       // A null item leaves the row's previous content in place.
       if (item!=null) {
           titleView.setText(itemData.title);
           urlView.setText(itemData.url);
           // The default icon replaces a missing bitmap so a recycled row does not keep another
           // site's icon.
           if (itemData.icon != null) {
               iconView.setImageBitmap(itemData.icon);
           } else {
               iconView.setImageResource(R.drawable.recommend_icon_default);
           }

           // Visibility is set both ways for the same reason, since a recycled row may carry an
           // old check mark.
           if (fragment.isSelected(itemData.url)) {
               checkView.setVisibility(View.VISIBLE);
           } else {
               checkView.setVisibility(View.GONE);
           }
       }

    }

    /**
     * Only meaningful after bindData has set the check view for the current item.
     */
    public boolean isChecked() {
        return checkView.getVisibility() == View.VISIBLE;
    }
}

/*
 * Keeps the icon, title and content container of one grid cell for MWGridAdapter; the views are
 * found once in the constructor, so binding a recycled cell reuses them without further lookups.
 */
package com.drarivik.browser.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.base.ui.AsyncImageView;

public class MWGridItemHolder extends RecyclerView.ViewHolder {
    AsyncImageView image;
    TextView title;
    LinearLayout container;
    final MWGridAdapter adapter;

public    MWGridItemHolder(MWGridAdapter adapter,View view) {
        super(view);
        this.adapter=adapter;
        image=(AsyncImageView)view.findViewById(R.id.app_icon_container);
        title=(TextView)view.findViewById(R.id.app_title);
        container=(LinearLayout)view.findViewById(R.id.app_content);
    }
}

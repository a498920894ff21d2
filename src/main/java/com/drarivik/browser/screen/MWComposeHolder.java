/*
 * Holds the icon and tip views of one compose card, found once when MWComposeAdapter creates the
 * holder, plus a reference back to that adapter.
 */
package com.drarivik.browser.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.base.ui.AsyncImageView;

class MWComposeHolder extends RecyclerView.ViewHolder {

     AsyncImageView image;
     TextView title;

     final MWComposeAdapter adapter;

    public MWComposeHolder(MWComposeAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        image = (AsyncImageView) view.findViewById(R.id.app_icon_container);
        title = (TextView) view.findViewById(R.id.mw_compose_tip);
    }

}

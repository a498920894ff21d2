/*
 * View holder for one storage entry in the SD card chooser. initViews finds the icon, title, usage
 * bar and size text and routes row clicks to the fragment; bindData fills them from a StorageInfo.
 * Sizes and usage are measured on the entry's path through FileSizeUtils each time a row is bound,
 * and the icon marks the entry whose path equals SdCardManager's current directory.
 */
package com.drarivik.browser.screen;

import com.cmcm.assistant.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarivik.base.ui.ViewHolderBase;
import com.drarivik.base.utils.StorageInfo;
import com.drarivik.download.FileSizeUtils;
import com.drarivik.download.SdCardManager;

class SdCardViewHolder extends ViewHolderBase {

    public ImageView iconView;
    public TextView titleView;
    public ProgressBar progressBar;
    public TextView sizeView;
    final SettingSDCardSelFragment fragment;
    public SdCardViewHolder(SettingSDCardSelFragment fragment,View view, View.OnClickListener listener, View.OnLongClickListener longListener, Object data) {
        super(view,listener,longListener,data);
        this.fragment=fragment;
    }

    @Override
    public void initViews(View view, View.OnClickListener listener, View.OnLongClickListener longListener, Object data) {
        iconView = (ImageView) view.findViewById(R.id.sd_card_icon);
        titleView = (TextView) view.findViewById(R.id.sd_card_title);
        progressBar = (ProgressBar) view.findViewById(R.id.sd_card_progress);
        sizeView = (TextView) view.findViewById(R.id.sd_card_summary);
        // Row clicks go to the fragment itself.
        view.setOnClickListener(fragment);
        view.setTag(this);
    }

    @Override
    public void bindData(Object data, int position) {
        StorageInfo item = (StorageInfo) data;
        // A null entry leaves the row's previous content in place.
        if (item!=null) {
            String cardDir = item.getPath();
            String totalString = FileSizeUtils.formatSize(FileSizeUtils.getTotalSize(cardDir));
            String freeString = FileSizeUtils.formatSize(FileSizeUtils.getFreeSize(cardDir));
            int usedPercent = FileSizeUtils.getUsedPercent(cardDir);
            // The used percentage is kept within 0 to 100 before it reaches the progress bar, e.g.
            // -1 becomes 0 and 120 becomes 100.
            if (usedPercent < 0) {
                usedPercent = 0;
            }
            if (usedPercent > 100) {
                usedPercent = 100;
            }

            String curSdCardDir = SdCardManager.getCurrentSdCardDir();
            // A null current directory shows the plain icon; the match is an exact string compare,
            // so paths differing only by a trailing slash do not match.
            if (curSdCardDir != null && curSdCardDir.equals(cardDir)) {
                iconView.setImageResource(R.drawable.set_sdcard_select);
            } else {
                iconView.setImageResource(R.drawable.set_sdcard);
            }

            titleView.setText(item.getDisplayName(fragment.context));
            progressBar.setProgress(usedPercent);

            String totals = fragment.getString(R.string.total);
            String frees = fragment.getString(R.string.free);
            // The text reads as total label, total size, comma, free label, free size, each size
            // formatted by FileSizeUtils.
            sizeView.setText(String.format("%s %s , %s %s", totals, totalString, frees, freeString));
        }


    }
}

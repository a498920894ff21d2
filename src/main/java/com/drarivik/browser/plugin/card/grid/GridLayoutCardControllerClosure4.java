package com.drarivik.browser.plugin.card.grid;

import android.graphics.BitmapFactory;

import com.drarivik.base.BaseManager;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.StreamUtils;
import com.drarivik.base.utils.ThreadUtils;

import java.util.HashMap;

class GridLayoutCardControllerClosure4 implements Runnable {
    final GridLayoutCardController controller;
    final String key;
    final GridItem item;

    GridLayoutCardControllerClosure4(GridLayoutCardController gridLayoutCardController, String key, GridItem gridItem) {
        this.controller = gridLayoutCardController;
        this.key = key;
        this.item = gridItem;
    }

    @Override
    public void run() {
        HashMap<String, GridItem> map = GridManager.getInstance().loadItemMapFromAssets();
        // Keys absent from the asset map, and icon URLs of other schemes, leave the item
        // untouched.
        if (map.containsKey(this.key)) {
            try {
                GridItem localitem = map.get(this.key);
                if (localitem.getIconUrl() != null && localitem.getIconUrl().toLowerCase().startsWith("assets://")) {
                    // strip the "assets://" prefix to get the asset path
                    byte[] data = StreamUtils.readFully(BaseManager.getAppContext().getAssets().open(localitem.getIconUrl().substring(9)));
                    this.item.setIconData(data);
                    this.item.setIconUrl(localitem.getIconUrl());
                    this.item.setIconBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
                    ThreadUtils.runOnUiThread(new ItemViewUpdateTask(this));
                    Logger.d("GridLayoutCardController", "iconUrl:" + localitem.getIconUrl() + " data:" + (data == null));
                    GridManager.getInstance().updateGridIcon(localitem.getGridId(), data);
                    GridManager.getInstance().updateBigIcon(localitem.getIconUrl(), data);
                    GridManager.getInstance().updateIconUrl(this.item.getId(), localitem.getIconUrl());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

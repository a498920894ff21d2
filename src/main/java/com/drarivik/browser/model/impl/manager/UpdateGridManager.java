/*
 * Looks up a grid cell's site icon by its url's host on a background task and turns it into PNG
 * bytes there. Then, on the UI thread, it puts the bytes into the cell found by id and sets the
 * controller's icon at that cell's position, so the controller is only touched on the UI thread.
 */
package com.drarivik.browser.model.impl.manager;

import android.graphics.Bitmap;
import android.net.Uri;

import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.home.WebAppIconStore;
import com.drarivik.browser.model.impl.WebAppIcon;
import com.drarivik.browser.plugin.card.grid.GridItem;
import com.drarivik.browser.plugin.card.grid.GridLayoutCardController;

import java.io.ByteArrayOutputStream;

/**
 * Finds the icon of a quick-access cell's site: the one the site's pages gave for its host
 * (WebAppIconStore), shown in the cell when there is one; else the cell keeps its default icon.
 */
public class UpdateGridManager {
    private final GridLayoutCardController controller;

    public UpdateGridManager(GridLayoutCardController controller) {
        this.controller = controller;
    }

    public void requestUpdate(final long id, final String url) {
        // A null url, or one without a host such as "about:blank", ends the request with no work.
        final String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                WebAppIcon icon = WebAppIconStore.getInstance().queryIcon(host);
                if (icon == null || icon.getIcon() == null) {
                    return;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect.
                icon.getIcon().compress(Bitmap.CompressFormat.PNG, 100, out);
                final byte[] data = out.toByteArray();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The cell is looked up again by id because it may have been removed or
                        // moved while the task ran. A missing cell drops the icon.
                        GridItem item = controller.getItemById(id);
                        if (item != null) {
                            item.setIconData(data);
                            controller.setItemIcon(item.getPosition(), data);
                        }
                    }
                });
            }
        });
    }
}

package com.drarivik.browser;

import android.os.Message;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView.HitTestResult;

import com.cmcm.assistant.R;
import com.drarivik.browser.core.glue.KWebView;

/**
 * The menu of a long press on a page's link or image (MainController$2 shows it). Each item's id
 * is the string resource of its label, or 2 for share; the chosen item goes to the controller's
 * handler as message 102 (MainController$43), the id in arg1 and the address under "url". The
 * browser's own main menu is not an options menu, so the options menu stays empty.
 */
class PageContextMenu implements MainController.MenuController, View.OnCreateContextMenuListener {
    private static final int SHARE = 2;
    private static final int[] LINK_ITEMS = {R.string.contextmenu_open_new_tab, R.string.contextmenu_open,
            R.string.contextmenu_copy_link, SHARE};
    private static final int[] IMAGE_ITEMS = {R.string.contextmenu_image_new_tab, R.string.contextmenu_view_image,
            R.string.contextmenu_copy_link, SHARE};

    private final MainController controller;
    private String url;

    PageContextMenu(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        KWebView webView = controller.getCurrentWebView();
        com.tencent.smtt.sdk.WebView.HitTestResult hit = webView == null ? null : webView.getHitTestResult();
        if (hit == null || hit.getExtra() == null) {
            return;
        }
        int type = hit.getType();
        int[] items = type == HitTestResult.SRC_ANCHOR_TYPE ? LINK_ITEMS
                : type == HitTestResult.IMAGE_TYPE || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE ? IMAGE_ITEMS : null;
        if (items == null) {
            return;
        }
        url = hit.getExtra();
        menu.setHeaderTitle(url);
        for (int id : items) {
            menu.add(Menu.NONE, id, Menu.NONE, id == SHARE ? R.string.contextmenu_share : id);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Message message = controller.mainHandler.obtainMessage(102, item.getItemId(), 0);
        message.getData().putString("url", url);
        message.sendToTarget();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }
}

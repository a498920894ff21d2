/*
 * Opens an ad that has no app, deep link or browser flag: its landing page, else its download page,
 * goes to whatever handles it; then the listener hears onFinish.
 */
package com.cmcm.orion.picks.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.orion.picks.VastListener;
import com.cmcm.orion.picks.internal.loader.AdItem;

import java.util.Map;

public class PicksAdLauncher {

    public static void launch(Context context, String posId, AdItem item, String type, Map<String, String> extras, VastListener listener) {
        String url = TextUtils.isEmpty(item.getLandUrl()) ? item.getPkgUrl() : item.getLandUrl();
        if (!TextUtils.isEmpty(url)) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                // no app opens it
            }
        }
        if (listener != null) {
            listener.onFinish();
        }
    }
}

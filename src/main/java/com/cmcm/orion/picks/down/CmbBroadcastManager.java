/*
 * Hands an ad's link to the browser: SendToBrowser opens the URL in this app (the browser) with a
 * VIEW intent that carries the ad's posid. init gives it the app context; setSupportDialog says
 * whether a download may ask through a dialog first.
 */
package com.cmcm.orion.picks.down;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class CmbBroadcastManager {
    private static final CmbBroadcastManager INSTANCE = new CmbBroadcastManager();
    private Context context;
    private boolean supportDialog = true;

    public static CmbBroadcastManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setSupportDialog(boolean supportDialog) {
        this.supportDialog = supportDialog;
    }

    public void SendToBrowser(String url, String posId) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        intent.putExtra("posid", posId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // no browser screen registered
        }
    }
}

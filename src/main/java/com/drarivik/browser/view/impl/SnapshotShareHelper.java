package com.drarivik.browser.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.drarivik.browser.share.ShareTarget;

/**
 * Shares a page's snapshot through the system's share sheet: the picture at path with the title
 * and the extra text. While no snapshot file exists ("wait_to_snap") only the text goes.
 */
public class SnapshotShareHelper {
    public static void share(Activity activity, String title, String extra, String path) {
        String text = TextUtils.isEmpty(extra) ? title : TextUtils.isEmpty(title) ? extra : title + " " + extra;
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_TEXT, text);
        ShareTarget.attachFile(intent, path);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}

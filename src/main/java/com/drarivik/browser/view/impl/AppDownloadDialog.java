/*
 * Shows a confirmation dialog for an app download offered on a page; confirming passes the
 * download URL, with the page URL and the APK MIME type, to the main controller's download
 * manager.
 */
package com.drarivik.browser.view.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cmcm.assistant.R;
import com.drarivik.browser.screen.BrowserActivity;

/** Asks before an app offered on a page is downloaded; OK puts it into the download list. */
public class AppDownloadDialog {
    public static void show(Activity activity, final String pageUrl, final String downloadUrl) {
        // A dialog cannot be shown on a missing or finishing activity, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.download_dialog_title)
                .setMessage(downloadUrl)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.download_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BrowserActivity.getInstance().getMainController().getDownloadManager()
                                .startDownload(downloadUrl, null, "application/vnd.android.package-archive", pageUrl, true);
                    }
                }).show();
    }
}

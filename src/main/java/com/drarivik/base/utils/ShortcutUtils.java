package com.drarivik.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;

/**
 * Home-screen shortcuts that open a URL in this browser (pinned through the launcher). The icon
 * is the given resource, a downloaded picture, or the app's own icon.
 */
public class ShortcutUtils {
    /** Set by callers when they ask for a shortcut, so the next resume can tell it happened. */
    public static boolean shortcutRequested;

    public static boolean createShortcut(Context context, String title, String url) {
        return pin(context, title, url, Icon.createWithResource(context, context.getApplicationInfo().icon));
    }

    public static boolean createResourceShortcut(Context context, int iconRes, int titleRes, String url) {
        return pin(context, context.getString(titleRes), url, Icon.createWithResource(context, iconRes));
    }

    /** Adds a shortcut for an action URL (detailUrl when action is empty); picUrl is loaded off the main thread. */
    public static void addShortcut(final Context context, String action, final String title, String detailUrl,
            final String picUrl) {
        final String url = action == null || action.isEmpty() ? detailUrl : action;
        com.drarivik.base.task.TaskExecutor.execute(new Runnable() {
            public void run() {
                Bitmap pic = null;
                try (java.io.InputStream in = new java.net.URL(picUrl).openStream()) {
                    pic = android.graphics.BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    Logger.warn("ShortcutUtils", "no picture for shortcut: " + picUrl);
                }
                pin(context, title, url, pic != null ? Icon.createWithBitmap(pic)
                        : Icon.createWithResource(context, context.getApplicationInfo().icon));
            }
        });
    }

    private static boolean pin(Context context, String title, String url, Icon icon) {
        ShortcutManager sm = context.getSystemService(ShortcutManager.class);
        if (sm == null || !sm.isRequestPinShortcutSupported() || title == null || url == null) {
            return false;
        }
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.getPackageName());
        ShortcutInfo info = new ShortcutInfo.Builder(context, url).setShortLabel(title).setIcon(icon)
                .setIntent(open).build();
        return sm.requestPinShortcut(info, null);
    }
}

package com.drarivik.base.utils;

import android.app.Activity;
import android.content.Intent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Sharing text out of the app, and the web address in text shared into it. */
public class ShareUtils {
    private static final Pattern URL = Pattern.compile("(https?://|www\\.)\\S+", Pattern.CASE_INSENSITIVE);

    /** The first web address in a shared text (EXTRA_TEXT), or null when it holds none. */
    public static String getSharedUrl(Intent intent) {
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (text == null) {
            return null;
        }
        Matcher m = URL.matcher(text);
        return m.find() ? m.group() : null;
    }

    /** Offers the text to the apps that take shared text, under the given chooser title. */
    public static void share(Activity activity, int iconRes, int titleRes, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, activity.getString(titleRes)));
    }
}

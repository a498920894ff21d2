package com.drarivik.browser.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

/**
 * One app a news page can be shared to: the page's send intent goes to that app's share screen.
 * A target is available only when the app is installed and takes the intent; sharing to a missing
 * app answers false, so the page tells the user.
 */
public abstract class ShareTarget {
    /** The picture of the page being shared and the bitmap loaded from it, kept for the share. */
    public static String imageUrl;
    public static final ImageTarget imageTarget = new ImageTarget();

    public static class ImageTarget extends SimpleTarget<Bitmap> {
        public Bitmap bitmap;

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            bitmap = resource;
        }
    }

    protected final Context context;
    protected final Intent intent;
    protected String imagePath;

    /** labelRes and iconRes name the target as a share sheet would show it. */
    protected ShareTarget(Context context, Intent intent, int labelRes, int iconRes) {
        this.context = context;
        this.intent = intent;
    }

    /** The app's package and the screen in it that takes the share (null: the app picks). */
    protected abstract String getPackageName();

    protected String getClassName() {
        return null;
    }

    /** A file to send with the text; null sends the file the intent names, if any. */
    public void setImagePath(String path) {
        imagePath = path;
    }

    public boolean isAvailable() {
        return !context.getPackageManager().queryIntentActivities(buildIntent(), 0).isEmpty();
    }

    public boolean share(Context context) {
        if (!isAvailable()) {
            return false;
        }
        try {
            context.startActivity(buildIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    protected Intent buildIntent() {
        Intent send = new Intent(intent).setAction(Intent.ACTION_SEND);
        if (getClassName() != null) {
            send.setClassName(getPackageName(), getClassName());
        } else {
            send.setPackage(getPackageName());
        }
        return attachFile(send, imagePath != null ? imagePath : intent.getStringExtra("share_file_path"));
    }

    /** Sends the file at path with the text; with no such file (a snapshot not taken) only the text goes. */
    public static Intent attachFile(Intent send, String path) {
        if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        } else {
            send.setType("text/plain");
        }
        return send;
    }
}

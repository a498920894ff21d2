package com.drarivik.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.drarivik.base.BaseManager;
import com.drarivik.browser.view.impl.FileSelectCallback;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;

/**
 * Reading local files and clearing the app's cache and temp files; the app's directories, writing
 * text, copying.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";
    private static final int CHUNK = 64 * 1024;
    /** The request code BrowserActivityController hands to the file select callback. */
    public static final int REQUEST_CHOOSE_FILE = 12;
    private static FileSelectCallback fileSelectCallback;

    /** Told the text read so far after each chunk; returning false stops the reading. */
    public interface IGetText {
        boolean onText(String text);
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static String readFile(String path, String charset) throws java.io.IOException {
        return new String(StreamUtils.toByteArray(new FileInputStream(path)), charset);
    }

    /**
     * Reads the text file at path chunk by chunk, handing the text so far to the callback after
     * each chunk; returns all that was read (up to where the callback stopped), or null when the
     * file cannot be read.
     */
    public static String readText(String path, IGetText callback) {
        StringBuilder text = new StringBuilder();
        try (Reader in = new InputStreamReader(new FileInputStream(path), "UTF-8")) {
            char[] buf = new char[CHUNK];
            for (int n; (n = in.read(buf)) > 0; ) {
                text.append(buf, 0, n);
                if (callback != null && !callback.onText(text.toString())) {
                    break;
                }
            }
            return text.toString();
        } catch (Exception e) {
            Logger.warn("FileUtils", "readText " + path, e);
            return null;
        }
    }

    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Deletes the cache directory's contents but the persistent cache (kcache/). */
    public static void clearCacheFiles() {
        Context context = BaseManager.getAppContext();
        File[] files = context == null ? null : context.getCacheDir().listFiles();
        if (files != null) {
            for (File f : files) {
                if (!"kcache".equals(f.getName())) {
                    delete(f);
                }
            }
        }
    }

    /** Deletes the temp directory (cache/temp) with its contents. */
    public static void clearTempFiles() {
        Context context = BaseManager.getAppContext();
        if (context != null) {
            delete(new File(context.getCacheDir(), "temp"));
        }
    }

    /**
     * Opens the system's file picker for a page's file input (accept type, e.g. "image/*"); the
     * result of request REQUEST_CHOOSE_FILE goes to the callback through getFileSelectCallback.
     * A picker that can't be started answers the page with null at once.
     */
    public static void chooseFile(Activity activity, ValueCallback<Uri> callback, String acceptType,
            String capture) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        fileSelectCallback = new FileSelectCallback(callback);
        try {
            activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CHOOSE_FILE);
        } catch (Exception e) {
            fileSelectCallback = null;
            callback.onReceiveValue(null);
        }
    }

    public static FileSelectCallback getFileSelectCallback() {
        return fileSelectCallback;
    }

    public static void clearFileSelectCallback() {
        fileSelectCallback = null;
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }


    /** The app's private data directory (the parent of files/). */
    public static File getDataDir(Context context) {
        return context.getFilesDir().getParentFile();
    }

    /** Where the app keeps downloaded parts such as plugin libraries: its files/ directory. */
    public static File getStorageDir(Context context) {
        return context.getFilesDir();
    }

    public static boolean ensureFileExists(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            Logger.warn(TAG, "cannot create " + file, e);
            return false;
        }
    }

    /** Writes text as UTF-8, appending or replacing; returns false when it could not. */
    public static boolean writeString(String text, File file, boolean append) {
        if (!ensureFileExists(file)) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            Logger.warn(TAG, "cannot write " + file, e);
            return false;
        }
    }

    public static boolean writeToFile(String text, File file, boolean append) {
        return writeString(text, file, append);
    }

    public static void copy(File from, File to) throws IOException {
        ensureFileExists(to);
        try (FileInputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }
}

package com.drarivik.base.utils;

import android.content.Context;
import android.os.Environment;

import com.drarivik.base.BaseManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/** Reading local files and clearing the app's cache and temp files. */
public class FileUtils {
    private static final int CHUNK = 64 * 1024;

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

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }
}

package com.drarivik.base.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** File helpers: the app's directories, writing text, copying. */
public class FileUtils2 {
    private static final String TAG = "FileUtils2";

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

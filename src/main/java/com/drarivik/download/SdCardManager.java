package com.drarivik.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.drarivik.base.BaseManager;

import java.io.File;

/** The storage the user chose for downloads (kept in the app's preferences). */
public class SdCardManager {
    private static final String PREFS = "download_settings";
    private static final String KEY_SD_CARD = "sd_card_dir";
    private static final String DOWNLOAD_DIR = "Download";

    private static SharedPreferences prefs() {
        return BaseManager.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The chosen storage's root; the primary external storage until one is chosen. */
    public static String getCurrentSdCardDir() {
        return prefs().getString(KEY_SD_CARD, Environment.getExternalStorageDirectory().getPath());
    }

    public static void setDefaultSdCard(String path) {
        prefs().edit().putString(KEY_SD_CARD, path).apply();
    }

    /** Where new downloads are written: the Download folder of the chosen storage. */
    static File getDownloadDir() {
        return new File(getCurrentSdCardDir(), DOWNLOAD_DIR);
    }
}

package com.cmcm.adware;

import android.content.Context;

import java.io.File;

/**
 * The folder where the reporting SDK keeps the reports it has not sent yet.
 */
public class CacheDirProvider {
    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "kinfoc");
        dir.mkdirs();
        return dir;
    }
}

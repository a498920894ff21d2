/*
 * Where a video ad's file lies once cached: under the app's cache, named by the url's MD5. Not yet
 * cached, the url itself is played.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.adsdk.AppContext;

import java.io.File;

public class VideoCacheUtils {

    public static String getCachedPath(String url) {
        File file = new File(new File(AppContext.getContext().getCacheDir(), "orion_video"), AdLoaderListener.md5(url));
        return file.exists() ? file.getPath() : url;
    }
}

package com.drarivik.media.playlist;

import android.net.Uri;

/** A playlist page is one whose URL names a list (list= query or /playlist path). */
public class PlaylistUtils {
    public static boolean isPlaylistUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return (path != null && path.toLowerCase().contains("/playlist"))
                || (uri.isHierarchical() && uri.getQueryParameter("list") != null);
    }
}

/*
 * Stand-in for the news SDK's type check (com.cmcm.onews.loader.NewsTypeChecker, the maker's):
 * whether an item is of a content type this SDK shows, and has what a row needs.
 */
package com.cmcm.onews.loader;

import android.text.TextUtils;

import com.cmcm.onews.model.ONews;

public class NewsTypeChecker {
    /** The newest content type (ctype) this SDK knows; newer ones come from a newer server. */
    static final long NEWEST_TYPE = 0x200000;

    public static boolean isUnsupportedType(ONews news) {
        long type = u.mask(news.getContentType());
        return type <= 0 || type > NEWEST_TYPE;
    }

    /** No id, or neither a title nor an image to show. */
    public static boolean isUnsupportedContent(ONews news) {
        return TextUtils.isEmpty(news.b()) || (TextUtils.isEmpty(news.getTitle()) && news.getImages().isEmpty());
    }
}

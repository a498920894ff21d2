/*
 * Receives whether the tags were submitted, together with the chosen local and news tag labels.
 */
package com.drarivik.browser.news;

import java.util.List;

public interface NewsInterestedPopupWindow$OnDismissListener {
    void onTagsSelected(boolean submitted, List<String> localTags, List<String> newsTags);
}

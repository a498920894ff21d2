package com.drarivik.browser.android.provider;

import android.content.ContentResolver;

import com.drarivik.base.BaseManager;
import com.drarivik.browser.model.impl.HistoryDao;
import com.drarivik.browser.secret.SecretSwitch;

/** Records a page visit in the browser database for the history list. */
public class HistoryProvider {

    /** tag and notTyped come from the page client; the visit is counted either way, but not in private browsing. */
    public static void saveHistory(ContentResolver resolver, String title, String url, String tag, boolean notTyped) {
        if (!SecretSwitch.getInstance().isOpen()) {
            HistoryDao.save(BaseManager.getAppContext(), title, url);
        }
    }
}

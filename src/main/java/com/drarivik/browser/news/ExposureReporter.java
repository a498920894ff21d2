package com.drarivik.browser.news;

import com.drarivik.base.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/** Keeps the rows the shown list has exposed since the last clear, each once by its text. */
public class ExposureReporter {
    private static final ExposureReporter INSTANCE = new ExposureReporter();
    private final List<String> reported = new ArrayList<String>();

    public static ExposureReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void report(List<NewsItemInfo> items) {
        for (NewsItemInfo info : items) {
            if (!reported.contains(info.text)) {
                reported.add(info.text);
                Logger.debug("news_exposure", info.text + " " + info.sourceName + " " + info.keyword);
            }
        }
    }

    public synchronized void clear() {
        reported.clear();
    }
}

/*
 * A single shared instance passes media messages to Logger at debug level under the tag
 * MediaLogger.
 */
package com.drarivik.media.utils;

import com.drarivik.base.utils.Logger;

/** The media layer's log. */
public class MediaLogger {
    private static final MediaLogger instance = new MediaLogger();

    public static MediaLogger getInstance() {
        return instance;
    }

    public void log(String msg) {
        Logger.debug("MediaLogger", msg);
    }
}

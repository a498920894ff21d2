/*
 * Initialises the FeedbackManager singleton with a context and then starts it, in that order.
 */
package com.drarivik.base.utils;

import android.content.Context;

import com.drarivik.browser.feedback.FeedbackManager;

public class FeedbackHelper {

    public static void initFeedback(Context c) {
        FeedbackManager ft = FeedbackManager.getInstance();
        ft.init(c);
        ft.start();
    }
}

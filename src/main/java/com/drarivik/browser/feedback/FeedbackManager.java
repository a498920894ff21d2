/*
 * The user's feedback (main menu): start opens the feedback page of the feedback server in the
 * browser, with the app's common parameters (channel, version, device) so the report can be told
 * apart. The server is reached through the one server setting.
 */
package com.drarivik.browser.feedback;

import android.content.Context;

import com.drarivik.base.BaseManager;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.base.utils.UrlParams;

public class FeedbackManager {
    static final String FEEDBACK_URL = "http://feedback.browser.example/feedback";
    private static final FeedbackManager INSTANCE = new FeedbackManager();
    private Context context;

    public static FeedbackManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void start() {
        BaseManager.getInstance().openUrlWithBundle(context,
                ServerSetting.apply(FEEDBACK_URL + UrlParams.buildCommonParams()), "feedback", null, 0);
    }
}

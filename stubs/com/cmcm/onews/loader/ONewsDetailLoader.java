/*
 * Stand-in for the news SDK's detail loader (com.cmcm.onews.loader.ONewsDetailLoader, the
 * maker's): execute() loads a detail request off the main thread and hands the result to a(q)
 * on that work thread.
 */
package com.cmcm.onews.loader;

import com.drarivik.base.task.TaskExecutor;

public class ONewsDetailLoader {
    public void execute(final i request) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                a(request.load());
            }
        }, "onews-detail");
    }

    /** The detail's result, on the work thread. */
    protected void a(q result) {
    }
}

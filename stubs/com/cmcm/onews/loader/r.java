/*
 * Stand-in for the news SDK's loader executor (com.cmcm.onews.loader.r, the maker's): c() runs
 * requests off the main thread, calling a() first on the caller's thread, then a(request, result)
 * for each and a(t) at the end on the work thread; the a(request) forms run one load in place.
 */
package com.cmcm.onews.loader;

import com.drarivik.base.task.TaskExecutor;

public class r {
    public void c(final s[] requests) {
        a();
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (s request : requests) {
                    a(request, request.load());
                }
                a(new t(requests));
            }
        }, "onews-loader");
    }

    /** Before the loads start. */
    protected void a() {
    }

    /** One load's result, on the work thread. */
    protected void a(s request, o result) {
    }

    /** All loads done, on the work thread. */
    protected void a(t info) {
    }

    public p a(g request) {
        return request.load();
    }

    public q a(m request) {
        return request.load();
    }

    public o a(h request) {
        return request.load();
    }

    public o a(f request) {
        return request.load();
    }
}

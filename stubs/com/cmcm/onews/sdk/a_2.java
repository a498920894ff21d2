/*
 * Stand-in for the news SDK's host callbacks (com.cmcm.onews.sdk.a_2, the maker's): what the app
 * hands the SDK through NewsSdk.a(a_2) to take its events and reports and trace its HTTP calls.
 * It also declares a(com.cm.a.a_2 event), an SDK event the host receives.
 */
package com.cmcm.onews.sdk;

import com.cmcm.onews.transport.ONewsHttpClient$IHttpTracer;

public abstract class a_2 {
    /** An SDK event: its id, number, task and content. */
    public abstract void a(String eventId, int eventNumber, String taskName, String content);

    /** A report: its format, whether it is sampled, and its JSON. */
    public abstract void a(String format, int isSample, String json);

    /** An SDK event object. */
    public abstract void a(com.cm.a.a_2 event);

    /** The tracer told of every HTTP call; may be null. */
    public abstract ONewsHttpClient$IHttpTracer a();
}

/*
 * Stand-in for the news SDK's HTTP tracer (com.cmcm.onews.transport.ONewsHttpClient.IHttpTracer,
 * the maker's), named as the app imports it: told of each request's start, its answer body and
 * its failure.
 */
package com.cmcm.onews.transport;

public interface ONewsHttpClient$IHttpTracer {
    void a(g request, String response);

    void a(g request, Exception e, int statusCode);

    void a(g request);
}

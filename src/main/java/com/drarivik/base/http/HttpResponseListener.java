package com.drarivik.base.http;

/** Told the body of a finished request, or why it failed. */
public abstract class HttpResponseListener {
    public abstract void onSuccess(String response);

    public abstract void onFailure(HttpError error);
}

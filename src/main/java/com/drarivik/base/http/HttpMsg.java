package com.drarivik.base.http;

/** Messages of a tracked HTTP request. */
public class HttpMsg {
    /** Told when the request is queued and done, and its body (as bytes or text) or error. */
    public interface HttpMsgListener {
        void onStart();

        void onFinish();

        void onSuccess(byte[] body);

        void onSuccess(String body);

        void onError(HttpError error);
    }
}

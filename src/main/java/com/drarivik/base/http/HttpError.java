package com.drarivik.base.http;

/** A failed HTTP request (unchecked: fetch helpers throw it without declaring it). */
public class HttpError extends RuntimeException {
    public HttpError() {
        super("http error");
    }

    public HttpError(String message) {
        super(message);
    }
}

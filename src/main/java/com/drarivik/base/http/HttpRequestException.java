package com.drarivik.base.http;

/** A request that failed, with the reason as its message. */
public class HttpRequestException extends Exception {
    public HttpRequestException(String message) {
        super(message);
    }
}

package com.drarivik.base.http;

/** A request made with {@link HttpClient} that failed. */
public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}

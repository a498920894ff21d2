package com.drarivik.browser.home.network;

/** Data from a home-page server that can't be used. */
public class HomeNetworkException extends Exception {
    public HomeNetworkException(String message) {
        super(message);
    }
}

package com.drarivik.browser.home.data;

/** An entry the address popup shows for the typed text besides history: a direct (app or site) result. */
public interface AddressData {
}

/*
 * Declares only an empty nested listener interface, with no methods.
 */
package com.drarivik.browser.login;

public interface ThirdLoginInterface {

    interface ThirdLoginListener {

    }
}

/*
 * Callback interface whose one method, onLoadFinish, takes no arguments and returns nothing.
 */
package com.drarivik.browser;

public interface MainController$ILoadFinishListener {
    void onLoadFinish();
}

/*
 * Callback through which the home page passes its current scroll state and progress to toolbar
 * code.
 */
package com.drarivik.browser.home.view;

public interface HomeView$OnHomePageChangeToolbarListener {
    void changeToolbar(int state, float progress);
}

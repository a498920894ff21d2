/*
 * Home page listener that passes each toolbar change, with its int and float, first to
 * setSlideState with true and then to updateSlide.
 */
package com.drarivik.browser;

import com.drarivik.browser.home.view.HomeView$OnHomePageChangeToolbarListener;

class MainController$57 implements HomeView$OnHomePageChangeToolbarListener {
    final MainController controller;

    MainController$57(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void changeToolbar(int state, float progress) {
        this.controller.setSlideState(state, progress, true);
        this.controller.updateSlide(state, progress);
    }
}

package com.drarivik.browser.home.view;

/** The listener that the home page's fold animation (HomeViewAnimationDelegate) holds. */
public interface FoldCallBack {
}

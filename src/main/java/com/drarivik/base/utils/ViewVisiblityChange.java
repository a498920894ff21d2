package com.drarivik.base.utils;

/** Told when a view's visibility changes. */
public interface ViewVisiblityChange {
    void onVisibilityChange(String tag, int visibility);
}

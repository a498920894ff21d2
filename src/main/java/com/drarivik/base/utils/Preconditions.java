package com.drarivik.base.utils;

/** State checks that fail loudly. */
public class Preconditions {
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}

package com.drarivik.base.utils;

/** An upload in progress that BehaviorLogManager.stop() lets go of; it holds nothing to free. */
public class Uploader {
    public void release() {
    }
}

package com.drarivik.base;

/** A load listener whose callbacks do nothing unless overridden. */
public abstract class EmptyKLoadListener<T> {
    public void onSuccess(T result) {
    }

    public void onComplete() {
    }

    public void onError(Exception e) {
    }
}

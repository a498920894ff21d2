package com.drarivik.base;

/** Told when a {@link LoadResult} has loaded or failed. */
public interface LoadListener<T> {
    void onLoadSuccess(LoadResult<T> result);

    void onLoadFail(LoadResult<T> result, Exception e);
}

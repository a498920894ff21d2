package com.drarivik.base;

/** One load: the URL asked for, what it gave, and the caller's tag and extra data. */
public class LoadResult<T> {
    public final String url;
    private T result;
    private Object tag;
    private Object extra;

    public LoadResult(String url, T result) {
        this.url = url;
        this.result = result;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}

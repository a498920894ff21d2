package com.drarivik.base.cache;

/** Keys of the location caches. */
public enum CacheType {
    USER_LOCATE,
    AUTO_LOCATE
}

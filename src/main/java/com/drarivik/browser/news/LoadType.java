package com.drarivik.browser.news;

/** How the news list asks for items: stored ones, a fresh first page, more by offset, or newer ones. */
public enum LoadType {
    Load_from_cache, Load_from_network, More, New
}

package com.drarivik.browser.bookshelf.bean;

/** A book kept on the user's bookshelf, with the time it was added. */
public class Novel extends BaseNovel {
    public long addTime;
}

package com.drarivik.browser.bookshelf.bean;

/** A book as the bookshelf and the novel lists know it: its id, title and author. */
public class BaseNovel {
    public String bookId = "";
    public String title = "";
    public String author = "";
}

package com.drarivik.browser.screen;

/** The list of bookmarks synced from a computer; its rows keep their views in BookmarksPCItemHolder. */
class BookmarksPCAdapter {
}

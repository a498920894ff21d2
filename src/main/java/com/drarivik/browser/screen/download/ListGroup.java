package com.drarivik.browser.screen.download;

import java.util.ArrayList;
import java.util.List;

/** A titled group of the download list: task items or recommended apps. */
public class ListGroup {
    final DownloadingManagementFragment fragment;
    final String title;
    private List items = new ArrayList();

    public ListGroup(DownloadingManagementFragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items == null ? new ArrayList() : items;
    }
}

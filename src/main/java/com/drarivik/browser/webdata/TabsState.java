package com.drarivik.browser.webdata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The open tabs' URLs (null for a home tab) and the current one, as saved for a later start. */
public class TabsState implements Serializable {
    public final List<String> urls = new ArrayList<String>();
    public int currentIndex;
}

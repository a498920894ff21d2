/*
 * A site's desktop icon: its host, the picture, the name to show under it and its background colour.
 */
package com.drarivik.browser.model.impl;

import android.graphics.Bitmap;

public class WebAppIcon {
    private final String host;
    private final Bitmap icon;
    private final String name;
    private final String background;

    public WebAppIcon(String host, Bitmap icon, String name, String background) {
        this.host = host;
        this.icon = icon;
        this.name = name;
        this.background = background;
    }

    public String getHost() {
        return host;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getBackground() {
        return background;
    }
}

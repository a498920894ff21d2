/*
 * A banner that comes with a video ad: its size and image urls.
 */
package com.cmcm.orion.picks.impl;

import java.util.List;

public class CompanionAd {
    private final int width;
    private final int height;
    private final List<String> imageUrls;

    public CompanionAd(int width, int height, List<String> imageUrls) {
        this.width = width;
        this.height = height;
        this.imageUrls = imageUrls;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}

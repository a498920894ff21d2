/*
 * A video's width and height in pixels.
 */
package com.cmcm.orion.picks.impl;

/**
 * Both sizes are set once, in the constructor, and never change.
 */
public class VideoSize {
    private final int width;
    private final int height;

    /**
     * Values are stored as given; zero or negative sizes are kept too.
     */
    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

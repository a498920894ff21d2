/*
 * Receives one image-load outcome: a success flag and the image object.
 */
package com.cmcm.orion.picks.impl;

interface ImageLoadCallback {
    void onResult(boolean success, Object image);
}

/*
 * A media player that draws into a TextureView's surface.
 */
package com.cmcm.orion.picks.impl;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;

public class TextureMediaPlayer extends MediaPlayer {

    public void setSurfaceTexture(SurfaceTexture texture) {
        setSurface(new Surface(texture));
    }
}

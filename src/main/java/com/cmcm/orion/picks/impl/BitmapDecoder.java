/*
 * Reads a cached image file into a bitmap (null when it is missing or unreadable), and tells whether
 * the screen's layout runs right to left.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

public class BitmapDecoder {

    public static Bitmap decode(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    public static boolean isRightToLeft(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}

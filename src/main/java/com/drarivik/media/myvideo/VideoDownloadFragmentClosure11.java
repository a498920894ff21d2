/*
 * Dialog listener tied to a VideoDownloadFragment whose close callback ignores the button and
 * checkboxes, so closing that dialog changes nothing.
 */
package com.drarivik.media.myvideo;

import com.drarivik.base.ui.SmartDialog$KSmartDialogListener;

class VideoDownloadFragmentClosure11 implements SmartDialog$KSmartDialogListener
{
    final VideoDownloadFragment fragment;

    VideoDownloadFragmentClosure11(VideoDownloadFragment owner)
    {
        fragment = owner;
    }

    @Override
    public void onDialogClosed(int which, boolean[] checkedItems)
    {
    }
}

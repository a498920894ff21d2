/*
 * Runs a delete confirmed in the dialog listener off the caller's thread, wrapping the access$3900
 * call on the chosen items between access$3500 calls with codes 11 and 4.
 */
package com.drarivik.media.myvideo;

class DeleteCompleteRunnable
    implements Runnable
{
    final VideoDownloadFragmentClosure12 parent;

    DeleteCompleteRunnable(VideoDownloadFragmentClosure12 dialogListener)
    {
        parent = dialogListener;
    }

    @Override
    public void run()
    {
        VideoDownloadFragment.access$3500(parent.fragment, 11, null);
        VideoDownloadFragment.access$3900(parent.fragment, parent.items, parent.deleteFile);
        VideoDownloadFragment.access$3500(parent.fragment, 4, null);
    }
}

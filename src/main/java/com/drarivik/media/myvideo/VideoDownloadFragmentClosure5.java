/*
 * Initialization callback that, once a manager reports it is ready, calls access$3500 on the
 * fragment with code 1 and no payload.
 */
package com.drarivik.media.myvideo;

import com.drarivik.base.ManagerInitializeListener;

class VideoDownloadFragmentClosure5
    implements ManagerInitializeListener
{
    final VideoDownloadFragment fragment;

    VideoDownloadFragmentClosure5(VideoDownloadFragment owner)
    {
        fragment = owner;
    }

    @Override
    public void onInitialized()
    {
        VideoDownloadFragment.access$3500(fragment, 1, null);
    }
}

/*
 * Handler that turns message codes into work on the fragment on the handler's thread. Code 1
 * reloads data, 2 refreshes views, 3 and 4 call access$4000 with true and false, 5 and 6 pass the
 * message object to access$3800 or access$3600, and 7 refreshes status. Other codes are ignored.
 */
package com.drarivik.media.myvideo;

import android.os.Handler;
import android.os.Message;

import com.drarivik.base.utils.Logger;

class VideoDownloadFragmentClosure6 extends Handler
{
    final VideoDownloadFragment fragment;

    VideoDownloadFragmentClosure6(VideoDownloadFragment owner)
    {
        fragment = owner;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        default:
            break;
        case 1:
            fragment.loadData();
            Logger.debug(VideoDownloadFragment.TAG, "loadData %s", "已经载入");
            break;
        case 2:
            fragment.refreshViews();
            break;
        case 3:
            VideoDownloadFragment.access$4000(fragment, true);
            break;
        case 4:
            VideoDownloadFragment.access$4000(fragment, false);
            fragment.editController.reset();
            // Edit and clear stay enabled only while the download count or the local count is
            // non-zero.
            boolean hasItems = (fragment.downloadItemCount != 0) || (fragment.localItemCount != 0);

            fragment.hasItems = hasItems;
            fragment.editController.setEditEnabled(hasItems);
            fragment.editController.setClearEnabled(hasItems);

            break;
        case 5:
            VideoDownloadFragment.access$3800(fragment, (VideoItem)message.obj);
            break;
        case 6:
            VideoDownloadFragment.access$3600(fragment, (Long)message.obj);
            break;
        case 7:
            fragment.refreshStatus();
        }
    }
}

/*
 * Child click listener for the download list. In edit mode the click goes to the edit controller
 * and is consumed. Otherwise the child comes from the adapter and, by its task, local flag and
 * cache state, leads to access$4200, onLocalEntryClick, access$4500 or onEmptyItemClick.
 */
package com.drarivik.media.myvideo;

import android.view.View;
import android.widget.ExpandableListView;

import com.drarivik.base.utils.FileUtils;
import com.drarivik.base.utils.Logger;

class VideoDownloadFragmentClosure9
    implements ExpandableListView.OnChildClickListener
{
    final VideoDownloadFragment fragment;

    VideoDownloadFragmentClosure9(VideoDownloadFragment owner)
    {
        fragment = owner;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
    {
        if (fragment.editController.isEditMode())
        {
            fragment.editController.onChildClick(parent, view, groupPosition, childPosition, id);
            return true;
        }
        else
        {
            Object obj = fragment.adapter.getChild(groupPosition, childPosition);
            if (!(obj instanceof VideoItem))
            {
                Logger.debug(VideoDownloadFragment.TAG, "obj is not instance of VideoItem!");
                return false;
            }
            VideoItem videoItem = (VideoItem)obj;
            if (videoItem == null)
                return false;
            if ((videoItem.task != null) || (videoItem.isLocalEntry()))
            {
                // A started item with cache info whose state is not 1 is handled before the
                // local-entry check.
                if ((videoItem.getProgress() > 0L) && (videoItem.cacheInfo != null) && (videoItem.cacheInfo.getState() != 1))
                    VideoDownloadFragment.access$4200(fragment, videoItem);
                else if (videoItem.isLocalEntry())
                {
                    // Local entries do nothing when there is no external storage.
                    if (FileUtils.hasExternalStorage())
                        fragment.onLocalEntryClick();
                }
                else
                    VideoDownloadFragment.access$4500(fragment, videoItem);
            }
            else
                fragment.onEmptyItemClick();
        }
        // Outside edit mode the click is reported as not handled.
        return false;
    }
}

/*
 * Group click listener that consumes every group click, so the list never expands or collapses a
 * group on tap.
 */
package com.drarivik.media.myvideo;

import android.view.View;
import android.widget.ExpandableListView;

class VideoDownloadFragmentClosure8
    implements ExpandableListView.OnGroupClickListener
{
    final VideoDownloadFragment fragment;

    VideoDownloadFragmentClosure8(VideoDownloadFragment owner)
    {
        fragment = owner;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id)
    {
        return true;
    }
}

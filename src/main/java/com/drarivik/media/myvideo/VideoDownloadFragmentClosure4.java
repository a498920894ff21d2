/*
 * Listener for the video cache manager. A loaded cache is passed straight to access$3700 with the
 * video id and playlist. When a cache is added, it scans the video download tasks in the second
 * group from getGroupedTasks. In each fragment group already showing that video, it inserts one
 * new item for every further matching task, then refreshes the adapter once if anything changed.
 */
package com.drarivik.media.myvideo;

import com.drarivik.browser.screen.SmartExpandGroup;
import com.drarivik.download.AbsDownloadTask;
import com.drarivik.download.DownloadType;
import com.drarivik.download.videodownload.VideoDownloadTask;
import com.drarivik.download.videodownload.VideoTaskInfo;
import com.drarivik.media.major.manager.KVideoPeggingManagerr$VideoCacheLoadListener;
import com.drarivik.media.playlist.VideoPlaylist;

import java.util.Iterator;
import java.util.List;

class VideoDownloadFragmentClosure4
    implements KVideoPeggingManagerr$VideoCacheLoadListener
{
    final VideoDownloadFragment fragment;

    VideoDownloadFragmentClosure4(VideoDownloadFragment owner)
    {
        fragment = owner;
    }

    @Override
    public void onCacheLoaded(long videoId, VideoPlaylist playlist)
    {
        VideoDownloadFragment.access$3700(fragment, videoId, playlist);
    }

    @Override
    public void onCacheAdded(long videoId, String title, String detail)
    {
        List<List<AbsDownloadTask>> groupedTasks = fragment.downloadManager.getGroupedTasks(DownloadType.VIDEO);
        // Returns when there is no second task group to scan.
        if ((groupedTasks == null) || (groupedTasks.size() < 2) || (groupedTasks.get(1) == null))
            return;

        boolean changed = false;
        Iterator groupIterator = fragment.groups.iterator();
        while (groupIterator.hasNext())
        {
            SmartExpandGroup group = (SmartExpandGroup)groupIterator.next();
            List<Object> children = group.getChildren();

            // Find the position of the item that belongs to this video
            int index;
            // Children without a task are skipped; if none matches, index ends at children.size()
            // and the group is passed over.
            for (index = 0; index < children.size(); ++index)
            {
                VideoItem item = (VideoItem)children.get(index);
                if (item.task == null)
                    continue;
                if (((VideoTaskInfo)item.task.getExtraInfo()).getVideoInfo().id == videoId)
                    break;
            }
            if (index == children.size())
                continue;
            boolean isFirst = true;
            Iterator<AbsDownloadTask> taskIterator = groupedTasks.get(1).iterator();
            while (taskIterator.hasNext())
            {
                AbsDownloadTask task = taskIterator.next();
                if ((task == null) || (task.getExtraInfo() == null))
                    continue;
                VideoTaskInfo info = (VideoTaskInfo)task.getExtraInfo();
                // Tasks without video info, with id -1, or with another id are ignored.
                if ((info.getVideoInfo() == null) || (info.getVideoInfo().id == -1L) || (info.getVideoInfo().id != videoId))
                    continue;
                // The first matching task is already shown, only the following ones are inserted
                if (isFirst)
                {
                    isFirst = false;

                    continue;
                }
                // Each insert goes at the found index and pushes the existing item and earlier
                // inserts down, so the last matching task ends up first.
                VideoItem item = new VideoItem();
                item.task = ((VideoDownloadTask)task);
                item.count += 1;
                children.add(index, item);
                group.setChildren(children);
                changed = true;
            }
        }
        // The adapter is notified once after all groups, and not at all when nothing was inserted.
        if ((changed) && (fragment.adapter != null))
            fragment.adapter.notifyDataSetChanged();
    }
}

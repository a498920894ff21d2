/*
 * Download state listener that keeps the last downloaded byte count it saw for each task key and
 * reports a total through access$3500 with code 6. Every progress or state change updates that
 * map, and a state change also calls access$3500 with code 1. Entries are never removed here, so
 * keys of tasks that have left the manager still count.
 */
package com.drarivik.media.myvideo;

import com.drarivik.download.AbsDownloadTask;
import com.drarivik.download.DownloadManager$DownloadStateListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class VideoDownloadFragmentClosure2
    implements DownloadManager$DownloadStateListener
{
    final VideoDownloadFragment fragment;
    private Map<String, Long> taskSizes;

    VideoDownloadFragmentClosure2(VideoDownloadFragment owner)
    {
        fragment = owner;
        taskSizes = new HashMap<>();
    }

    @Override
    public void onProgressChanged(AbsDownloadTask task)
    {
        updateTotalSize(task);
    }

    @Override
    public void onStateChanged(AbsDownloadTask task)
    {
        updateTotalSize(task);
        VideoDownloadFragment.access$3500(fragment, 1, null);
    }

    private void updateTotalSize(AbsDownloadTask task)
    {
        // With no manager, or one not yet initialized, -1 is reported instead of a total, and the
        // task's bytes are not recorded.
        if (fragment.downloadManager == null)
        {
            VideoDownloadFragment.access$3500(fragment, 6, Long.valueOf(-1L));
        }
        else if (!fragment.downloadManager.isInitialized())
        {
            VideoDownloadFragment.access$3500(fragment, 6, Long.valueOf(-1L));
        }
        else
        {
            // Holding the map's lock keeps the put and the summing loop from interleaving with
            // another call on this listener.
            synchronized (taskSizes)
            {
                // Recording first lets this task's latest bytes count in the same pass.
                taskSizes.put(task.getKey(), Long.valueOf(task.getDownloadedBytes()));

                // For example, key A at 500 bytes and completed plus key B at 300 bytes still
                // running give a total of 500.
                long total = 0L;
                Iterator<String> keyIterator = taskSizes.keySet().iterator();
                while (keyIterator.hasNext())
                {
                    String key = keyIterator.next();
                    AbsDownloadTask storedTask = fragment.downloadManager.getTask(key);
                    // Only tasks that are gone or completed count towards the total
                    if ((storedTask == null) || (storedTask.isCompleted()))
                        total += taskSizes.get(key).longValue();
                }
                VideoDownloadFragment.access$3500(fragment, 6, Long.valueOf(total));
            }
        }
    }
}

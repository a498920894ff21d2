/*
 * Listener for a delete dialog. On close it stores the first checkbox in deleteFile, and when
 * button 0 was pressed it logs a click event and queues a DeleteCompleteRunnable. That runnable
 * reads fragment, items and deleteFile back from this object.
 */
package com.drarivik.media.myvideo;

import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.ui.SmartDialog$KSmartDialogListener;
import com.drarivik.base.utils.BehaviorLogManager;

import java.util.List;

import org.json.JSONObject;

class VideoDownloadFragmentClosure12
    implements SmartDialog$KSmartDialogListener
{
    final VideoDownloadFragment fragment;
    final int count;
    final List items;

    VideoDownloadFragmentClosure12(VideoDownloadFragment owner, int itemCount, List itemList)
    {
        fragment = owner;
        this.count = itemCount;
        this.items = itemList;
        deleteFile = false;
    }

    /**
     * Set by onDialogClosed before the runnable is queued, so the delete sees this dialog's
     * choice.
     */
    boolean deleteFile;

    @Override
    public void onDialogClosed(int which, boolean[] checkedItems)
    {
        // A null or empty checkbox array counts as unchecked.
        deleteFile = checkedItems != null && checkedItems.length >= 1 && checkedItems[0];

        if (which == 0)
        {
            try
            {
                JSONObject json = new JSONObject();
                json.put("cnt", count);
                json.put("delete_file", deleteFile);
                BehaviorLogManager.onClick("video_download_manager", "delete_items", json.toString());
            }
            catch (Exception e)
            {
            }

            TaskExecutor.execute(new DeleteCompleteRunnable(this));
        }
    }
}

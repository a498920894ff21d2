/*
 * Shows the video download tasks and the scanned local videos as an expandable list, with a total
 * size line and an edit bar. Everything reaches the screen through loadData, which rebuilds the
 * groups on the handler's thread. Download state changes, the end of the scan, deletions and
 * empty-row clicks come back to it through handler messages. Groups are replaced as a whole, never
 * edited in place, and the adapter and EditController read the current list from the fragment's
 * fields.
 */
package com.drarivik.media.myvideo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.app.Fragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivik.base.ui.SmartDialog;
import com.drarivik.browser.screen.SmartExpandGroup;
import com.drarivik.download.AbsDownloadTask;
import com.drarivik.download.DownloadManager;
import com.drarivik.download.DownloadType;
import com.drarivik.download.videodownload.VideoDownloadTask;
import com.drarivik.download.videodownload.VideoTaskInfo;
import com.drarivik.media.major.factory.PlayParamsFactory;
import com.drarivik.media.major.utils.PlayerLauncher;
import com.drarivik.media.playlist.VideoPlaylist;
import com.drarivik.mediacore.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The video downloads by group (downloading, finished) and the entry of the local videos, with
 * the total size; in edit mode the chosen ones are deleted, their files only when asked.
 */
public class VideoDownloadFragment extends Fragment {
    static final String TAG = "VideoDownloadFragment";
    DownloadManager downloadManager;
    List<SmartExpandGroup> groups = new ArrayList<SmartExpandGroup>();
    VideoListAdapter adapter;
    EditController editController;
    /**
     * With localItemCount, it decides whether the edit button is enabled; both are set only in
     * loadData's posted step.
     */
    int downloadItemCount;
    int localItemCount;
    boolean hasItems;
    List<LocalVideoInfo> localVideos = new ArrayList<LocalVideoInfo>();
    boolean scanFinished;
    /**
     * Its looper decides which thread loadData builds on, and messages sent through access$3500
     * land here.
     */
    final Handler handler = new VideoDownloadFragmentClosure6(this);
    private final VideoDownloadFragmentClosure2 stateListener = new VideoDownloadFragmentClosure2(this);
    TextView totalView;
    CustomExpandListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        totalView = new TextView(getActivity());
        root.addView(totalView);
        listView = new CustomExpandListView(getActivity());
        adapter = new VideoListAdapter();
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new VideoDownloadFragmentClosure8(this));
        listView.setOnChildClickListener(new VideoDownloadFragmentClosure9(this));
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        editController = new EditController(root);
        downloadManager = DownloadManager.getInstance();
        // Added with the view and removed in onDestroyView, so a destroyed view gets no further
        // state callbacks.
        downloadManager.addStateListener(stateListener);
        // Scans the whole external storage from its root; results come back through the listener
        // while the list already shows the downloads.
        ScannerLocalVideo.scan(Environment.getExternalStorageDirectory(), new VideoDownloadFragmentClosure7(this));
        // Fills the list with the downloads at once, before the local scan has ended.
        loadData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        downloadManager.removeStateListener(stateListener);
    }

    /**
     * Every caller here sends what 1 with no object, the same message loadData sends when called
     * off the handler's thread.
     */
    static void access$3500(VideoDownloadFragment fragment, int what, Object obj) {
        fragment.handler.obtainMessage(what, obj).sendToTarget();
    }

    /** Shows the total size (negative: not known yet). */
    static void access$3600(VideoDownloadFragment fragment, Long total) {
        if (fragment.totalView != null) {
            fragment.totalView.setText(total < 0 ? "" : "共 " + Formatter.formatFileSize(fragment.getActivity(), total));
        }
    }

    /**
     * The cache id and playlist are ignored; any loaded cache just triggers a full reload.
     */
    static void access$3700(VideoDownloadFragment fragment, long videoId, VideoPlaylist playlist) {
        access$3500(fragment, 1, null);
    }

    /**
     * The item is ignored; all rows are redrawn.
     */
    static void access$3800(VideoDownloadFragment fragment, VideoItem item) {
        fragment.refreshViews();
    }

    /** Removes the items' downloads (and local files), the files only when deleteFile is set. */
    static void access$3900(VideoDownloadFragment fragment, List items, boolean deleteFile) {
        for (Object obj : items) {
            VideoItem item = (VideoItem) obj;
            // A download row removes its task, passing deleteFile on. The single local entry
            // stands for every scanned local video, so with deleteFile set it deletes all of their
            // files. Without deleteFile it is left as it is.
            if (item.task != null) {
                fragment.downloadManager.removeTask(item.task, deleteFile, true);
            } else if (item.isLocalEntry() && deleteFile) {
                // Walks a copy so files can be dropped from localVideos during the loop. A file
                // whose delete fails stays listed.
                for (LocalVideoInfo video : new ArrayList<LocalVideoInfo>(fragment.localVideos)) {
                    if (video.file.delete()) {
                        fragment.localVideos.remove(video);
                    }
                }
            }
        }
        access$3500(fragment, 1, null);
    }

    static void access$4000(VideoDownloadFragment fragment, boolean processing) {
        // Keeps the list from taking clicks while a deletion is being processed.
        fragment.listView.setEnabled(!processing);
    }

    static void access$4200(VideoDownloadFragment fragment, VideoItem item) {
        item.task.getController().resume(true);
    }

    /** Plays a finished download; an unfinished one is started again. */
    static void access$4500(VideoDownloadFragment fragment, VideoItem item) {
        if (!item.task.isCompleted()) {
            item.task.getController().resume(true);
            return;
        }
        // The task's extra info is taken to be a VideoTaskInfo, as for every video download row.
        VideoInfo info = ((VideoTaskInfo) item.task.getExtraInfo()).getVideoInfo();
        // The downloaded file's URI becomes the media URL, and it is the web URL too when the
        // video has none, so the history has a key. A played time of -1 lets the player resume
        // from that history.
        String source = Uri.fromFile(new File(item.task.getFilePath())).toString();
        PlayerLauncher.launch(fragment.getActivity(), PlayParamsFactory.create(info.tsid, info.chapter,
                info.webUrl != null ? info.webUrl : source, info.title, -1, source), 2);
    }

    /**
     * Builds the groups: video downloads in progress, finished ones, the local videos. Called off
     * the main thread (the scan's end) it runs again there, so no older list lands after a newer.
     */
    void loadData() {
        // Off the handler's thread it only asks for a rerun there, so groups are built on one
        // thread in the order they were asked.
        if (Looper.myLooper() != handler.getLooper()) {
            access$3500(this, 1, null);
            return;
        }
        // The first two lists are read as in progress and finished, matching the two names.
        List<List<AbsDownloadTask>> tasks = downloadManager.getGroupedTasks(DownloadType.VIDEO);
        final List<SmartExpandGroup> newGroups = new ArrayList<SmartExpandGroup>();
        String[] names = {"正在缓存", "已缓存"};
        int count = 0;
        long total = 0;
        for (int i = 0; i < 2; i++) {
            List<Object> children = new ArrayList<Object>();
            for (AbsDownloadTask task : tasks.get(i)) {
                VideoItem item = new VideoItem();
                item.task = (VideoDownloadTask) task;
                item.count = 1;
                children.add(item);
                // Only completed tasks count toward the total. A finished 100 MB video plus one
                // 40% done gives 100 MB.
                total += task.isCompleted() ? task.getDownloadedBytes() : 0;
            }
            count += children.size();
            // Empty groups are left out, so group positions shift; the adapter and expandGroup use
            // positions in this list.
            if (!children.isEmpty()) {
                SmartExpandGroup group = new SmartExpandGroup(null, names[i]);
                group.setChildren(children);
                newGroups.add(group);
            }
        }
        // A snapshot, so the size loop and the posted count see the same local videos.
        final List<LocalVideoInfo> local = new ArrayList<LocalVideoInfo>(localVideos);
        for (LocalVideoInfo video : local) {
            total += video.file.length();
        }
        // Local videos appear as one entry row carrying their count, not one row per file.
        if (!local.isEmpty()) {
            VideoItem entry = new VideoItem();
            entry.localEntry = true;
            entry.count = local.size();
            List<Object> children = new ArrayList<Object>();
            children.add(entry);
            SmartExpandGroup group = new SmartExpandGroup(null, "本地视频");
            group.setChildren(children);
            newGroups.add(group);
        }
        final int downloads = count;
        final long totalSize = total;
        // Posted even on the handler's thread, so the groups, counts and views change together in
        // one later step.
        handler.post(new Runnable() {
            @Override
            public void run() {
                groups = newGroups;
                downloadItemCount = downloads;
                localItemCount = local.size();
                access$3600(VideoDownloadFragment.this, totalSize);
                refreshViews();
                refreshStatus();
            }
        });
    }

    void refreshViews() {
        adapter.notifyDataSetChanged();
        // Expands every group, including ones just added by this reload.
        for (int i = 0; i < groups.size(); i++) {
            listView.expandGroup(i);
        }
    }

    void refreshStatus() {
        // Editing is offered when there is any download or local video.
        editController.setEditEnabled(downloadItemCount != 0 || localItemCount != 0);
        editController.update();
    }

    /** Lists the local videos; the one chosen plays. */
    void onLocalEntryClick() {
        // A copy, so which indexes the same list the names were built from.
        final List<LocalVideoInfo> local = new ArrayList<LocalVideoInfo>(localVideos);
        String[] names = new String[local.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = local.get(i).file.getName() + "  " + Formatter.formatFileSize(getActivity(), local.get(i).file.length());
        }
        new AlertDialog.Builder(getActivity()).setTitle("本地视频").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String source = Uri.fromFile(local.get(which).file).toString();
                // No series (tsid -1, no chapter); the file URI serves as both web URL and media
                // URL, so the history keys the file by its path.
                PlayerLauncher.launch(getActivity(), PlayParamsFactory.create(-1, null, source, local.get(which).file.getName(), -1, source), 2);
            }
        }).show();
    }

    void onEmptyItemClick() {
        access$3500(this, 1, null);
    }

    /** The chosen rows (edit mode), the edit and delete buttons. */
    class EditController {
        private final Button editButton;
        private final Button deleteButton;
        /**
         * Holds rows by object. Each reload builds new VideoItem rows.
         */
        private final List<VideoItem> selected = new ArrayList<VideoItem>();
        private boolean editMode;

        EditController(LinearLayout root) {
            LinearLayout bar = new LinearLayout(getActivity());
            editButton = new Button(getActivity());
            deleteButton = new Button(getActivity());
            deleteButton.setText("删除");
            bar.addView(editButton);
            bar.addView(deleteButton);
            root.addView(bar);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entering or leaving edit mode clears the choice either way.
                    editMode = !editMode;
                    selected.clear();
                    update();
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete();
                }
            });
            update();
        }

        void update() {
            editButton.setText(editMode ? "完成" : "编辑");
            deleteButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
            // Delete is enabled only with at least one row chosen.
            deleteButton.setEnabled(!selected.isEmpty());
            // Redraws the rows so their check marks follow the mode and choice.
            adapter.notifyDataSetChanged();
        }

        void reset() {
            editMode = false;
            selected.clear();
            update();
        }

        void setEditEnabled(boolean enabled) {
            editButton.setEnabled(enabled);
        }

        void setClearEnabled(boolean enabled) {
            // Even when enabled from outside, delete stays off with nothing chosen.
            deleteButton.setEnabled(enabled && !selected.isEmpty());
        }

        boolean isEditMode() {
            return editMode;
        }

        boolean isSelected(VideoItem item) {
            return selected.contains(item);
        }

        void onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
            VideoItem item = (VideoItem) adapter.getChild(groupPosition, childPosition);
            // Toggles the row: if it was not chosen, remove finds nothing and it is added.
            if (!selected.remove(item)) {
                selected.add(item);
            }
            update();
        }

        /** Asks before deleting the chosen rows, with a check box for their files. */
        private void confirmDelete() {
            SmartDialog dialog = new SmartDialog(getActivity());
            dialog.showForType(3, null, "删除选中的 " + selected.size() + " 项?", new String[] {"同时删除文件"},
                    new String[] {"删除", "取消"});
            // Hands the listener a copy of the choice, so later taps don't change what gets
            // deleted.
            dialog.setDialogListener(new VideoDownloadFragmentClosure12(VideoDownloadFragment.this, selected.size(),
                    new ArrayList<VideoItem>(selected)));
            dialog.showDialogSafely();
        }
    }

    class VideoListAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).getChildCount();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).getChildren().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are positions, not stable across reloads, which the false below declares.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getActivity());
            SmartExpandGroup group = groups.get(groupPosition);
            // The header shows the group name and its row count, e.g. "已缓存 (3)"; the local group
            // always shows 1.
            view.setText(group.getName() + " (" + group.getChildCount() + ")");
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getActivity());
            VideoItem item = (VideoItem) getChild(groupPosition, childPosition);
            // The mark is shown only in edit mode: "[x] " for chosen rows, "[ ] " for the others.
            String mark = !editController.isEditMode() ? "" : editController.isSelected(item) ? "[x] " : "[ ] ";
            if (item.isLocalEntry()) {
                view.setText(mark + "本地视频 " + item.count + " 个");
            } else {
                VideoInfo info = ((VideoTaskInfo) item.task.getExtraInfo()).getVideoInfo();
                // Shows the title beside the task's getProgress value, formatted as a file size.
                view.setText(mark + info.title + "  " + Formatter.formatFileSize(getActivity(), item.getProgress()));
            }
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}

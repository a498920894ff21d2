package com.drarivik.browser.screen.download;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcm.assistant.R;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.ui.SmartDialog;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.ad.KSVolleyHelper;
import com.drarivik.browser.model.CommendSoftModel;
import com.drarivik.download.AbsDownloadTask;
import com.drarivik.download.DownloadError;
import com.drarivik.download.DownloadManager;
import com.drarivik.download.DownloadManager$DownloadStateListener;
import com.drarivik.download.DownloadState;
import com.drarivik.download.DownloadType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The download list: the tasks downloading and finished, then the recommended apps. A tap on a
 * task lists its actions (open, delete), its button pauses, resumes or opens it, a long press
 * enters edit mode, where the checked tasks are deleted together.
 */
public class DownloadingManagementFragment extends Fragment {
    static final String TAG = "DownloadingManagementFragment";
    static final String RECOMMEND_URL = "http://recommend.drarivik.com/download/recommend.json";
    static final int ACTION_ITEM_CLICK = 1;
    static final int ACTION_BUTTON_CLICK = 2;

    Activity mActivity;
    Resources mResources;
    boolean mIsEditMode;
    volatile boolean mIsProcessing;
    final List<ListGroup> mDataList = new ArrayList<ListGroup>();
    ExpandableListView mListView;
    DownloadListAdapter mAdapter;
    final Handler mHandler = new DownloadingManagementFragment$21(this);
    final Handler mItemHandler = new DownloadingManagementFragment$20(this);
    /** What the list hands the download helper as the download's page; none when opened on its own. */
    String mHost;
    private DownloadManager mDownloadManager;
    private Dialog mDialog;
    private TextView mEmptyView;
    private Button mDeleteButton;
    private boolean mInitialized;
    private boolean mRecommendRequested;
    private boolean mUpdatePending;
    private final DownloadManager$DownloadStateListener mStateListener = new DownloadManager$DownloadStateListener() {
        @Override
        public void onProgressChanged(AbsDownloadTask task) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mUpdatePending) {
                        mUpdatePending = true;
                        mHandler.postDelayed(new DownloadingManagementFragment$5(DownloadingManagementFragment.this), 300);
                    }
                }
            });
        }

        @Override
        public void onStateChanged(AbsDownloadTask task) {
            mHandler.sendEmptyMessage(0);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mResources = getResources();
        View root = inflater.inflate(R.layout.download_fragment, container, false);
        mEmptyView = (TextView) root.findViewById(R.id.download_empty);
        mDeleteButton = (Button) root.findViewById(R.id.download_delete);
        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDeleteSelected();
            }
        });
        mListView = (ExpandableListView) root.findViewById(R.id.download_list);
        mAdapter = new DownloadListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnGroupClickListener(new DownloadingManagementFragment$4(this));
        mListView.setOnChildClickListener(new DownloadingManagementFragment$15(this));
        mListView.setOnItemLongClickListener(new DownloadingManagementFragment$19(this));
        mDownloadManager = DownloadManager.getInstance();
        mDownloadManager.addStateListener(mStateListener);
        final DownloadingManagementFragment$1 onLoaded = new DownloadingManagementFragment$1(this);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mDownloadManager.start();
                onLoaded.onInitialized();
            }
        }, "download list");
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mInitialized) {
            mHandler.sendEmptyMessage(5);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDownloadManager.removeStateListener(mStateListener);
        dismissDialog();
    }

    /** The list item of the task, null when the list doesn't show it. */
    static DownloadTaskItem access$3200(DownloadingManagementFragment fragment, AbsDownloadTask task) {
        for (ListGroup group : new ArrayList<ListGroup>(fragment.mDataList)) {
            for (Object item : group.getItems()) {
                if (item instanceof DownloadTaskItem && ((DownloadTaskItem) item).task == task) {
                    return (DownloadTaskItem) item;
                }
            }
        }
        return null;
    }

    static void access$3300(DownloadingManagementFragment fragment, int what, Object obj) {
        fragment.mHandler.obtainMessage(what, obj).sendToTarget();
    }

    /** Asks before deleting one task, with a check box for its file. */
    static void access$3500(DownloadingManagementFragment fragment, DownloadTaskItem item) {
        SmartDialog dialog = new SmartDialog(fragment.mActivity);
        dialog.showForType(3, null, fragment.getString(R.string.download_delete_message),
                new String[] {fragment.getString(R.string.download_delete_file)},
                new String[] {fragment.getString(R.string.download_delete), fragment.getString(R.string.download_cancel)});
        dialog.setDialogListener(new DownloadingManagementFragment$6(fragment, item));
        dialog.setOnDismissListener(new DownloadingManagementFragment$7(fragment, item));
        fragment.mDialog = dialog;
        dialog.showDialogSafely();
    }

    static void access$3600(DownloadingManagementFragment fragment, AbsDownloadTask task, boolean byUser, boolean resume) {
        if (resume) {
            task.getController().resume(byUser);
        } else {
            task.getController().pause(DownloadError.NONE);
        }
    }

    static void access$3700(DownloadingManagementFragment fragment, AbsDownloadTask task, boolean deleteFile,
            boolean notifyListeners, boolean refresh) {
        fragment.mDownloadManager.removeTask(task, deleteFile, notifyListeners);
        if (refresh) {
            access$3300(fragment, 0, null);
        }
    }

    static void access$3800(DownloadingManagementFragment fragment, AbsDownloadTask task) {
        fragment.mAdapter.notifyDataSetChanged();
    }

    /** A row's tap lists the task's actions; its button pauses, opens, or resumes it. */
    static void access$4000(DownloadingManagementFragment fragment, int action, DownloadTaskItem item, int position) {
        if (item.isDeleting) {
            return;
        }
        AbsDownloadTask task = item.task;
        if (action == ACTION_ITEM_CLICK) {
            fragment.showTaskActions(item, position);
        } else if (task.getState().isRunning()) {
            TaskExecutor.execute(new DownloadingManagementFragment$3(fragment, task, true, false));
        } else if (task.isCompleted()) {
            fragment.openTask(item, position);
        } else if (task.getState() == DownloadState.PAUSE_ERROR || task.getState() == DownloadState.PAUSE_ERROR_URL_INVALID) {
            SmartDialog dialog = new SmartDialog(fragment.mActivity);
            dialog.showForType(1, fragment.getString(R.string.download_dialog_title), fragment.getString(R.string.download_retry_message),
                    null, new String[] {fragment.getString(R.string.download_retry), fragment.getString(R.string.download_cancel)});
            dialog.setDialogListener(new DownloadingManagementFragment$17(fragment, task));
            dialog.showDialogSafely();
        } else {
            // a paused task resumes as the retry prompt's "yes" does, through its Wi-Fi-only check
            new DownloadingManagementFragment$17(fragment, task).onDialogClosed(0, null);
        }
    }

    static void access$4300(DownloadingManagementFragment fragment, boolean processing) {
        fragment.mListView.setEnabled(!processing);
    }

    private void showTaskActions(DownloadTaskItem item, int position) {
        Integer[] actions = item.task.isCompleted() ? new Integer[] {R.string.download_action_open, R.string.download_action_delete}
                : new Integer[] {R.string.download_action_delete};
        SmartListDialog dialog = new SmartListDialog(mActivity, new File(String.valueOf(item.task.getFilePath())).getName(), actions);
        dialog.setOnItemClickListener(new DownloadingManagementFragment$16(this, item, position, dialog));
        dialog.setOnKeyListener(new DownloadingManagementFragment$2(this));
        mDialog = dialog;
        dialog.show();
    }

    private void confirmDeleteSelected() {
        int count = getSelectedItems().size();
        SmartDialog dialog = new SmartDialog(mActivity);
        dialog.showForType(3, null, getString(R.string.download_delete_selected_message, count),
                new String[] {getString(R.string.download_delete_file)},
                new String[] {getString(R.string.download_delete), getString(R.string.download_cancel)});
        dialog.setDialogListener(new DownloadingManagementFragment$8(this, count));
        mDialog = dialog;
        dialog.showDialogSafely();
    }

    List<DownloadTaskItem> getSelectedItems() {
        List<DownloadTaskItem> selected = new ArrayList<DownloadTaskItem>();
        for (ListGroup group : new ArrayList<ListGroup>(mDataList)) {
            for (Object item : group.getItems()) {
                if (item instanceof DownloadTaskItem && ((DownloadTaskItem) item).isChecked) {
                    selected.add((DownloadTaskItem) item);
                }
            }
        }
        return selected;
    }

    void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    void onTaskActionDone() {
        mHandler.sendEmptyMessage(6);
    }

    void runDeferredUpdate() {
        mUpdatePending = false;
        updateViews();
    }

    void deleteSelectedTasks(boolean deleteFile) {
        for (DownloadTaskItem item : getSelectedItems()) {
            mDownloadManager.removeTask(item.task, deleteFile, false);
        }
    }

    void refreshData() {
        reloadData(true);
    }

    void launchApp(String packageName) {
        Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            startActivity(intent);
        }
    }

    void onSelectionChanged() {
        updateToolbar();
    }

    /** Hands a finished task's file to the app the system picks for its type. */
    void openTask(DownloadTaskItem item, int position) {
        File file = new File(String.valueOf(item.task.getFilePath()));
        if (!file.exists()) {
            SmartDialog dialog = new SmartDialog(mActivity);
            dialog.showForType(0, null, getString(R.string.download_file_missing), null, new String[] {getString(R.string.download_ok)});
            dialog.setDialogListener(new DownloadingManagementFragment$18(this));
            dialog.showDialogSafely();
            return;
        }
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, R.string.download_no_app, Toast.LENGTH_SHORT).show();
        }
    }

    /** Enters edit mode; false when already in it (the list is then not redrawn). */
    boolean enterEditMode() {
        if (mIsEditMode) {
            return false;
        }
        ((MyDownloadActivity) mActivity).setEditMode(true);
        return true;
    }

    void setEditMode(boolean editMode) {
        mIsEditMode = editMode;
        for (ListGroup group : mDataList) {
            for (Object item : group.getItems()) {
                if (item instanceof DownloadTaskItem) {
                    ((DownloadTaskItem) item).isChecked = false;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        updateToolbar();
    }

    void updateViews() {
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(isListEmpty() ? View.VISIBLE : View.GONE);
    }

    void updateToolbar() {
        if (mActivity instanceof MyDownloadActivity && ((MyDownloadActivity) mActivity).mTopBar != null) {
            ((MyDownloadActivity) mActivity).mTopBar.setEditEnabled(!isListEmpty());
        }
        int count = getSelectedItems().size();
        mDeleteButton.setVisibility(mIsEditMode ? View.VISIBLE : View.GONE);
        mDeleteButton.setEnabled(count > 0);
        mDeleteButton.setText(getString(R.string.download_delete_count, count));
    }

    /** Asks the recommendation server once for the recommended apps. */
    void loadRecommendApps() {
        if (!mRecommendRequested) {
            mRecommendRequested = true;
            KSVolleyHelper.getInstance().addJsonRequest(ServerSetting.apply(RECOMMEND_URL), new DownloadingManagementFragment$12(this));
        }
    }

    /**
     * Rebuilds the groups from the manager's tasks (downloading, finished), keeping each task's
     * item and the recommended apps; true when the list was redrawn (notify set).
     */
    boolean reloadData(boolean notify) {
        mInitialized = true;
        List<List<AbsDownloadTask>> tasks = mDownloadManager.getGroupedTasks(DownloadType.FILE);
        List<ListGroup> groups = new ArrayList<ListGroup>();
        int[] titles = {R.string.download_group_downloading, R.string.download_group_finished};
        for (int i = 0; i < titles.length; i++) {
            List<DownloadTaskItem> items = new ArrayList<DownloadTaskItem>();
            for (AbsDownloadTask task : tasks.get(i)) {
                DownloadTaskItem item = access$3200(this, task);
                items.add(item != null ? item : new DownloadTaskItem(task));
            }
            if (!items.isEmpty()) {
                ListGroup group = new ListGroup(this, getString(titles[i], items.size()));
                group.setItems(items);
                groups.add(group);
            }
        }
        for (ListGroup group : mDataList) {
            if (!group.getItems().isEmpty() && group.getItems().get(0) instanceof CommendSoftModel) {
                groups.add(group);
            }
        }
        mDataList.clear();
        mDataList.addAll(groups);
        if (!notify) {
            return false;
        }
        updateViews();
        for (int i = 0; i < mDataList.size(); i++) {
            mListView.expandGroup(i);
        }
        return true;
    }

    boolean isListEmpty() {
        for (ListGroup group : mDataList) {
            if (!group.getItems().isEmpty() && group.getItems().get(0) instanceof DownloadTaskItem) {
                return false;
            }
        }
        return true;
    }

    void onRefresh() {
        refreshData();
        updateViews();
    }

    void setRecommendList(List list) {
        if (list != null && !list.isEmpty()) {
            ThreadUtils.runOnUiThread(new DownloadingManagementFragment$13(this, list));
        }
    }

    /** Groups of task rows and recommended-app rows (browser_downloads_item). */
    class DownloadListAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return mDataList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mDataList.get(groupPosition).getItems().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mDataList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mDataList.get(groupPosition).getItems().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /** Rows keep their own id for the long press; a group header's long press does nothing. */
        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return groupId << 32 | childId;
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return -1 - groupId;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            TextView view = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(mActivity).inflate(R.layout.browser_downloads_item_type_title, parent, false));
            view.setText(mDataList.get(groupPosition).title);
            return view;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(mActivity).inflate(R.layout.browser_downloads_item, parent, false);
            CheckBox check = (CheckBox) view.findViewById(R.id.download_item_check);
            TextView title = (TextView) view.findViewById(R.id.download_item_title);
            TextView info = (TextView) view.findViewById(R.id.download_item_info);
            ProgressBar progress = (ProgressBar) view.findViewById(R.id.download_item_progress);
            Button action = (Button) view.findViewById(R.id.download_item_action);
            check.setOnCheckedChangeListener(null);
            Object child = getChild(groupPosition, childPosition);
            if (child instanceof CommendSoftModel) {
                CommendSoftModel model = (CommendSoftModel) child;
                check.setVisibility(View.GONE);
                title.setText(model.title);
                info.setText(model.tagLine);
                progress.setVisibility(View.GONE);
                action.setVisibility(View.GONE);
                view.setOnClickListener(null);
                view.setOnLongClickListener(null);
                view.setClickable(false);
                view.setLongClickable(false);
                return view;
            }
            final DownloadTaskItem item = (DownloadTaskItem) child;
            AbsDownloadTask task = item.task;
            check.setVisibility(mIsEditMode ? View.VISIBLE : View.GONE);
            check.setChecked(item.isChecked);
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.isChecked = isChecked;
                }
            });
            title.setText(task.getFilePath() != null ? new File(task.getFilePath()).getName() : task.getKey());
            long total = task.getTotalBytes();
            String size = Formatter.formatFileSize(mActivity, task.getDownloadedBytes());
            if (task.isCompleted()) {
                info.setText(size);
            } else {
                info.setText(getString(stateText(task.getState()), total < 0 ? size
                        : size + "/" + Formatter.formatFileSize(mActivity, total)));
            }
            progress.setVisibility(task.isCompleted() ? View.GONE : View.VISIBLE);
            progress.setProgress(total > 0 ? (int) (task.getDownloadedBytes() * 100 / total) : 0);
            action.setVisibility(mIsEditMode ? View.GONE : View.VISIBLE);
            action.setText(task.getState().isRunning() ? R.string.download_pause
                    : task.isCompleted() ? R.string.download_action_open : R.string.download_resume);
            action.setOnTouchListener(new DownloadingManagementFragment$10(DownloadingManagementFragment.this));
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemHandler.obtainMessage(ACTION_BUTTON_CLICK, childPosition, 0, item).sendToTarget();
                }
            });
            // outside edit mode the row itself is tapped; in edit mode the list toggles its check box
            if (mIsEditMode) {
                view.setOnClickListener(null);
                view.setOnLongClickListener(null);
                view.setClickable(false);
                view.setLongClickable(false);
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemHandler.obtainMessage(ACTION_ITEM_CLICK, childPosition, 0, item).sendToTarget();
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return mListView.getOnItemLongClickListener().onItemLongClick(mListView, v,
                                mListView.getPositionForView(v), getCombinedChildId(groupPosition, childPosition));
                    }
                });
            }
            return view;
        }

        private int stateText(DownloadState state) {
            switch (DownloadingManagementFragment$14.$SwitchMap$com$drarivik$download$DownloadState[state.ordinal()]) {
                case 1:
                case 2:
                    return R.string.download_state_paused;
                case 5:
                case 6:
                    return R.string.download_state_failed;
                case 4:
                case 10:
                    return R.string.download_state_waiting;
                default:
                    return R.string.download_state_downloading;
            }
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}

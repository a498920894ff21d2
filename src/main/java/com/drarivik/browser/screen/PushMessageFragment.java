/*
 * Lists push messages with an animated first load and an edit mode for marking read or deleting in
 * bulk. onCreateView wires the views, registers an observer on PushMessageManager and posts
 * loadMessages; loadMessages fills ExpandAniLinearLayout with just enough preview rows to cover
 * the screen, and the expand callbacks then swap in the real ListView. setEditMode flips every
 * view in rotateViews on staggered delays and slides the bottom bar in or out. The busy flag is
 * raised by expands, flips, deletes and mark-read and lowered when an expand or the last flip
 * ends; it gates selection here and in the activity.
 */
package com.drarivik.browser.screen;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcm.assistant.R;

import com.drarivik.base.app.KFragment;
import com.drarivik.base.ui.ProgressBarView;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.model.impl.manager.PushMessageManager;
import com.drarivik.browser.service.message.PushMessage;
import com.drarivik.browser.service.message.PushMessageInfo;
import com.drarivik.browser.view.ExpandAniLinearLayout;
import com.drarivik.browser.view.RotateYView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class PushMessageFragment extends KFragment implements
        ExpandAniLinearLayout.OnLayoutAnimatListener, RotateYView.RotateYAniListener {

    /**
     * Main-thread handler used for the delayed first load and the delayed refreshes posted by the
     * observer.
     */
    Handler handler;
    ListView listView;
    private View emptyView;
    private View contentView;
    private ViewGroup footerContainer;
    private ExpandAniLinearLayout expandLayout;
    private View bottomBar;
    private Button selectAllButton;
    private Button deleteButton;
    private Button markReadButton;
    PushMessageAdapter adapter;
    /**
     * Wraps adapter and is what the ListView actually shows; deletes and select-all refreshes go
     * through it.
     */
    private AnimateDismissAdapter<PushMessage> dismissAdapter;
    PushMessageActivity activity;
    PushMessageManager messageManager;

    /**
     * Local-midnight boundaries in milliseconds used by formatTime; recomputed on every resume so
     * a date change is picked up.
     */
    private long todayStart;
    private long yesterdayStart;
    /**
     * One Date reused by every formatTime call.
     */
    private Date date = new Date();
    private SimpleDateFormat timeFormat;
    private SimpleDateFormat dateFormat;
    private String yesterdayLabel;
    private PushMessageManager.PushMessageObserver messageObserver;
    private PushMessageItemClickListener itemClickListener;
    private int colorTitle;
    private int colorTitleRead;
    private int colorSelected;
    private int dividerColor;
    private LayoutInflater inflater;

    private boolean busy = false;
    /**
     * Whether rows are in their flipped, selectable state; bindItem applies it to each newly bound
     * row.
     */
    boolean editMode = false;
    /**
     * Views flipped by setEditMode; its size decides whether the activity allows entering edit
     * mode.
     */
    List<RotateYView> rotateViews;
    /**
     * Messages ticked in edit mode, matched with contains and remove, so PushMessage equality
     * decides what counts as the same message.
     */
    private List<PushMessage> selectedMessages;
    ProgressBarView progressBar;
    /**
     * Set once loadMessages has run; until then refreshList updates the adapter but not the
     * visible panes.
     */
    boolean loaded = false;

    public static PushMessageFragment newInstance() {
        return new PushMessageFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        initDateFormats();
        updateView();
    }

    @Override
    public void onStop() {
        super.onStop();
        messageManager.setMode(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PushMessageManager pmm = BrowserEngine.getInstance().getPushMessageManager();
        // The manager may be null, the same case onCreateView guards before adding the observer.
        if (pmm != null) {
            pmm.removeObserver(messageObserver);
        }
    }

    @Override
    @SuppressWarnings("all")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        this.inflater = inflater;
        activity = (PushMessageActivity) getActivity();
        messageManager = BrowserEngine.getInstance().getPushMessageManager();
        itemClickListener = new PushMessageItemClickListener(this);
        handler = new Handler();
        rotateViews = new ArrayList<>();
        selectedMessages = new ArrayList<>();
        Resources resources = getResources();
        colorTitle = resources.getColor(R.color.push_message_title_color);
        colorTitleRead = resources.getColor(R.color.push_message_subtitle_color);
        colorSelected = resources.getColor(R.color.push_message_read_color);
        dividerColor = resources.getColor(R.color.push_message_divider);
        view = inflater.inflate(R.layout.message_center_layout, null);
        footerContainer = (ViewGroup) view.findViewById(R.id.footer_container);
        expandLayout = (ExpandAniLinearLayout) view.findViewById(R.id.bottom_bar_container);
        expandLayout.setOnLayoutAnimatListener(this);
        bottomBar = view.findViewById(R.id.bottom_bar);
        selectAllButton = (Button) view.findViewById(R.id.select_button);
        selectAllButton.setOnClickListener(this);
        deleteButton = (Button) view.findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(this);
        markReadButton = (Button) view.findViewById(R.id.read_button);
        markReadButton.setOnClickListener(this);
        emptyView = view.findViewById(R.id.empty_view);
        contentView = view.findViewById(R.id.fragment_content);
        listView = (ListView) view.findViewById(R.id.push_message_list);
        // A blank footer as tall as the bottom bar pads the end of the list by the bar's height.
        View footerView = new View(getActivity());
        int padding = (int) getResources().getDimension(R.dimen.push_message_bottom_bar_height);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, padding));
        listView.addFooterView(footerView);
        // Kept hidden while the preview rows expand; onExpandEnd shows it.
        listView.setVisibility(View.GONE);
        adapter = new PushMessageAdapter(this);
        ColorDrawable dividerDrawable = new ColorDrawable(dividerColor);
        listView.setDivider(dividerDrawable);
        // Color 0 is fully transparent, so the preview rows get no visible divider.
        ColorDrawable transparentDrawable = new ColorDrawable(0);
        expandLayout.setDividerDrawable(transparentDrawable);
        listView.setOnItemClickListener(itemClickListener);
        dismissAdapter = new AnimateDismissAdapter<>(adapter,
                new PushMessageDismissCallback(this));
        dismissAdapter.a(listView);
        listView.setAdapter(dismissAdapter);
        messageObserver = new PushMessageManager.PushMessageObserver() {
            @Override
            public void onMessagesChanged(int tabIndex, boolean isAll) {
                // Only whole-list changes refresh. While busy the refresh waits 2000 ms, otherwise
                // it is posted at once; either way the progress bar is dismissed first.
                if (isAll) {
                    int delay = isBusy() ? 2000 : 0;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.dismiss();
                            // The delayed runnable can fire after the fragment is detached, so the
                            // list is refreshed only while it is still added.
                            if (isAdded()) {
                                refreshList();
                            }
                        }
                    }, delay);
                }
            }
        };
        progressBar = new ProgressBarView(getActivity());
        progressBar.setMessageResId(R.string.push_message_loading);
        progressBar.show();
        if (messageManager != null) {
            messageManager.addObserver(messageObserver, true);
        }
        // The first load is posted 50 ms later, after onCreateView has returned the view.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMessages();
            }
        }, 50);
        return view;
    }

    final void loadMessages() {
        // A throwaway row used only to measure heights; the preview rows are built separately by
        // createItemView.
        View itemView = inflater.inflate(R.layout.message_item_layout, null);
        int lastSize = 0;
        List<PushMessage> msgs = new ArrayList<>();
        filterValidMessages(messageManager.getMessages(), msgs);
        // With no valid messages nothing is added and the progress bar is not dismissed here, yet
        // loaded still becomes true.
        if (msgs.size() > 0) {
            progressBar.dismiss();
            lastSize = measureVisibleCount(msgs, itemView);
            // lastSize is an index, so the loop is inclusive and adds lastSize + 1 rows, the last
            // one usually reaching past the screen edge.
            for (int i = 0; i <= lastSize; i++) {
                PushMessage message = msgs.get(i);
                View v = createItemView();
                bindItem(message, -1, (PushMessageViewHolder) v.getTag());
                expandLayout.addChildView(v, R.id.message_preview_item, -1, -1, false);
            }
            // 250 ms per row with a 900 ms floor: 4 rows give max(900, 1000) = 1000 ms, 2 rows
            // give max(900, 500) = 900 ms.
            int duration = Math.max(900, (lastSize + 1) * 250);
            expandLayout.setDownTime(duration);
            expandLayout.startExpand();
        }
        loaded = true;
    }

    // Returns the index of the last item needed to fill the screen, or -1 if there are none.
    private int measureVisibleCount(List<PushMessage> msgs, View itemView) {
        int index = -1;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        if (msgs != null && msgs.size() != 0) {
            // Every message is measured in the one reused row at full screen width, so only the
            // subtitle text changes the height.
            int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int totalHeight = 0;
            for (int i = 0; i < msgs.size(); i++) {
                PushMessage message = msgs.get(i);
                TextView v = (TextView) itemView.findViewById(R.id.subtitle);
                v.setText(message.getInfo().getContent());
                itemView.measure(widthSpec, heightSpec);
                int viewHeight = itemView.getMeasuredHeight();
                totalHeight += viewHeight;
                // The row that crosses the screen height is still returned, so the screen is
                // filled: with 300 px rows and a 1000 px screen, totals 300, 600, 900, 1200 return
                // 3.
                if (totalHeight > height) {
                    return i;
                }
                index = i;
            }
        }
        return index;
    }

    void finishWithAction(String action) {
        // A null or empty action does nothing, leaving the activity open.
        if (!TextUtils.isEmpty(action)) {
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("_new_window_", false);
            FragmentActivity activity = getActivity();
            if (activity != null && activity.getCallingActivity() == null) {
                // Opened from its notification, with no caller to take the result: the browser
                // is handed the url as the system would.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(action))
                        .setPackage(activity.getPackageName()));
                activity.finish();
            } else if (activity != null) {
                // When the activity is embedded in a parent, the result and finish go to the
                // parent so the parent's caller receives them.
                Activity parent = activity.getParent();
                if (parent != null) {
                    parent.setResult(Activity.RESULT_OK, intent);
                    parent.finish();
                    parent.overridePendingTransition(R.anim.push_finish_enter,
                            R.anim.push_finish_exit);
                } else {
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    activity.overridePendingTransition(R.anim.push_finish_enter,
                            R.anim.push_finish_exit);
                }
            }
        }
    }

    final void refreshList() {
        // The adapter always takes the manager's current list; the panes are only switched once
        // the first load has happened.
        adapter.setMessages(messageManager.getMessages());
        if (loaded) {
            updateView();
        }
    }

    public void updateView() {
        // Each update re-syncs the activity's select icon, the edit buttons while in edit mode,
        // and which of the empty and content panes shows.
        SmartTabActivityNew activity = (SmartTabActivityNew) getActivity();
        if (activity != null) {
            activity.updateSelectIcon();
        }
        if (editMode) {
            updateButtons();
        }
        if (isEmpty()) {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends to valids without clearing it; keeps only non-null messages whose info exists and
     * has a non-empty id, and a null list adds nothing.
     */
    void filterValidMessages(List<PushMessage> msgs, List<PushMessage> valids) {
        if (msgs != null) {
            PushMessageInfo pmi;
            for (int i = 0; i < msgs.size(); i++) {
                PushMessage message = msgs.get(i);
                if (message != null) {
                    pmi = message.getInfo();
                    if (pmi != null && !TextUtils.isEmpty(pmi.getId())) {
                        valids.add(message);
                    }
                }
            }
        }
    }

    final void bindItem(PushMessage message, int pos, PushMessageViewHolder holder) {
        if (message != null) {
            // The check box carries its message in its tag, which onClick reads back to add or
            // remove the selection.
            holder.checkBox.setChecked(selectedMessages.contains(message));
            holder.checkBox.setTag(message);
            PushMessageInfo msgInfo = message.getInfo();
            // Each listed type has a read and an unread icon; types 2, 13 and 14 share the link
            // icon, and any other type leaves the icon as it was.
            switch (msgInfo.getType()) {
                case 1:
                    if (message.isRead()) {
                        holder.iconView.setImageResource(R.drawable.push_message_subscribe_read);
                        break;
                    }
                    holder.iconView.setImageResource(R.drawable.push_message_subscribe);
                    break;
                case 2:
                case 13:
                case 14:
                    int resId = message.isRead() ?
                            R.drawable.push_message_link_read : R.drawable.push_message_link;
                    holder.iconView.setImageResource(resId);
                    break;
                case 3:
                    if (message.isRead()) {
                        holder.iconView.setImageResource(R.drawable.push_message_other_read);
                        break;
                    }
                    holder.iconView.setImageResource(R.drawable.push_message_other);
                    break;
                case 4:
                    if (message.isRead()) {
                        holder.iconView.setImageResource(R.drawable.push_message_ad_read);
                        break;
                    }
                    holder.iconView.setImageResource(R.drawable.push_message_ad);
                    break;
                case 7:
                    if (message.isRead()) {
                        holder.iconView.setImageResource(R.drawable.push_message_text_read);
                        break;
                    }
                    holder.iconView.setImageResource(R.drawable.push_message_text);
                    break;
                case 8:
                    if (message.isRead()) {
                        holder.iconView.setImageResource(R.drawable.push_message_promotion_read);
                        break;
                    }
                    holder.iconView.setImageResource(R.drawable.push_message_promotion);
                    break;
                default:
                    break;
            }
            // Read rows use one color for both lines; unread rows use separate title and subtitle
            // colors.
            if (message.isRead()) {
                holder.titleView.setTextColor(colorSelected);
                holder.subtitleView.setTextColor(colorSelected);
            } else {
                holder.titleView.setTextColor(colorTitle);
                holder.subtitleView.setTextColor(colorTitleRead);
            }
            holder.titleView.setText(msgInfo.getTitle());
            holder.subtitleView.setText(msgInfo.getContent());
            holder.timeView.setText(formatTime(message.getTime()));
            // Applies the current mode to rows bound after a flip has already run.
            holder.flipView.setState(editMode);
        }
    }

    public void setEditMode(boolean b) {
        editMode = b;
        // Set busy before the flips start; onRotateEnd clears it again.
        busy = true;
        // Leaving edit mode drops every selection.
        if (!editMode) {
            selectedMessages.clear();
            hideBottomBar();
        } else {
            showBottomBar();
        }
        // Sorted by RotateYView's own ordering so the stagger runs in that order.
        Collections.sort(rotateViews);
        RotateYView rotateYView;
        for (int i = 0; i < rotateViews.size(); i++) {
            rotateYView = rotateViews.get(i);
            // Each flip starts 100 ms after the previous one: five views start at 0, 100, 200, 300
            // and 400 ms.
            rotateYView.rotate(b, i * 100);
            // Only the last view keeps this fragment as listener, so onRotateEnd fires once, for
            // the flip that starts last; the rest are cleared so listeners from an earlier run
            // don't fire.
            if (i == rotateViews.size() - 1) {
                rotateYView.setRotateYAniListener(this);
            } else {
                rotateYView.setRotateYAniListener(null);
            }
        }
    }

    private void showBottomBar() {
        if (bottomBar != null) {
            // A bar at rest at 0 is first pushed down by its own height so the animation slides it
            // up into place.
            if (bottomBar.getTranslationY() == 0) {
                bottomBar.setTranslationY(bottomBar.getHeight());
            }
            bottomBar.setVisibility(View.VISIBLE);
            ViewPropertyAnimator animator = bottomBar.animate();
            // Cancelling first lets a show interrupt a hide still in flight, and the reverse in
            // hideBottomBar.
            animator.cancel();
            animator.translationY(0);
            animator.setDuration(200);
            animator.start();
        }
        updateButtons();
    }

    final void hideBottomBar() {
        if (bottomBar != null) {
            ViewPropertyAnimator animator = bottomBar.animate();
            animator.cancel();
            // The bar slides off by its height but stays VISIBLE, which is why showBottomBar only
            // resets it when the translation is 0.
            animator.translationY(bottomBar.getHeight());
            animator.setDuration(200);
            animator.start();
        }
    }

    final View createItemView() {
        View view = inflater.inflate(R.layout.message_item_layout, null);
        PushMessageViewHolder viewHolder = new PushMessageViewHolder();
        viewHolder.iconView = (ImageView) view.findViewById(R.id.icon);
        viewHolder.titleView = (TextView) view.findViewById(R.id.title);
        viewHolder.subtitleView = (TextView) view.findViewById(R.id.subtitle);
        viewHolder.timeView = (TextView) view.findViewById(R.id.time);
        viewHolder.checkBox = (CheckBox) view.findViewById(R.id.check_box);
        viewHolder.flipView = (RotateYView) view.findViewById(R.id.flip_view);
        // bindItem and the preview loop read the holder back from this tag.
        view.setTag(viewHolder);
        return view;
    }

    private String formatTime(long time) {
        String result;
        // Times before yesterday's midnight show a date, those before today's midnight show the
        // yesterday label, later ones a clock time; for example 22:00 yesterday yields the label
        // and 09:15 today yields the time.
        if (time < yesterdayStart) {
            // The formats are normally built by initDateFormats on resume; these branches build
            // them if formatTime runs first.
            if (dateFormat == null) {
                String format = getString(R.string.push_message_date_format);
                dateFormat = new SimpleDateFormat(format);
            }
            date.setTime(time);
            result = dateFormat.format(date);
        } else if (time < todayStart) {
            result = yesterdayLabel;
        } else {
            if (timeFormat == null) {
                boolean is24Hour = DateFormat.is24HourFormat(getActivity());
                String format = is24Hour ?
                        getString(R.string.push_message_time_format_24)
                        : getString(R.string.push_message_time_format_12);
                timeFormat = new SimpleDateFormat(format);
            }
            date.setTime(time);
            result = timeFormat.format(date);
        }
        return result;
    }

    private void initDateFormats() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        todayStart = c.getTimeInMillis();
        // Yesterday's start is exactly 24 hours before today's midnight.
        yesterdayStart = todayStart - 24 * 60 * 60 * 1000;
        String dateFormatPattern = getString(R.string.push_message_date_format);
        boolean is24Hour = DateFormat.is24HourFormat(getActivity());
        String timeFormatPattern = is24Hour ?
                getString(R.string.push_message_time_format_24)
                : getString(R.string.push_message_time_format_12);
        // Rebuilt on each resume, so a change to the 12/24-hour setting takes effect when the
        // screen returns.
        timeFormat = new SimpleDateFormat(timeFormatPattern);
        dateFormat = new SimpleDateFormat(dateFormatPattern);
        Resources resources = getResources();
        yesterdayLabel = resources.getString(R.string.push_message_yesterday);
    }

    @Override
    public void onExpandStart() {
        busy = true;
        // The real list stays hidden during the expand and replaces the preview container when it
        // ends.
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onExpandEnd() {
        busy = false;
        listView.setVisibility(View.VISIBLE);
        footerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_box:
                Object tag = v.getTag();
                CheckBox checkBox = (CheckBox) v;
                // The tag is the message bound in bindItem; clicking toggles it in
                // selectedMessages based on the box's new checked state.
                if (tag != null && tag instanceof PushMessage) {
                    PushMessage message = (PushMessage) tag;
                    if (checkBox.isChecked()) {
                        selectedMessages.add(message);
                    } else {
                        selectedMessages.remove(message);
                    }
                    updateButtons();
                }
                break;
            case R.id.select_button:
                // Selects every adapter message unless all are already selected, in which case it
                // clears: 3 of 5 selected selects all 5, 5 of 5 clears. Buttons update even if
                // busy made the toggle a no-op.
                toggleSelection(selectedMessages.size() != adapter.getCount());
                updateButtons();
                break;
            case R.id.read_button:
                if (selectedMessages != null) {
                    busy = true;
                    int count = selectedMessages.size();
                    // The id array is sized from the selection taken before the loop, and each
                    // selected message is marked read locally before the ids go to the manager.
                    String[] ids = new String[count];
                    PushMessage message;
                    for (int i = 0; selectedMessages != null && i < selectedMessages.size(); i++) {
                        message = selectedMessages.get(i);
                        message.setRead(true);
                        ids[i] = message.getInfo().getId();
                    }
                    messageManager.markAsRead(ids);
                    // After marking, unread messages come first and each group is ordered newest
                    // first; ties keep their order.
                    Collections.sort(adapter.messages, new Comparator() {
                        @Override
                        public int compare(Object lhs, Object rhs) {
                            return compareMessages((PushMessage) lhs, (PushMessage) rhs);
                        }

                        public int compareMessages(PushMessage lhs, PushMessage rhs) {
                            boolean l = lhs.isRead();
                            boolean r = rhs.isRead();
                            if (l == r) {
                                // Arguments are swapped so larger times, the newest, sort first:
                                // times 100 and 200, both unread, order as 200 then 100.
                                return Long.compare(rhs.getTime(), lhs.getTime());
                            } else {
                                // An unread message sorts before a read one regardless of time.
                                return l ? 1 : -1;
                            }
                        }
                    });
                    // cancelSelection turns edit mode off through setEditMode, which clears the
                    // selection and starts the flips back; onRotateEnd later re-reads editMode
                    // from the activity's button.
                    activity.cancelSelection();
                    editMode = true;
                    adapter.notifyDataSetChanged();
                    updateView();
                    hideBottomBar();
                }
                break;
            case R.id.delete_button:
                busy = true;
                List<Integer> poses = new ArrayList<>();
                PushMessage message;
                int itemPos;
                for (int i = 0; selectedMessages != null && i < selectedMessages.size(); i++) {
                    message = selectedMessages.get(i);
                    itemPos = adapter.indexOfMessage(message);
                    // Messages no longer in the adapter give -1 and are skipped.
                    if (itemPos > -1) {
                        poses.add(itemPos);
                    }
                }
                dismissAdapter.a(poses);
                // The selection is cleared once the positions have been handed to the dismiss
                // adapter.
                selectedMessages.clear();
                break;
            default:
                // do nothing
        }
    }

    private void toggleSelection(boolean selected) {
        // While busy the selection is left unchanged. Otherwise it is rebuilt from every adapter
        // position or emptied, and the dismiss adapter is told to rebind so the check boxes
        // follow.
        if (!busy) {
            if (selected) {
                selectedMessages.clear();
                for (int i = 0; i < adapter.getCount(); i++) {
                    selectedMessages.add(adapter.getMessage(i));
                }
            } else {
                selectedMessages.clear();
            }
            dismissAdapter.notifyDataSetChanged();
        }
    }

    private void updateButtons() {
        // The label says deselect-all when every message is selected; with an empty list 0 equals
        // 0, so it also reads deselect-all, but select-all is then not clickable.
        int text = selectedMessages.size() == adapter.getCount() ?
                R.string.push_message_deselect_all : R.string.push_message_select_all;
        selectAllButton.setText(text);
        boolean listEmpty = dismissAdapter.getCount() == 0;
        selectAllButton.setClickable(!listEmpty);
        // Delete and mark-read respond only while something is selected.
        deleteButton.setClickable(selectedMessages.size() != 0);
        markReadButton.setClickable(selectedMessages.size() != 0);
    }

    @Override
    public void onRotateStart() {
        busy = true;
    }

    @Override
    public void onRotateEnd() {
        busy = false;
        // The flip has finished, so edit mode is taken from the activity's select button, the same
        // flag that started it.
        editMode = activity.rightButton.isSelected();
    }

    @Override
    public void onRotateCancel() {

    }

    @Override
    public void onRotateRepeat() {

    }

    public boolean isBusy() {
        return busy;
    }

    public boolean isEmpty() {
        // Reports empty before onCreateView has built the adapter.
        return adapter == null || adapter.getCount() == 0;
    }

    public boolean hasRotateViews() {
        return rotateViews.size() > 0;
    }
}

/*
 * Account screen that shows either a logged-in panel with avatar, nickname and account, or a
 * logged-out panel with a WeChat login button, plus rows that open messages, bookmarks and
 * history, downloads, news favorites and hero selection. It registers with KLoginManagement so
 * that login events switch the panels on the UI thread. refreshCounts fills the row badges. The
 * unread-message count goes straight to the UI thread, while the bookmark, download, subscription
 * and novel counts are sent to messageHandler as messages 201 to 204. A ContentObserver on the
 * message provider, and every onResume, trigger a fresh count. A URL returned by the bookmark
 * screen is opened in BrowserActivity.
 */
package com.drarivik.browser.login;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.bumptech.glide.Glide;
import com.cmcm.assistant.wxapi.WXEntryActivity;
import com.cmcm.browser.provider.action.MessageAction;
import com.cmcm.browser.ui.MessageCenterActivity;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.StatusBarTinter;
import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.KApplication;
import com.drarivik.browser.bookshelf.bean.Novel;
import com.drarivik.browser.data.novel.NovelLoader;
import com.drarivik.browser.login.model.KLoginManagement;
import com.drarivik.browser.login.model.KLoginManagement.EventListener;
import com.drarivik.browser.login.model.LoginState;
import com.drarivik.browser.login.model.UserInfo;
import com.drarivik.browser.model.BookmarkQueryResult;
import com.drarivik.browser.model.IBookmark;
import com.drarivik.browser.model.impl.BookmarkQueryCallback;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.news.favorite.NewsFavoriteActivity;
import com.drarivik.browser.screen.BookmarkAndHistoryActivityNew;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.screen.TintModeActivity;
import com.drarivik.browser.screen.download.MyDownloadActivity;
import com.drarivik.browser.usercenter.ModifyUserInfoActivity;
import com.drarivik.download.AbsDownloadTask;
import com.drarivik.download.DownloadManager;
import com.drarivik.download.DownloadTaskState;
import com.drarivik.kingglory.hero.HeroSelectActivity;
import com.drarivik.media.major.MediaEngine;
import com.drarivik.media.subscribe.SubscribeItem;
import com.drarivik.media.subscribe.SubscribeManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserInfoActivity extends TintModeActivity implements View.OnClickListener, EventListener {
    private TextView backButton;
    CircleImageView avatarView;
    TextView nicknameView;
    TextView accountView;
    private TextView statusView;
    ViewGroup messageCenterEntry;
    ViewGroup bookmarkEntry;
    ViewGroup downloadEntry;
    ViewGroup newsEntry;
    private ViewGroup otherEntry;
    private View heroEntry;
    View loggedOutPanel;
    View loggedInPanel;

    /**
     * These three are set in initData and read by the background jobs in refreshCounts, so
     * refreshCounts must not run before initData.
     */
    IBookmark bookmarks;
    DownloadManager downloadManager;
    SubscribeManager subscribeManager;
    private MessageAction messageProvider;

    /**
     * This is the same instance that initData registers and onDestroy unregisters; replacing it
     * between those calls would leave the first observer registered.
     */
    private ContentObserver contentObserver;

    /**
     * With CLEAR_TOP and SINGLE_TOP, an existing instance of this screen is reused and the
     * activities above it are cleared. NEW_TASK allows the call from a non-Activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // This is paired with removeEventListener in onDestroy, so the manager does not keep a
        // destroyed activity as a listener.
        KLoginManagement.getInstance().addEventListener((EventListener) this);
        initViews();
        ViewGroup root = (ViewGroup) getWindow().getDecorView();

        if (BrowserSettings.getInstance().isNightMode()) {
            StatusBarTinter.applyNightMode(root, this);
        }

        // initData runs after initViews because the observer it registers calls refreshCounts,
        // which reads the entry views.
        initData();
    }

    private void initData() {
        bookmarks = BrowserEngine.getInstance().getDataUpdater().getBookmarks();
        downloadManager = BrowserEngine.getInstance().getDownloadManager();
        subscribeManager = MediaEngine.getInstance().getSubscribeManager();

        // The Handler is created on the UI thread in onCreate, so onChange arrives there and
        // refreshCounts starts its background work from the main thread.
        contentObserver = new ContentObserver(new Handler()) {

            @Override
            public void onChange(boolean selfChange) {
                refreshCounts();
            }
        };
        // This instance is kept only to unregister the observer; refreshCounts builds its own
        // MessageAction for the unread query.
        messageProvider = new MessageAction();
        messageProvider.registerObserver(this, contentObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, for example after the login or profile screens close, so the
        // panels and badges follow the current login state.
        refreshLoginState();
    }

    private void initViews() {
        backButton = (TextView) findViewById(R.id.return_button);
        backButton.setTypeface(FileUtils3.getIconTypeface());
        avatarView = (CircleImageView)findViewById(R.id.avatar_img);
        nicknameView = (TextView)findViewById(R.id.user_nickname);
        accountView = (TextView)findViewById(R.id.user_account);
        messageCenterEntry = (ViewGroup) findViewById(R.id.message_center_entry);
        bookmarkEntry = (ViewGroup) findViewById(R.id.bookmark_history_entry);
        downloadEntry = (ViewGroup) findViewById(R.id.my_download_entry);

        newsEntry = (ViewGroup) findViewById(R.id.news_favorite_entry);
        otherEntry = (ViewGroup) findViewById(R.id.user_info_other);

        heroEntry = (View) findViewById(R.id.hero_select_entry);

        ((TextView) messageCenterEntry.findViewById(R.id.message_center_icon)).setTypeface(FileUtils3.getIconTypeface());
        ((TextView) bookmarkEntry.findViewById(R.id.bookmark_icon)).setTypeface(FileUtils3.getIconTypeface());
        ((TextView) downloadEntry.findViewById(R.id.download_icon)).setTypeface(FileUtils3.getIconTypeface());
        ((TextView) newsEntry.findViewById(R.id.news_favorite_icon)).setTypeface(FileUtils3.getIconTypeface());
        ((TextView) otherEntry.findViewById(R.id.other_icon)).setTypeface(FileUtils3.getIconTypeface());
        ((TextView) findViewById(R.id.hero_select_icon)).setTypeface(FileUtils3.getIconTypeface());

        ((TextView) messageCenterEntry.findViewById(R.id.message_center_next)).setTypeface(FileUtils3.getIconTypeface());
        ((TextView) bookmarkEntry.findViewById(R.id.bookmark_next)).setTypeface(FileUtils3.getIconTypeface());
        ((TextView) downloadEntry.findViewById(R.id.download_next)).setTypeface(FileUtils3.getIconTypeface());
        ((TextView) newsEntry.findViewById(R.id.news_favorite_next)).setTypeface(FileUtils3.getIconTypeface());
        ((TextView) otherEntry.findViewById(R.id.other_next)).setTypeface(FileUtils3.getIconTypeface());
        ((TextView)findViewById(R.id.hero_select_next)).setTypeface(FileUtils3.getIconTypeface());

        statusView = (TextView) findViewById(R.id.hero_select_tag);

        loggedOutPanel = findViewById(R.id.not_login_panel);
        findViewById(R.id.weixin_login).setOnClickListener(this);
        loggedInPanel = findViewById(R.id.user_info_panel);

        backButton.setOnClickListener(this);
        messageCenterEntry.setOnClickListener(this);
        bookmarkEntry.setOnClickListener(this);
        downloadEntry.setOnClickListener(this);
        newsEntry.setOnClickListener(this);
        heroEntry.setOnClickListener(this);
        otherEntry.setOnClickListener(this);

        // The message center row is made visible only when the feature is enabled; otherwise it
        // keeps the visibility set in the layout.
        if (MessageCenterActivity.isEnabled()) {
            messageCenterEntry.setVisibility(View.VISIBLE);
        }
    }


    private void updateNovelCount(int count) {
    }


    /**
     * Message center and downloads finish this screen after opening theirs; hero selection and
     * news favorites keep it open. Bookmarks keep it open to receive a result under request code
     * 8.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_button:
                finish();
                // Called right after finish so the exit uses the slide animation instead of the
                // default one.
                overridePendingTransition(R.anim.ic_slide_in_left, R.anim.ic_slide_out_right);
                break;
            case R.id.message_center_entry:
                MessageCenterActivity.start(this);
                finish();
                ClickReporter.onClick(false,"lbandroid_login_click","pos","2","class","3");
                break;
            case R.id.hero_select_entry:
                HeroSelectActivity.start(this);
                ClickReporter.onClick(false,"lbandroid_login_click","pos","2","class","6");
                break;
            case R.id.news_favorite_entry:
                NewsFavoriteActivity.start(this);
                overridePendingTransition(R.anim.ic_slide_in_right, R.anim.ic_slide_out_left);
                break;
            case R.id.bookmark_history_entry:
                Intent intent = new Intent(this, BookmarkAndHistoryActivityNew.class);
                startActivityForResult(intent, 8);
                overridePendingTransition(R.anim.ic_slide_in_bottom, R.anim.ic_scale_out);
                ClickReporter.onClick(false,"lbandroid_login_click","pos","2","class","3");
                break;
            case R.id.my_download_entry:
                MyDownloadActivity.start(this);
                finish();
                ClickReporter.onClick(false,"lbandroid_login_click","pos","2","class","4");
                break;
            case R.id.user_info_other:
                ClickReporter.onClick(false, "lbandroid_login_click", "pos", "2", "class", "8");
                break;
            case R.id.weixin_login:
                // When logged out, the login activity opens with the center-login action. When
                // logged in, the same button opens the profile editor instead.
                if (!LoginState.isLoggedIn()) {
                    Intent loginIntent = new Intent(this, WXEntryActivity.class);
                    loginIntent.setAction("com.drarivik.browser_fast.wxapi.WXEntryActivity.ACTION_CENTER_LOGIN");
                    startActivity(loginIntent);
                    if (!LoginState.isLoggedIn()) {
                        ClickReporter.onClick(false, "lbandroid_login_click", "pos", "2", "class", "1");
                    }
                } else {
                    ModifyUserInfoActivity.launch(this);
                    ClickReporter.onClick(false, "lbandroid_login_click", "pos", "2", "class", "2");
                }
                break;
        }
    }

    /**
     * The account text is replaced only when non-empty, so an empty account leaves whatever text
     * the view already has, such as the string onLogout sets.
     */
    private void refreshLoginState() {
        if (LoginState.isLoggedIn()) {
            loggedInPanel.setVisibility(View.VISIBLE);
            loggedOutPanel.setVisibility(View.GONE);
            UserInfo info = LoginState.getUserInfo();
            // While the avatar loads, Glide shows the bg_none placeholder.
            Glide.with(this).load(info.getAvatarUrl()).asBitmap().placeholder(R.drawable.bg_none).into(avatarView);
            nicknameView.setText(info.getNickname());
            if (!TextUtils.isEmpty(info.getAccount())) {
                accountView.setText(info.getAccount());
            }
        } else {
            loggedInPanel.setVisibility(View.GONE);
            loggedOutPanel.setVisibility(View.VISIBLE);
        }
        refreshCounts();
    }

    /**
     * Two background jobs run here. The first updates the unread badge directly through
     * runOnUiThread; the second reports its counts to messageHandler, whose handleMessage runs on
     * the UI thread.
     */
    public void refreshCounts() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final int unreadCount = new MessageAction().getUnreadCount(UserInfoActivity.this);
                if (unreadCount > 0) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            TextView n_count = (TextView) messageCenterEntry.findViewById(R.id.message_center_tag);
                            // The badge is capped: 150 unread shows "99+", 42 shows "42", and 0
                            // hides the badge in the else branch.
                            if (unreadCount > 99) {
                                n_count.setText("99+");
                            } else {
                                n_count.setText(String.valueOf(unreadCount));
                            }
                            n_count.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            messageCenterEntry.findViewById(R.id.message_center_tag).setVisibility(View.GONE);
                        }
                    });
                }
            }
        });

        TaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                // If the query returns no result or no data, no 201 message is sent and the
                // bookmark badge keeps its previous state.
                bookmarks.query(null, new BookmarkQueryCallback() {
                    @Override
                    public void onResult(Object param, BookmarkQueryResult result) {
                        if (null == result || null == result.data) {
                            return;
                        }
                        if (result.data.items != null && result.data.items.size() > 0) {
                            Message m = new Message();
                            m.what = 201;
                            // The size is boxed to an Integer here, and handleMessage casts obj
                            // back to Integer; both the Message and obtainMessage paths must keep
                            // it an Integer.
                            m.obj = result.data.items.size();
                            messageHandler.sendMessage(m);
                        } else {
                            messageHandler.obtainMessage(201, 0).sendToTarget();
                        }
                    }
                }, null);

                // Only download tasks in the NORMAL state are counted for the download badge.
                List<AbsDownloadTask> normalList = downloadManager.getTasks(DownloadTaskState.NORMAL);
                if (normalList != null && normalList.size() > 0) {
                    Message m = new Message();
                    m.what = 202;
                    m.obj = normalList.size();
                    messageHandler.sendMessage(m);
                } else {
                    messageHandler.obtainMessage(202, 0).sendToTarget();
                }

                if (subscribeManager != null) {
                    List<SubscribeItem> newUpdateChannelList = subscribeManager.getUpdatedItems();
                    // A 203 message is sent only for a non-empty list, so the news badge is shown
                    // but never hidden or reset to zero by this code.
                    if (newUpdateChannelList != null && newUpdateChannelList.size() > 0) {
                        Message m = new Message();
                        m.what = 203;
                        m.obj = newUpdateChannelList.size();
                        messageHandler.sendMessage(m);
                    }
                }

                List<Novel> novelList = new NovelLoader(getApplicationContext()).loadNovels();
                Message m = new Message();
                m.what = 204;
                // A 204 message is always sent, with 0 when loadNovels returns null.
                m.obj = novelList == null ? 0 : novelList.size();
                messageHandler.sendMessage(m);
            }
        });
    }

    // 201: bookmarks, 202: downloads, 203: subscriptions, 204: novels
    Handler messageHandler = new Handler() {
        // The Handler is built during field initialization on the thread that creates the
        // activity, the UI thread, so the background counts above can update views here.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 201:
                    TextView bookmark_tag = (TextView) bookmarkEntry.findViewById(R.id.bookmark_tag);
                    // The badge is hidden for zero and shown for any positive count; its text is
                    // set either way.
                    bookmark_tag.setVisibility((Integer) msg.obj > 0 ? View.VISIBLE : View.GONE);
                    bookmark_tag.setText(String.valueOf(msg.obj));
                    break;
                case 202:
                    TextView download_tag = (TextView) downloadEntry.findViewById(R.id.download_tag);
                    download_tag.setVisibility((Integer) msg.obj > 0 ? View.VISIBLE : View.GONE);
                    download_tag.setText(String.valueOf(msg.obj));
                    break;
                case 203:
                    TextView news_favorite_tag = (TextView) newsEntry.findViewById(R.id.news_favorite_tag);
                    // Case 203 shows the badge without checking the count, relying on the sender
                    // posting only positive sizes.
                    news_favorite_tag.setVisibility(View.VISIBLE);
                    news_favorite_tag.setText(String.valueOf(msg.obj));
                    break;
                case 204:
                    updateNovelCount((Integer) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 8 matches the bookmark screen opened in onClick. Its result carries the URL
        // to open as the intent action.
        if (requestCode == 8) {// BookmarkActivity
            if (resultCode == RESULT_OK && null != data) {
                String url = data.getAction();
                Intent intent = new Intent();
                intent.setClass(KApplication.getInstance(), BrowserActivity.class);
                // CLEAR_TOP brings an existing BrowserActivity forward and removes the activities
                // above it. The URL travels as the intent data, marked with
                // "start_from_noti_action".
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("start_from_noti_action", true);

                intent.setData(Uri.parse(url));
                startActivity(intent);
                finish();
            }
        }else if(requestCode == 1001){
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String url = data.getAction();
                    Intent intent = new Intent();
                    intent.setClass(KApplication.getInstance(), BrowserActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("start_from_noti_action", true);

                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    finish();
                } else {
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            List<Novel> novelList = new NovelLoader(getApplicationContext()).loadNovels();
                            Message m = new Message();
                            m.what = 204;
                            m.obj = novelList == null ? 0 : novelList.size();
                            messageHandler.sendMessage(m);
                        }
                    });
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // The observer is unregistered with the same provider and observer pair registered in
        // initData. The listener is removed from the login manager after super.onDestroy.
        messageProvider.unregisterObserver(this, contentObserver);
        messageProvider = null;
        super.onDestroy();
        KLoginManagement.getInstance().removeEventListener((EventListener) this);
    }

    @Override
    public void onLoginResult(boolean result) {

    }

    /**
     * The update is moved to the UI thread before touching any views. Like refreshLoginState, it
     * keeps the old account text when the new account is empty.
     */
    @Override
    public void onUserInfoUpdated(final UserInfo userInfo) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loggedInPanel.setVisibility(View.VISIBLE);
                loggedOutPanel.setVisibility(View.GONE);
                Glide.with(UserInfoActivity.this).load(userInfo.getAvatarUrl()).asBitmap().placeholder(R.drawable.bg_none).into(avatarView);
                nicknameView.setText(userInfo.getNickname());
                if (!TextUtils.isEmpty(userInfo.getAccount())) {
                    accountView.setText(userInfo.getAccount());
                }
            }
        });
    }

    @Override
    public void onError(Exception e) {

    }

    /**
     * Logging out resets the views: default avatar, empty nickname, and the not-logged-in string
     * as the account text.
     */
    @Override
    public void onLogout() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loggedInPanel.setVisibility(View.GONE);
                loggedOutPanel.setVisibility(View.VISIBLE);
                avatarView.setImageResource(R.drawable.defaultavatar);
                nicknameView.setText("");
                accountView.setText(UserInfoActivity.this.getResources().getString(R.string.account_not_login));
            }
        });
    }
}

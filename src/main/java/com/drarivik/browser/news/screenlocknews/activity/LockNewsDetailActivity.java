/*
 * Shows one news item in a web view above the lock screen, launched through static helpers that
 * put the news, its scenario and a source number in the intent. The source number picks the
 * layout: 2 and 4 get a bottom toolbar with back, more, comments, write, favorite and share, while
 * other values give the web view the full height and fixed style values. The item is also handed
 * to a shared favorites helper, which the favorite button later toggles on a background thread.
 */
package com.drarivik.browser.news.screenlocknews.activity;

import com.cmcm.assistant.R;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.cmcm.browser.favorite.FavoriteNewsHelper;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.ui.TitleBarHelper;
import com.drarivik.base.ui.ToastHelper;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.StatusBarTinter;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.news.FromPage;
import com.drarivik.browser.news.KNewsLocalWebView;
import com.drarivik.browser.news.NewsItem;
import com.drarivik.browser.news.screenlocknews.helper.ScreenLockHelper;
import com.drarivik.browser.ui.widget.ShareDialog;
import com.drarivik.smallplayer.NewsDetailPlayerLowerToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LockNewsDetailActivity extends LockBaseActivity implements View.OnClickListener{
    private static String TAG = "LockNewsDetailActivity";

    public static List<NewsItem> newsList;
    /**
     * Static, so it outlives this activity. If the intent lacks a news or a scenario, loadNews
     * keeps and shows whatever value was stored here before.
     */
    public static NewsItem currentNews;
    public static int pendingSource;
    private KNewsLocalWebView webView;
    /**
     * Source number from the intent, 1 if absent. launchFromHome and launchFromScenarioG pass 1,
     * launchWebList 2, launchFromTopic 3, launchAssistant 4.
     */
    private int source = 1;
    /**
     * Extra values passed with the news to the web view: a "from" page name and "column" and
     * "requesttime" both set to "0".
     */
    private HashMap<String, String> extraParams = new HashMap<>();
    private ONews news;
    /**
     * Only created for sources 2 and 4; null for every other source.
     */
    NewsDetailPlayerLowerToolbar toolbar;

    public static void launchAssistant(Context context, ONews oNews) {
        LockNewsDetailActivity.startDetail(context, oNews, ONewsScenario.forAssistant(), 4);
    }

    public static void launchWebList(Context context, ONews oNews) {
        LockNewsDetailActivity.startDetail(context, oNews, ONewsScenario.forWebList(), 2);
    }

    public static void launchFromHome(Context context, ONews oNews) {
        LockNewsDetailActivity.startDetail(context, oNews, ONewsScenario.forHome(), 1);
    }
    /** A news a message names (the message center), in the notification scenario. */
    public static void launchFromScenarioG(Context context, ONews oNews) {
        LockNewsDetailActivity.startDetail(context, oNews, ONewsScenario.g(), 1);
    }
    public static void launchFromTopic(Context context, ONews oNews) {
        LockNewsDetailActivity.startDetail(context, oNews, ONewsScenario.forTopic(), 3);
    }

    /**
     * A null news or scenario is logged and nothing starts. The news is put in the intent as a
     * Serializable and the scenario as a Parcelable, matching how loadNews reads them back.
     */
    private static void startDetail(Context context, ONews oNews, ONewsScenario onScenario, int sourceNum) {
        if (oNews == null || onScenario == null) {
            Logger.log(TAG, "illegal argument ONews=" + oNews + ",ONewsScenario=" + onScenario);
            return;
        }
        Intent intent = new Intent(context, LockNewsDetailActivity.class);
        intent.putExtra("tag_news", oNews);
        intent.putExtra("scenario", onScenario);
        intent.putExtra("source", sourceNum);

        context.startActivity(intent);
    }


    /**
     * Each of the three overrides marks the root layout as fitting system windows from API 19 on,
     * so its content is inset below translucent system bars.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        ViewGroup mContentParent = (ViewGroup) findViewById(android.R.id.content);
        if (mContentParent != null && mContentParent.getChildAt(0) != null && Build.VERSION.SDK_INT >= 19) {
            mContentParent.getChildAt(0).setFitsSystemWindows(true);
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ViewGroup mContentParent = (ViewGroup) findViewById(android.R.id.content);
        if (mContentParent != null && mContentParent.getChildAt(0) != null && Build.VERSION.SDK_INT >= 19) {
            mContentParent.getChildAt(0).setFitsSystemWindows(true);
        }
    }
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ViewGroup mContentParent = (ViewGroup) findViewById(android.R.id.content);
        if (mContentParent != null && mContentParent.getChildAt(0) != null && Build.VERSION.SDK_INT >= 19) {
            mContentParent.getChildAt(0).setFitsSystemWindows(true);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are added before setContentView so the window is set up to show over the
        // lock screen from its first layout.
        ScreenLockHelper.showOverKeyguard(getWindow());
        setContentView(R.layout.activity_lock_news_detail);
        TitleBarHelper.setColors(this, R.color.cmbm_title_bg, R.color.transparent, true);
        source = getIntent().getIntExtra("source", 1);
        // Only sources other than 1 get status bar tinting, and only when the browser setting
        // enables it.
        if (source != 1) {
            ViewGroup mContentView = (ViewGroup) getWindow().getDecorView();
            if (BrowserSettings.getInstance().isStatusBarTintEnabled()) {
                StatusBarTinter.apply(mContentView, this);
            }
        }

        bindViews();
        loadNews();
    }


    /**
     * Must run after onCreate has read source. For sources 2 and 4 the bottom bar is shown and
     * filled; otherwise the web view's bottom margin is zeroed so it takes the space the bar would
     * use.
     */
    public void bindViews() {
        webView = (KNewsLocalWebView) findViewById(R.id.web_view);
        if (source == 4 || source == 2) {
            ViewGroup tbContainer = (ViewGroup) findViewById(R.id.news_detail_bottom_bar);
            tbContainer.setVisibility(View.VISIBLE);
            toolbar = new NewsDetailPlayerLowerToolbar(this, tbContainer);
            if (toolbar != null) {
                toolbar.setOnViewClickListener(this);
            }
        } else {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) webView.getLayoutParams();
            flp.bottomMargin = 0;
            webView.setLayoutParams(flp);
        }
    }

    /**
     * Fills extraParams, shares the news with the favorites helper, then builds currentNews from
     * the news and scenario. Nothing is shown if currentNews is still null.
     */
    public void loadNews() {

        if (source == 4 || source == 2) {
            extraParams.put("from", FromPage.assistant_webpage_list.name());
        } else {
            extraParams.put("from", FromPage.other.name());
        }
        extraParams.put("column", "0");
        extraParams.put("requesttime", "0");

        this.news = (ONews) getIntent().getSerializableExtra("tag_news");
        FavoriteNewsHelper.getInstance().setNews(news);
        ONewsScenario scenario = getIntent().getParcelableExtra("scenario");
        if (news != null && scenario != null) {
            currentNews = NewsItem.fromONews(news, scenario);
        }
        // Sources other than 2 and 4 get fixed style and flag values on the item before it is
        // shown.
        if ((source != 4) && (source != 2) && (currentNews != null)) {
            currentNews.setStyle("5");
            currentNews.setFlags("0x8000");
        }
        if (currentNews != null) {
            webView.showNews(currentNews, extraParams, new ArrayList<NewsItem>(), 0, 0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view's own history and only leaves the activity when there is
        // none.
        if (webView != null && webView.canNavigateBack()) {
            webView.navigateBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Media is paused as well, so audio or video stops when the activity loses focus.
        if (webView != null) {
            webView.onActivityPause();
            webView.pauseMedia();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Finishes only for source 1; other sources stay open.
     */
    @Override
    protected void closeIfStandalone() {
        if (source == 1) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Same behaviour as the system back key: web history first, then finish.
            case R.id.news_comment_back:
                if(webView.canNavigateBack()){
                    webView.navigateBack();
                }else{
                    finish();
                }
                break;
            case R.id.more_button:
                // More and comment-list need a loaded page; before that they show a toast and
                // return without acting.
                if(!webView.isPageLoaded())
                {
                    ToastHelper.showShortToast(this, getString(R.string.more_click_toast));
                    return;
                }
                webView.showMoreMenu(ShareDialog.TOOLBAR);
                break;
            case R.id.news_comment_list:
                if(!webView.isPageLoaded())
                {
                    ToastHelper.showShortToast(this, getString(R.string.more_click_toast));
                    return;
                }
                if (webView != null) {
                    webView.openComments();
                }
                break;
            case R.id.news_comment_sendMsg:
                webView.writeComment(ShareDialog.TOOLBAR);
                break;
            case R.id.news_comment_favorite:
                // The scale animation runs at once on the UI thread, while the favorite state is
                // read and changed on the background executor.
                animateView(v);
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Toggles the shared favorite state: remove when already a favorite, add
                        // otherwise. Toast and toolbar refresh are posted back to the UI thread
                        // because views may only be touched there.
                        if (FavoriteNewsHelper.getInstance().isFavorite()) {
                            FavoriteNewsHelper.getInstance().removeFavorite();
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(LockNewsDetailActivity.this, R.string.favorites_remove, Toast.LENGTH_SHORT).show();
                                    if (toolbar != null) {
                                        toolbar.refresh();
                                    }
                                }
                            });
                        } else {
                            FavoriteNewsHelper.getInstance().addFavorite();
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(LockNewsDetailActivity.this, R.string.favorites_add, Toast.LENGTH_SHORT).show();
                                    if (toolbar != null) {
                                        toolbar.refresh();
                                    }
                                }
                            });
                        }
                    }
                });
                break;
            case R.id.news_comment_share:
                if (webView != null) {
                    webView.share(ShareDialog.TOOLBAR);
                }
                break;
        }
    }

    /**
     * Scales both axes together from 1 to 1.6 and back to 1 over 600 ms, as one animator holding
     * two property holders.
     */
    private void animateView(View v){
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.6f, 1.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.6f, 1.0f);
        ValueAnimator aniFavorite = ObjectAnimator.ofPropertyValuesHolder(v, pvhX, pvhY);
        aniFavorite.setDuration(600);
        aniFavorite.start();
    }

    /**
     * Needs the toolbar, which bindViews creates only for sources 2 and 4. A count that is not a
     * number makes Integer.parseInt throw.
     */
    public void updateToolbarFor(final NewsItem news) {
        toolbar.refresh();
        // An empty count (none known yet) shows as "0"; a number is passed on as it is.
        String count = news.getCommentCount();
        toolbar.setCommentCount((TextUtils.isEmpty(count) || Integer.parseInt(count) == 0) ? "0" : count);
    }
}

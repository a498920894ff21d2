/*
 * Hosts a full-screen WebView that loads an address handed over in the launch Intent and swaps
 * between loading, error and page views as WebViewClient callbacks arrive. The page can call back
 * into the app through an AssistantJsInterface registered as "__assistant". Navigation stays in
 * the WebView only while it remains on the host of the first loaded page. The fields url,
 * loadFailed and pageHost are shared by onCreate, the client callbacks and the retry button.
 * Leaving the screen posts the followed heroes on EventBus before finishing.
 */
package com.drarivik.assistant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.onews.util.NetworkUtil;
import com.drarivik.assistant.jsinterface.AssistantJsInterface;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.base.utils.SystemUtils;
import com.drarivik.base.utils.ThreadUtils;
import com.cmcm.assistant.R;
import com.drarivik.browser.KApplication;
import com.drarivik.browser.screen.TintModeActivity;
import com.drarivik.kingglory.data.FollowHeroDBManager;
import com.drarivik.kingglory.hero.model.HeroEntity;
import com.drarivik.kingglory.herolist.HeroList;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 内置浏览器
 */
public class CommonWebViewActivity extends TintModeActivity implements View.OnClickListener,AssistantJsInterface.jsEventListener {

    /**
     * Log tag passed to every Logger.debug call in this class.
     */
    private final String tag = "CommonWebViewActivity";

    /** The hero page: startWithHero adds the hero's id and whether it is followed. */
    public static final String HERO_PAGE = "http://m.news.liebao.cn/game/hero_skill.html?page=heroes";

    WebView webView;
    /**
     * Starts as the launch address, then is overwritten by onPageFinished and onReceivedError, so
     * the retry button reloads the last page that finished or failed, not necessarily the first
     * one.
     */
    String url;
    private LinearLayout titleBar;
    private TextView backButton;
    private TextView titleView;
    private Button retryButton;
    private TextView hintView;
    View errorView;
    LinearLayout loadingLayout;
    /**
     * Hero handed over by startWithHero, or null when the screen was opened with startWithUrl.
     */
    private HeroEntity hero;
    private AssistantJsInterface jsInterface = null;
    /**
     * Set by onReceivedError and cleared by onPageStarted, so onPageFinished can tell whether to
     * reveal the WebView or leave the error view showing.
     */
    private boolean loadFailed = false;
    /** The host of the page this screen opened: only its pages keep the bridge. */
    private String pageHost;

    /**
     * Opens the screen on an arbitrary address with no hero, so onCreate adds no hero parameters.
     */
    public static void startWithUrl(Context context,String url){
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("web_url",url);
        context.startActivity(intent);
    }

    /**
     * The hero goes into the Intent as a Serializable extra, and onCreate appends its parameters
     * with '&', so the address should already carry a query string, as HERO_PAGE does.
     */
    public static void startWithHero(Context context,String url,HeroEntity heroEntity){
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("web_url",url);
        intent.putExtra("hero", heroEntity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Intent intent = getIntent();
        url = intent.getStringExtra("web_url");
        hero = (HeroEntity) intent.getSerializableExtra("hero");
        if(hero != null){
            // For example, hero id 12 that is followed turns HERO_PAGE into HERO_PAGE +
            // "&heroid=12&isFollow=true", which still contains HERO_PAGE and so gets the operation
            // title below.
            url += "&heroid="+hero.getHeroId()+"&isFollow="+hero.isFollowed();
        }
        initViews();
        if(!TextUtils.isEmpty(url)){
            // Titles are matched against the address before ServerSetting.apply rewrites it;
            // addresses that match none of the branches keep the layout's default title.
            if ("http://m.news.liebao.cn/game/hero_skill.html".equals(url) ||
                    url.contains(HERO_PAGE)) {
                titleView.setText(getResources().getString(R.string.king_glory_operation));
            }else if("http://m.news.liebao.cn/game/equip.html".equals(url)){
                titleView.setText(getResources().getString(R.string.king_glory_prop));
            }else if("http://m.news.liebao.cn/game/hero_method.html".equals(url)){
                titleView.setText(getResources().getString(R.string.king_glory_hero_strategy));
            }
            url = ServerSetting.apply(url);
            // Host of the address actually loaded, after ServerSetting.apply;
            // shouldOverrideUrlLoading compares every later navigation against it.
            pageHost = Uri.parse(url).getHost();
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the WebView's JavaScript timers each time the screen comes back to the
        // foreground.
        webView.resumeTimers();
    }

    /**
     * 初始化组件
     */
    private void initViews(){
        titleBar = (LinearLayout) findViewById(R.id.ass_common_titlebar);
        int statusBarHeight = SystemUtils.getStatusBarHeight(this);
        // Pads the title bar by the status bar height so its contents sit below the status bar.
        titleBar.setPadding(0,statusBarHeight,0,0);
        errorView =  findViewById(R.id.rl_error_view);
        backButton = (TextView) findViewById(R.id.ass_common_titlebar_btn);
        backButton.setTypeface(FileUtils3.getIconTypeface());
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.ass_common_titlebar_title);
        retryButton = (Button) findViewById(R.id.retry_btn);
        hintView = (TextView) findViewById(R.id.hint_view);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        retryButton.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.web_view);
        webView.setVerticalScrollBarEnabled(true);
        WebSettings settings = null;
        // Exceptions and errors from getSettings are swallowed; with null settings every setting
        // below is skipped and the WebView keeps its defaults.
        try {
            settings = webView.getSettings();
        }catch (Exception e){}catch (Throwable t){}
        if(null != settings){
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setAllowFileAccess(true);
            settings.setAppCacheEnabled(false);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setDatabaseEnabled(false);
            settings.setLoadWithOverviewMode(false);
            settings.setUseWideViewPort(true);
            settings.setSupportMultipleWindows(false);
            settings.setDomStorageEnabled(true);
        }

        // Created only once; this activity becomes the listener so the page's finishLoading call
        // hides the loading layout.
        if (jsInterface == null){
            jsInterface = new AssistantJsInterface(this,webView);
        }
        jsInterface.setJsEventListener(this);
        // Page scripts reach the bridge's @JavascriptInterface methods under the global name
        // "__assistant".
        webView.addJavascriptInterface(jsInterface,"__assistant");

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // an address on another host would reach the bridge: it opens in the browser
                Uri uri = Uri.parse(url);
                // Same-host addresses load in place. When pageHost is null (no address loaded
                // yet), only addresses without a host compare equal.
                if (TextUtils.equals(uri.getHost(), pageHost)) {
                    return false;
                }
                // Schemes other than http and https are neither loaded nor handed on, because the
                // method still returns true.
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(getPackageName()));
                }
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.debug(tag,"onPageFinished()");
                // After a failed load the WebView stays hidden, but the loading layout is always
                // removed.
                if(!loadFailed){
                    webView.setVisibility(View.VISIBLE);
                }
                loadingLayout.setVisibility(View.GONE);
                // Remembers the finished address for the retry button.
                CommonWebViewActivity.this.url = url;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new load starts unfailed; onReceivedError may set the flag again before
                // onPageFinished runs.
                loadFailed = false;
                if(null != webView && null != loadingLayout){
                    if(!"zy://failurl".equalsIgnoreCase(url) && !TextUtils.isEmpty(url)){
                        loadingLayout.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        errorView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.debug(tag,"onReceivedError()");
                // Keeps onPageFinished from revealing the WebView again after this error.
                loadFailed = true;
                webView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                CommonWebViewActivity.this.url = failingUrl;
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Logger.debug(tag,"onProgressChanged()"+view.getUrl() + "newProgress = " + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Logger.debug(tag,"onReceivedTitle()"+title);
                // Page titles containing "404" or "网页无法打开" are treated as failed loads and the
                // error view is shown instead of the page.
                if(title.contains("404")||title.contains("网页无法打开")){
                    webView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 显示loading页面
     */
    private void showLoading(){
        errorView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    //延时显示错误页面
    private void showErrorDelayed(){
        // Used when retry found the network branch false: the loading layout shows for 3000 ms
        // before the error view returns.
        ThreadUtils.postOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // onDestroy sets webView to null, so a delayed run after the screen is gone does
                // nothing.
                if(webView == null){
                    return;
                }
                errorView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
            }
        },3 * 1000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ass_common_titlebar_btn:
                // The title bar's back button first walks back through the WebView history; only
                // on the first page does it leave the screen.
                if(webView.canGoBack()){
                    webView.goBack();
                }else{
                    // Before finishing, the followed heroes are queried and the callback posts
                    // them as a HeroList on EventBus.
                    FollowHeroDBManager.getInstance().queryHeroes(new FollowHeroDBManager.OnQueryResponse<List<HeroEntity>>() {
                        @Override
                        public void onResult(List<HeroEntity> data) {
                            EventBus.getDefault().post(new HeroList(data));
                        }
                    });
                    finish();
                    overridePendingTransition(R.anim.out_bottom_animation, R.anim.push_down_out);
                }
                break;

            case R.id.retry_btn:
                // When NetworkUtil.c returns true, the stored url is reloaded in place; otherwise
                // the loading layout shows and the error view comes back after the delay.
                if(NetworkUtil.c(KApplication.getInstance())){
                    errorView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(url);
                }else{
                    showLoading();
                    showErrorDelayed();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same flow as the title bar back button, so the hardware key and the on-screen button
        // behave alike.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            FollowHeroDBManager.getInstance().queryHeroes(new FollowHeroDBManager.OnQueryResponse<List<HeroEntity>>() {
                @Override
                public void onResult(List<HeroEntity> data) {
                    EventBus.getDefault().post(new HeroList(data));
                }
            });
            finish();
            overridePendingTransition(R.anim.out_bottom_animation, R.anim.push_down_out);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed and cleared so that showErrorDelayed's null check stops a late
        // run.
        if(webView != null){
            webView.destroy();
            webView = null;
        }
        if(jsInterface != null){
            // Detaches this activity from the bridge so a late finishLoading call from the page no
            // longer reaches it.
            jsInterface.setJsEventListener(null);
            jsInterface = null;
        }
    }

    @Override
    public void onLoadFinished() {
        // Bridge calls arrive off the UI thread, so hiding the loading layout is posted to the UI
        // thread.
        ThreadUtils.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(loadingLayout != null){
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });
    }
}

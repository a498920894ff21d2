/*
 * Launch screen that either shows a first-run guide or goes straight on to BrowserActivity. It
 * finishes at once when BrowserActivity is already alive. On the guide path it marks the guide as
 * shown, shows a welcome layout, and then adds a hero-selection view when the "x5core" startup
 * task runs or 10 seconds pass. The started flag keeps that view from being added twice. Both
 * buttons on the hero view run startBrowserTask, which forwards any incoming data URI to
 * BrowserActivity and finishes the splash.
 */
package com.drarivik.browser.screen;

import com.cmcm.assistant.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import com.drarivik.base.ApiCompatibilityUtils;
import com.drarivik.base.app.AppLog;
import com.drarivik.base.ui.StatusBarColorHelper;
import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.DeviceUtils;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.SystemUtils;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.BrowserPrefs;
import com.drarivik.browser.KApplication;
import com.drarivik.browser.ad.AdManager;
import com.drarivik.browser.screen.controller.BrowserActivityController;
import com.drarivik.browser.settings.AppSettings;
import com.drarivik.browser.startup.StartupTaskScheduler;
import com.drarivik.kingglory.hero.SelectHeroView;

public class SplashActivity extends Activity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    private SplashFragmentSelectInterest interestPage;
    private SelectHeroView heroView;
    /**
     * Set by whichever of the two hero-page callbacks runs first, so the later one does nothing.
     */
    boolean started = false;

    private boolean hasLaunched;

    /**
     * An incoming data URI is passed on with ACTION_VIEW. Without one, the custom main action is
     * used. finish follows startActivity so the splash does not stay on the back stack.
     */
    private Runnable startBrowserTask = new Runnable() {
        public void run() {
            KApplication.logStep("SplashActivity StartBrowserActivity");
            Intent i = new Intent(SplashActivity.this, BrowserActivity.class);
            Intent intent = getIntent();
            if (intent.getData() != null) {
                i.setAction(Intent.ACTION_VIEW);
                i.setData(intent.getData());
            } else {
                i.setAction("com.drarivik.browser.action.MAIN");
            }

            startActivity(i);
            finish();
        }
    };

    final void runStartBrowserTask() {
        startBrowserTask.run();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hasLaunched = false;
        KApplication.logStep("SplashActivity start");

        // The activity still has to call super.onCreate after finish, or the framework throws.
        // Passing null discards any saved state.
        if (BrowserActivity.isAlive) {
            Log.d(TAG, "SplashActivity isBrowserActivityAlive finish self");
            finish();
            super.onCreate(null);
            return;
        }

        super.onCreate(null);
        // 注册闪屏打点
        ClickReporter.onClick(false ,"lbandroid_business_screen","pos","1","func","0");
        BrowserActivityController.markHomeIntentPending();

        // Read before markGuideShown below, so it reflects the state before this launch.
        final boolean shouldShowGuide = AppSettings.getInstance().shouldShowGuide();
        AppLog.setShouldShowGuide(shouldShowGuide);
        Logger.info(TAG, "shouldShowGuide:" + shouldShowGuide);
        AppSettings.initialize();
        Logger.info("KApplication", "KApplication initialize");
        if (shouldShowGuide) {
            KApplication.logStep("SplashActivity shouldShowGuide");
            // Marks the guide as shown, so the next launch skips it.
            AppSettings.getInstance().markGuideShown();
            FileUtils3.fixMeizuStatusBar(getWindow().getDecorView());
            // The guide start and end are both recorded here, one after the other.
            BrowserPrefs.recordGuideStart();
            BrowserPrefs.recordGuideEnd();

            setContentView(R.layout.guide_activity_screen);

            View welcomeView = getLayoutInflater().inflate(R.layout.start_fragment_first, null);
            final ViewGroup group = (FrameLayout) findViewById(R.id.guide_fl_body);
            group.addView(welcomeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            final ImageView img = (ImageView) findViewById(R.id.guide_bg);
            // Sets the background image height once layout is done. It uses the height dimension
            // minus the status bar offset when that offset is positive, and the full dimension
            // otherwise. For example, a 400 px dimension with a 60 px offset gives 340. The
            // listener removes itself, so it runs once.
            img.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int offset = 0;
                            // One manufacturer has its own way of reporting the status bar offset.
                            if (Build.MANUFACTURER.equalsIgnoreCase("meizu")) {
                                offset = FileUtils3.getMeizuStatusBarOffset(SplashActivity.this);
                            } else {
                                offset = FileUtils3.getStatusBarOffset(SplashActivity.this);
                            }

                            if (offset <= 0) {
                                img.getLayoutParams().height = (int) getResources().getDimension(R.dimen.guide_activity_first_image_height);
                            } else {
                                img.getLayoutParams().height = (int) (getResources().getDimension(R.dimen.guide_activity_first_image_height) - offset);
                            }

                            ApiCompatibilityUtils.removeGlobalLayoutListener(img, this);
                        }
                    });

            StartupTaskScheduler.postTask("x5core", new Runnable() {
                @Override
                public void run() {
                    // First of two triggers for the hero page; the delayed fallback below checks
                    // the same flag.
                    if (!started) {
                        started = true;
                        showHeroPage(group);
                    }
                }
            });

            // fallback in case the scheduled task has not shown the page yet
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!started) {
                        started = true;
                        showHeroPage(group);
                    }
                }
            }, 10000);

            StartupTaskScheduler.postTask("SetDefaultBrowserManager", null);
            AdManager.setAdEnabled(true);
        } else {
            KApplication.logStep("SplashActivity delay");
            KApplication.logStep("SplashActivity startCheck");
            // Without the guide, the browser starts immediately and the splash finishes.
            startBrowserTask.run();
        }
    }

    /**
     * Only from KitKat on: it makes the status bar translucent and turns on a tint. ROM types six
     * and seven get the night color, and all others get a transparent one.
     */
    private void setStatusBarTint() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            FileUtils3.setTranslucentStatus(true, getWindow());

            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);

            if (DeviceUtils.isRomTypeSix() || DeviceUtils.isRomTypeSeven()) {
                // 设置 状态栏 背景
                StatusBarColorHelper.setColor(tintManager, R.color.night_mode_1);
            } else {
                StatusBarColorHelper.setColor(tintManager, Color.TRANSPARENT);
            }

        }

    }

    /**
     * The hero view is padded at the top by the status bar height, so its content starts below the
     * translucent bar that setStatusBarTint just set up. Both the OK and skip buttons lead to the
     * browser.
     */
    final void showHeroPage(ViewGroup group) {
        setStatusBarTint();
        int statusBarHeight = SystemUtils.getStatusBarHeight(this);
        Logger.debug("statusBarHeight", "statusBarHeight =======" + statusBarHeight);
        heroView = (SelectHeroView) getLayoutInflater().inflate(R.layout.view_select_hero_page, null);
        heroView.setPadding(0, statusBarHeight, 0, 0);
        group.addView(heroView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        heroView.setOKClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runStartBrowserTask();
            }
        });
        heroView.setSkipClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runStartBrowserTask();
            }
        });
    }

    @Override
    protected void onDestroy() {
        KApplication.logStep("SplashActivity onDestroy");

        if (interestPage != null) {
        }
        KApplication.logStep("SplashActivity onDestroy end");
        super.onDestroy();
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush is told about resume and pause in pairs, matching this activity's lifecycle.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed()");

        // When interestPage is set, back only proceeds if that page reports canGoBack. Otherwise
        // it behaves as normal.
        if (interestPage != null) {
            if (interestPage.canGoBack()) {
                super.onBackPressed();
            }
        } else
            super.onBackPressed();
    }

}

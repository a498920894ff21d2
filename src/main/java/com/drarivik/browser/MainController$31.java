/*
 * Menu listener that maps each popup-menu item id to a browser action and, for most items, sends a
 * usage report through reportMenuClick. Nothing happens unless confirmed is true. Actions open
 * screens, flip stored settings or hand work to the controller and other managers. Ids without a
 * case, such as 8, 13 and 21, fall to default and are ignored. The report codes are separate
 * strings from the item ids, so changing one does not change the other.
 */
package com.drarivik.browser;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.FeedbackHelper;
import com.drarivik.browser.login.UserInfoActivity;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.model.impl.manager.AppStateManager;
import com.drarivik.browser.news.favorite.NewsFavoriteActivity;
import com.drarivik.browser.screen.BookmarkAndHistoryActivityNew;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.screen.SettingActivityNew;
import com.drarivik.browser.screen.download.MyDownloadActivity;
import com.drarivik.browser.secret.SecretSwitch;
import com.drarivik.browser.view.impl.KMenuPopWindow;
import com.drarivik.kingglory.hero.HeroSelectActivity;

class MainController$31 implements KMenuPopWindow.KMenuDialogListener {
    final MainController controller;

    MainController$31(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onMenuClick(final boolean confirmed, final int itemId, final Object extra) {
        if (confirmed) {
            switch(itemId) {
                case 0:
                    this.controller.openTurboSettings();
                    this.controller.reportMenuClick("15");
                    break;
                case 1:
                    // Opens bookmarks and history on tab index 1 with request code 8, so the
                    // outcome returns through the activity's result callback.
                    Intent bookmarkIntent = new Intent(this.controller.activity, BookmarkAndHistoryActivityNew.class);
                    bookmarkIntent.putExtra("tab_index", 1);
                    this.controller.activity.startActivityForResult(bookmarkIntent, 8);
                    this.controller.activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    this.controller.reportMenuClick("3");
                    break;
                case 2:
                    // The snapshot message is sent from the engine's work handler thread to
                    // mainHandler with what 1004 and the wait_to_snap object; unlike
                    // MainController$34, it carries no url Bundle.
                    BrowserEngine.getInstance().getWorkHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            controller.mainHandler.obtainMessage(1004, "wait_to_snap").sendToTarget();
                        }
                    });
                    this.controller.reportMenuClick("14");
                    break;
                case 3:
                    // The download list uses plain startActivity, so no result comes back;
                    // refreshTab then runs on the controller.
                    Intent downloadIntent = new Intent(this.controller.activity, MyDownloadActivity.class);
                    this.controller.activity.startActivity(downloadIntent);
                    this.controller.activity.overridePendingTransition(R.anim.push_down_out, R.anim.push_down_in);
                    this.controller.refreshTab();
                    this.controller.reportMenuClick("7");
                    break;
                case 4:
                    MainController.openFromMenu(this.controller.activity, false);
                    this.controller.reportMenuClick("4");
                    break;
                case 5:
                    // setMainReady(false) is called before the settings screen starts with request
                    // code 3.
                    BrowserActivity.getInstance().setMainReady(false);
                    Intent settingIntent = new Intent(this.controller.activity, SettingActivityNew.class);
                    this.controller.activity.startActivityForResult(settingIntent, 3);
                    this.controller.activity.overridePendingTransition(R.anim.push_down_out, R.anim.push_down_in);
                    this.controller.reportMenuClick("6");
                    break;
                case 6:
                    // The report is sent before the permission check, so it is recorded even if
                    // opening does not go ahead.
                    this.controller.reportMenuClick("8");
                    this.controller.checkPermissionAndOpen(true);
                    break;
                case 7:
                    // Night mode is toggled by inverting the stored flag, so stored true becomes
                    // false; this listener only writes the setting and makes no apply call.
                    boolean nightMode = !BrowserSettings.getInstance().isNightModeEnabled();
                    BrowserSettings.getInstance().setNightModeEnabled(nightMode);
                    this.controller.reportMenuClick("9");
                    break;
                case 9:
                    // Bookmark adding is skipped on the home page, and in that case neither the
                    // report nor the behaviour log is sent.
                    if (!this.controller.isCurrentPageHome()) {
                        this.controller.reportMenuClick("5");
                        BehaviorLogManager.onClick("menu", "fav");
                        this.controller.openBookmarkAdd();
                    }
                    break;
                case 10:
                    FeedbackHelper.initFeedback(this.controller.activity);
                    this.controller.reportMenuClick("10");
                    break;
                case 11:
                    AppStateManager.getInstance().attach(this.controller.activity, this.controller.appStateContainer);
                    this.controller.reportMenuClick("11");
                    break;
                case 12:
                    // The boxed Boolean unboxes in the if below. The new state picks the toast
                    // text and a behaviour-log value of "1" or "0", and toast duration 1 is
                    // Toast.LENGTH_LONG.
                    Boolean noImageMode = !BrowserSettings.getInstance().isNoImageMode();
                    BrowserSettings.getInstance().setNoImageMode(noImageMode);
                    if (noImageMode) {
                        BehaviorLogManager.onClick("menu", "no_images", String.valueOf("1"));
                        Toast.makeText(this.controller.activity, this.controller.activity.getResources().getString(R.string.open_no_picture_mode), Toast.LENGTH_LONG).show();
                    } else {
                        BehaviorLogManager.onClick("menu", "no_images", String.valueOf("0"));
                        Toast.makeText(this.controller.activity, this.controller.activity.getResources().getString(R.string.close_no_picture_mode), Toast.LENGTH_LONG).show();
                    }

                    this.controller.reportMenuClick("12");
                    break;
                case 14:
                    // Reaches the address bar through the BrowserActivity singleton's controller
                    // rather than this.controller.
                    BrowserActivity.getInstance().getMainController().getAddressBar().reset();
                    this.controller.reportMenuClick("13");
                    break;
                case 15:
                    SecretSwitch.getInstance().open(this.controller.getContext());
                    this.controller.reportMenuClick("1");
                    break;
                case 16:
                    // wasFullScreen is recorded before toggling, and only when the current tab's
                    // url passes isFullScreenUrl. For example, such a url while in full screen
                    // sets it to true, and the toggle then leaves full screen. Other urls leave it
                    // unchanged.
                    if (this.controller.fullScreenController != null) {
                        if (this.controller.tabController != null && this.controller.tabController.getCurrentTab() != null) {
                            String url = this.controller.tabController.getCurrentTab().getUrl();
                            if (url != null && MainController.isFullScreenUrl(url) && this.controller.fullScreenController.isFullScreen()) {
                                MainController.wasFullScreen = true;
                            } else if (url != null && MainController.isFullScreenUrl(url) && !this.controller.fullScreenController.isFullScreen()) {
                                MainController.wasFullScreen = false;
                            }
                        }

                        this.controller.fullScreenController.toggle();
                    }

                    // The report is sent even when fullScreenController is null and nothing was
                    // toggled.
                    this.controller.reportMenuClick("2");
                    break;
                case 17:
                    this.controller.onRefreshNewsList();
                    this.controller.reportMenuClick("16");
                    break;
                case 18:
                    UserInfoActivity.start(this.controller.activity);
                    this.controller.reportMenuClick("18");
                    // userInfoOpened is set on the controller after the screen starts; this
                    // listener never clears it.
                    this.controller.userInfoOpened = true;
                    break;
                case 19:
                    this.controller.dismissPopups();
                    this.controller.reportMenuClick("17");
                    break;
                case 20:
                    // Item 20 carries a View in extra that is attached to the active tab. A
                    // missing tab or a non-View extra is ignored, and no report is sent.
                    KTab tab = this.controller.getTabController().getActiveTab();
                    if (tab != null && extra instanceof View) {
                        tab.attachView((View) extra);
                    }
                    break;
                // Items 22 to 24 only send a report.
                case 22:
                    this.controller.reportMenuClick("20");
                    break;
                case 23:
                    this.controller.reportMenuClick("21");
                    break;
                case 24:
                    this.controller.reportMenuClick("19");
                    break;
                // Items 25 and 26 start their screens without sending a report.
                case 25:
                    HeroSelectActivity.start(this.controller.activity);
                    break;
                case 26:
                    NewsFavoriteActivity.start(this.controller.activity);
                    break;
                default:
                    break;
            }
        }

    }
}

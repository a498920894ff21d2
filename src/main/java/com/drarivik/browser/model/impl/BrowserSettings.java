/*
 * The browser's settings, one preferences file behind one instance (com.drarivik.browser's callers
 * use this class too). Night mode and no-image mode are one property each under every name the
 * callers use; the web views' settings registered here follow text zoom and image loading.
 */
package com.drarivik.browser.model.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarivik.base.utils.ContextHolder;
import com.drarivik.browser.model.ISettingsModel;
import com.drarivik.browser.core.apis.IKWebSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes keys in one private preferences file. Each getter passes a default, which it
 * returns while the key is absent. Each setter writes with apply, which updates the in-memory
 * values at once and writes to disk later.
 */
public class BrowserSettings implements ISettingsModel {
    /**
     * Created by the first getInstance call and kept for the rest of the process.
     */
    private static BrowserSettings instance;
    /** Set until the first startup after install has run its one-time setup. */
    private static boolean initPending = true;
    /**
     * Every getter and setter below goes through this single preferences file, named
     * browser_settings.
     */
    private final SharedPreferences prefs;
    /**
     * Guarded by its own monitor; registerSettings, unregisterSettings and applyImageLoading each
     * lock it before touching the list.
     */
    private final List<IKWebSettings> webSettings = new ArrayList<IKWebSettings>();
    /**
     * Held in memory only. It starts true whenever the instance is created and is never written to
     * the preferences.
     */
    private boolean networkAvailable = true;
    /** A setting was written since the settings screens last applied their changes. */
    private boolean changed;
    private boolean active;

    private BrowserSettings(Context context) {
        prefs = context.getSharedPreferences("browser_settings", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot both see null and build two instances, each with its own
     * change flag and web-settings list. The context comes from ContextHolder, so that context
     * must be available before the first call.
     */
    public static synchronized BrowserSettings getInstance() {
        if (instance == null) {
            instance = new BrowserSettings(ContextHolder.getContext());
        }
        return instance;
    }

    public static boolean isInitPending() {
        // The static initPending serves as the default for the stored key. On a fresh install with
        // no key this returns true; after setInitPending(false), the stored value and the default
        // both say false.
        return getInstance().prefs.getBoolean("init_pending", initPending);
    }

    public static void setInitPending(boolean pending) {
        // Keeps the static default in step with the value being stored.
        initPending = pending;
        getInstance().prefs.edit().putBoolean("init_pending", pending).apply();
    }

    private boolean is(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    private void set(String key, boolean value) {
        // Every boolean setter passes through here and marks changed. The int, long and string
        // setters write directly and leave the flag as it is.
        changed = true;
        prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public boolean hasChanges() {
        // True from the first boolean write until resetChanges is called.
        return changed;
    }

    /** Writes the pending settings to disk now. */
    @Override
    public void applyChanges() {
        // commit blocks the calling thread until the write finishes, and its success flag is
        // ignored here.
        prefs.edit().commit();
    }

    @Override
    public void resetChanges() {
        // Only clears the flag; the stored values stay as they are.
        changed = false;
    }

    private long getLong(String key) {
        // Returns 0 when the key is absent, so every stored time reads as 0 before its first
        // write.
        return prefs.getLong(key, 0L);
    }

    private void setLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    private String getString(String key) {
        // Returns an empty string when the key is absent.
        return prefs.getString(key, "");
    }

    private void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void save() {
        // The same synchronous commit as applyChanges, so the caller blocks until it returns.
        prefs.edit().commit();
    }

    /** Web views' settings: they get the current text zoom and image loading now and on change. */
    public void registerSettings(IKWebSettings settings) {
        synchronized (webSettings) {
            webSettings.add(settings);
        }
        // Pushes the current values right away, so a newly added web view does not wait for the
        // next change. These two calls run outside the lock.
        settings.setTextZoom(getTextZoom());
        settings.setLoadsImagesAutomatically(isLoadImages());
    }

    public void unregisterSettings(IKWebSettings settings) {
        synchronized (webSettings) {
            // Removal uses equals; a settings object that was never registered is simply not
            // found.
            webSettings.remove(settings);
        }
    }

    private void applyImageLoading() {
        synchronized (webSettings) {
            // Runs after no_image_mode changes and gives each registered settings object the new
            // value while the list is locked.
            for (IKWebSettings settings : webSettings) {
                settings.setLoadsImagesAutomatically(isLoadImages());
            }
        }
    }

    // Night mode: one property.
    public boolean isNightMode() {
        // Off until a value is stored.
        return is("night_mode", false);
    }

    public boolean isNightModeEnabled() {
        // An alias: isNightMode, isNightModeEnabled, setNightMode and setNightModeEnabled all use
        // the one night_mode key.
        return isNightMode();
    }

    public void setNightMode(boolean on) {
        set("night_mode", on);
    }

    public void setNightModeEnabled(boolean on) {
        setNightMode(on);
    }

    public boolean isAutoNightMode() {
        // A separate key that isNightMode does not consult.
        return is("auto_night_mode", false);
    }

    // No-image mode: one property; images load unless it is on.
    public boolean isNoImageMode() {
        return is("no_image_mode", false);
    }

    public void setNoImageMode(boolean on) {
        set("no_image_mode", on);
        // Runs after set, whose apply has already updated the in-memory value. Each web view
        // therefore gets the new inverse: turning no-image mode on passes false to
        // setLoadsImagesAutomatically.
        applyImageLoading();
    }

    public boolean isLoadImages() {
        // The inverse of no_image_mode, so images load when the key is unset.
        return !isNoImageMode();
    }

    public boolean isImageLoadingEnabled() {
        // Another name for isLoadImages.
        return isLoadImages();
    }

    public int getTextZoom() {
        // Returns 100 when unset; this is the value registerSettings hands each new web view.
        return prefs.getInt("text_zoom", 100);
    }

    public int getUserAgentIndex() {
        // Returns 0 when unset.
        return prefs.getInt("user_agent", 0);
    }

    public void setKeepTabs(boolean on) {
        set("keep_tabs", on);
    }

    public boolean isKeepTabs() {
        // True until setKeepTabs stores a value.
        return is("keep_tabs", true);
    }

    public void setClearDataOnExit(boolean on) {
        set("clear_data_on_exit", on);
    }

    public boolean isClearDataOnExit() {
        return is("clear_data_on_exit", false);
    }

    public void setClearDataPending(boolean pending) {
        set("clear_data_pending", pending);
    }

    public boolean isClearDataPending() {
        // False until a value is stored.
        return is("clear_data_pending", false);
    }

    public boolean isPrivateMode() {
        return is("private_mode", false);
    }

    public void setPopupBlocked(boolean on) {
        set("block_popup", on);
    }

    public boolean isPopupBlocked() {
        // Popups count as blocked until a value is stored.
        return is("block_popup", true);
    }

    public void setLocationAllowed(boolean on) {
        set("allow_location", on);
    }

    public boolean isLocationAllowed() {
        return is("allow_location", false);
    }

    public void setImmersiveMode(boolean on) {
        set("immersive_mode", on);
    }

    public boolean isImmersiveMode() {
        return is("immersive_mode", false);
    }

    public boolean isStatusBarTintEnabled() {
        // Defaults to true. shouldTintStatusBar and isWindowTintEnabled both return this same key.
        return is("status_bar_tint", true);
    }

    public boolean shouldTintStatusBar() {
        return isStatusBarTintEnabled();
    }

    public boolean isWindowTintEnabled() {
        return isStatusBarTintEnabled();
    }

    public void setSecureSearchEnabled(boolean on) {
        set("secure_search", on);
    }

    public boolean isSecureSearchEnabled() {
        // True until a value is stored, as is warning_hint below.
        return is("secure_search", true);
    }

    public void setWarningHintEnabled(boolean on) {
        set("warning_hint", on);
    }

    public boolean isWarningHintEnabled() {
        return is("warning_hint", true);
    }

    public void setWarningHintTime(long time) {
        setLong("warning_hint_time", time);
    }

    public long getWarningHintTime() {
        return getLong("warning_hint_time");
    }

    /** How often the warning hint has been shown. */
    public int getWarningHintCount() {
        // Returns 0 before the first increase.
        return prefs.getInt("warning_hint_count", 0);
    }

    public void increaseWarningHintCount() {
        // Reads the current count and writes it back plus one, so the first call stores 1 and a
        // count of 2 becomes 3.
        prefs.edit().putInt("warning_hint_count", getWarningHintCount() + 1).apply();
    }

    public void setWifiOnlyDownload(boolean on) {
        set("wifi_only_download", on);
    }

    public boolean isWifiOnlyDownload() {
        return is("wifi_only_download", false);
    }

    public void setNewsEnabled(boolean on) {
        set("news_enabled", on);
    }

    public boolean isNewsEnabled() {
        // True until a value is stored, as is news_screenshot below.
        return is("news_enabled", true);
    }

    public boolean isNewsScreenShotEnabled() {
        return is("news_screenshot", true);
    }

    /** Re-reads the home page's content type: news shown or not. */
    public boolean refreshContentType() {
        // Reads news_enabled fresh on each call; nothing is cached.
        return isNewsEnabled();
    }

    public boolean isAlarmEnabled() {
        return is("alarm_enabled", true);
    }

    public void setAlarmEnabled(boolean on) {
        set("alarm_enabled", on);
    }

    public void setSwitchChecked(boolean checked) {
        set("switch_checked", checked);
    }

    public void setSwitchSettingsShown(boolean shown) {
        set("switch_settings_shown", shown);
    }

    public void setDrEnabled(boolean on) {
        set("dr_enabled", on);
    }

    public void setPlayMp4Enabled(boolean on) {
        set("play_mp4_enabled", on);
    }

    public void setReportUrlEnabled(boolean on) {
        set("report_url", on);
    }

    public void setVideoOpen(boolean open) {
        set("video_open", open);
    }

    public void setXgstagImgEnabled(boolean on) {
        set("xgstag_img", on);
    }

    public void setXgstagVideoEnabled(boolean on) {
        set("xgstag_video", on);
    }

    public void setDuration(int duration) {
        prefs.edit().putInt("duration", duration).apply();
    }

    /** Feature flags named by the component that needs them; none is set by default. */
    public boolean hasFlag(String name) {
        // Prefixes the name, so hasFlag("x") reads the key flag_x and returns false while it is
        // absent.
        return is("flag_" + name, false);
    }

    public int getServerVersion() {
        return prefs.getInt("server_version", 0);
    }

    public void setNetworkAvailable(boolean available) {
        networkAvailable = available;
    }

    public boolean isNetworkAvailable() {
        // Returns the in-memory value last set by setNetworkAvailable, or true if it was never
        // set.
        return networkAvailable;
    }

    public int getGridPageCount() {
        // Returns 1 when unset.
        return prefs.getInt("grid_page_count", 1);
    }

    public void setGridPageIndex(int index) {
        prefs.edit().putInt("grid_page_index", index).apply();
    }

    public int getMWLastUpdate() {
        // Both setInscriptionsLastUpdate and setAttributesLastUpdate write this key, so it holds
        // whichever of the two ran last.
        return prefs.getInt("mw_last_update", 0);
    }

    public void setInscriptionsLastUpdate(int lastUpdate) {
        prefs.edit().putInt("mw_last_update", lastUpdate).apply();
    }

    /** The one MW last-update time that getMWLastUpdate reads, written after either list. */
    public void setAttributesLastUpdate(int lastUpdate) {
        setInscriptionsLastUpdate(lastUpdate);
    }

    public long getTtgRefreshTime() {
        return getLong("ttg_refresh_time");
    }

    public void setTtgRefreshTime(long time) {
        setLong("ttg_refresh_time", time);
    }

    public boolean isTtgShortcutCreated() {
        return is("ttg_shortcut", false);
    }

    public boolean hasTtgShortcut() {
        // Another name for isTtgShortcutCreated; both read ttg_shortcut.
        return isTtgShortcutCreated();
    }

    /** How the app was last activated (the launch's enter type), as stored; 0 before any. */
    public static int getActiveType() {
        // Static, so it reaches the preferences through getInstance.
        return getInstance().prefs.getInt("active_type", 0);
    }

    public long getNewsStateReportTime() {
        return getLong("news_state_report_time");
    }

    public void setNewsStateReportTime(long time) {
        setLong("news_state_report_time", time);
    }

    public void setAuthorizationReportTime(long time) {
        setLong("authorization_report_time", time);
    }

    public long getFirstLaunchTime() {
        return getLong("first_launch_time");
    }

    public void setFirstLaunchTime(long time) {
        setLong("first_launch_time", time);
    }

    public String getInstallId() {
        // Returns an empty string until a value is written.
        return getString("install_id");
    }

    public void setInstallVersion(String version) {
        setString("install_version", version);
    }

    public String getDefaultBrowserPackage() {
        return getString("default_browser_package");
    }

    public String getDefaultBrowserActivity() {
        return getString("default_browser_activity");
    }

    public long getDefaultBrowserPromptTime() {
        return getLong("default_browser_prompt_time");
    }

    public void setDefaultBrowserPromptShown(boolean shown) {
        // Passing true stores the current time in milliseconds; passing false stores 0. This makes
        // getDefaultBrowserPromptTime read 0 again, the same as before any prompt.
        setLong("default_browser_prompt_time", shown ? System.currentTimeMillis() : 0L);
    }

    public boolean isDefaultBrowserDeclined() {
        // False until a value is stored.
        return is("default_browser_declined", false);
    }

    public void setDefaultBrowserDeclined(boolean declined) {
        set("default_browser_declined", declined);
    }

    public String getRecommendPackage() {
        return getString("recommend_package");
    }

    public String getRecommendUrl() {
        return getString("recommend_url");
    }

    public String getLastClipboardText() {
        return getString("last_clipboard_text");
    }

    public void setLastClipboardText(String text) {
        setString("last_clipboard_text", text);
    }

    public void setLastTypedText(String text) {
        setString("last_typed_text", text);
    }

    public boolean needReportCopyPermission() {
        // True until a value is stored.
        return is("report_copy_permission", true);
    }

    public void setNeedReportCopyPermission(boolean need) {
        set("report_copy_permission", need);
    }

    public String getMiuiVersionName() {
        return getString("miui_version_name");
    }

    public void setMiuiVersionName(String name) {
        setString("miui_version_name", name);
    }

    public boolean hasReadLocalNews() {
        return is("read_local_news", false);
    }

    public void setHasReadLocalNews(boolean read) {
        set("read_local_news", read);
    }

    public boolean isVoiceGuideShown() {
        return is("voice_guide_shown", false);
    }

    public void setVoiceGuideShown(boolean shown) {
        set("voice_guide_shown", shown);
    }

    public void setNewsShortcutDialogDismissed(boolean dismissed) {
        set("news_shortcut_dialog_dismissed", dismissed);
    }

    public void setSpeedDialClicked(boolean clicked) {
        set("speed_dial_clicked", clicked);
    }

    public void setEngineSwitchUsed(boolean used) {
        set("engine_switch_used", used);
    }

    public void setLastVerifyCode(String code) {
        setString("last_verify_code", code);
    }

    public void setQqLoginInfo(String info) {
        setString("qq_login_info", info);
    }
}

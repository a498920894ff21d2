/*
 * Receives ad-load results for an AdPicksManager and routes them into image loading or error
 * reporting. It also holds static helpers used by the picks code. The helpers keep per-placement
 * display and request state in one lazily opened SharedPreferences file, keyed by the placement id
 * plus a fixed suffix. The first helper call opens that file through AppContext, so the
 * application context must already be available. Other helpers copy an AdItem into Intent extras
 * and back, send report events with their tracking URLs, and do date, screen and MD5 conversions.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.orion.adsdk.AdEvent;
import com.cmcm.orion.adsdk.AppContext;
import com.cmcm.orion.picks.AdPicksListener;
import com.cmcm.orion.picks.api.AdWrapper;
import com.cmcm.orion.picks.click.ClickHandler;
import com.cmcm.orion.picks.internal.AdLoadResult;
import com.cmcm.orion.picks.internal.loader.AdCacheManager;
import com.cmcm.orion.picks.internal.loader.AdItem;
import com.cmcm.orion.picks.internal.loader.ReportData;
import com.cmcm.orion.picks.internal.loader.ReportEventBuilder;
import com.cmcm.orion.utils.NetworkUtils;
import com.cmcm.orion.utils.internal.BuinessDataReportHelper;
import com.cmcm.orion.utils.internal.InternalExecutor;
import com.cmcm.orion.utils.internal.UrlTracker;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.Logger;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both callbacks dereference manager, so it must be assigned before the loader reports any result.
 */
public final class AdLoaderListener implements AdPicksListener {
    /**
     * Shared by every instance and every static helper; it stays null until initPrefs first runs.
     */
    private static SharedPreferences prefs;
    AdPicksManager manager;

    @Override
    public final void onAdLoaded(AdLoadResult adLoadResult) {
        Logger.debug(AdPicksManager.TAG, "orion AdLoader loaded");
        // Filtering and image loading work on a new ArrayList built from the result's ads.
        List arrayList = new ArrayList(adLoadResult.getAds());
        // An empty result and a result whose ads are all filtered out report different codes (125
        // and 121), so the listener's onError can tell them apart.
        if (arrayList.isEmpty()) {
            this.manager.reportError(125);
            return;
        }
        Logger.debug(AdPicksManager.TAG, "orion AdLoader loaded, ads:" + arrayList.size());
        List<AdItem> filterAds = this.manager.filterInvalidAds(arrayList);
        if (filterAds.isEmpty()) {
            this.manager.reportError(121);
            return;
        }
        AdEvent adEvent = AdEvent.DATA_LOADED;
        System.currentTimeMillis();
        Logger.debug(AdPicksManager.TAG, "orion AdLoader is preload:" + this.manager.preloading);
        // While preloading, the whole filtered list goes to preloadNextImage. Otherwise only the
        // first ad that survived filtering has its image loaded and the rest are dropped.
        if (this.manager.preloading) {
            this.manager.preloadNextImage(filterAds);
            return;
        }
        AdItem adItem = (AdItem) filterAds.get(0);
        this.manager.loadAdImage(adItem);
    }

    @Override
    public final void onAdLoadFailed(AdLoadResult adLoadResult) {
        // The loader's own error code is forwarded unchanged to the manager's error path.
        Logger.debug(AdPicksManager.TAG, "orion AdLoader load failed:" + adLoadResult.getErrorCode());
        this.manager.reportError(adLoadResult.getErrorCode());
    }

    // Entries are stored as "key@@time" joined by "##"
    public static Map<String, Long> getShowList(String placementId) {
        // Returns null when nothing is stored, when the stored string is empty, or when no entry
        // parses. An entry is kept only if splitting on "@@" gives exactly two non-empty parts,
        // and a later duplicate key overwrites an earlier one. For example, "a_1@@100##b_2@@200##"
        // gives {a_1=100, b_2=200}; the trailing "##" adds no empty entry because String.split
        // drops trailing empty strings.
        Map<String, Long> map = null;
        initPrefs();
        String key = placementId + "_posid_show_list";
        String string = prefs.getString(key, null);
        if (!TextUtils.isEmpty(string)) {
            try {
                String[] split = string.split("##");
                // A string made only of separators, such as "##", splits into an empty array. The
                // fallback then treats the whole string as one entry, which fails the pair check,
                // so null is returned.
                if (split == null || split.length <= 0) {
                    split = new String[]{string};
                }
                Map<String, Long> parsed = null;
                if (split != null && split.length > 0) {
                    for (String entry : split) {
                        if (!TextUtils.isEmpty(entry)) {
                            String[] pair = entry.split("@@");
                            if (pair != null && pair.length == 2 && !TextUtils.isEmpty(pair[0]) && !TextUtils.isEmpty(pair[1])) {
                                if (parsed == null) {
                                    parsed = new HashMap<>();
                                }
                                parsed.put(pair[0], Long.valueOf(Long.parseLong(pair[1])));
                            }
                        }
                    }
                }
                map = parsed;
            } catch (Exception e) {
                Log.e("stacktrace_tag", "stackerror:", e);
                // A non-numeric time makes parseLong throw. The stored list is then replaced with
                // an empty string and null is returned, so one bad entry discards every entry for
                // the placement.
                saveShowList(placementId, null);
            }
        }
        return map;
    }

    /**
     * Joins the package (empty if null or empty) and the title's String.hashCode with "_"; a null
     * title leaves nothing after the "_". For example, package "com.x" with title "A" gives
     * "com.x_65", and a null package with the same title gives "_65".
     */
    public static String buildShowKey(String pkg, String title) {
        return new StringBuilder().append(TextUtils.isEmpty(pkg) ? "" : pkg).append("_").append(title == null ? "" : (Object) Integer.valueOf(title.hashCode())).toString();
    }

    /**
     * Writes the map in the format getShowList reads back, with each entry followed by "##" in
     * HashMap iteration order. A null or empty map stores an empty string, which getShowList reads
     * as null. The placementId parameter is reused to hold the full preference key.
     */
    public static void saveShowList(String placementId, Map<String, Long> map) {
        initPrefs();
        placementId = placementId + "_posid_show_list";
        StringBuffer stringBuffer = new StringBuffer();
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, Long> entry : map.entrySet()) {
                stringBuffer.append(entry.getKey());
                stringBuffer.append("@@");
                stringBuffer.append(entry.getValue());
                stringBuffer.append("##");
            }
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(placementId, stringBuffer.toString());
        commitEditor(edit);
    }

    /**
     * Returns 0 when no time has been stored for the placement.
     */
    public static long getLastShowTime(String placementId) {
        initPrefs();
        return prefs.getLong(placementId + "_posid_last_show_time", 0);
    }

    /**
     * Returns 0 when no count has been stored for the placement.
     */
    public static int getTodayShowCount(String placementId) {
        initPrefs();
        return prefs.getInt(placementId + "_posid_today_show_count", 0);
    }

    /**
     * A null date gives an empty string instead of a formatted time.
     */
    public static String formatDate(Date date) {
        return date == null ? "" : formatTime(date.getTime());
    }

    /**
     * A new SimpleDateFormat is built on every call, so no formatter instance is shared between
     * threads. Output follows the device's default locale and time zone.
     */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(time));
    }

    /**
     * Compares two "yyyy-MM-dd" strings in the default time zone, so any two times on the same
     * local calendar day match, whatever their hours.
     */
    public static boolean isSameDay(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(Long.valueOf(time)).equals(simpleDateFormat.format(Long.valueOf(System.currentTimeMillis())));
    }

    /**
     * Formats the time as a date only and parses it back, which gives local midnight of that day.
     * For example, 15:30 on some day returns the millis of 00:00 on that same day. If parsing
     * fails, the result is 0.
     */
    public static long getDayStartTime(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String format = simpleDateFormat.format(Long.valueOf(time));
        Date date = null;
        try {
            date = simpleDateFormat.parse(format);
        } catch (ParseException e) {
            Log.e("stacktrace_tag", "stackerror:", e);
        }
        return date == null ? 0 : date.getTime();
    }

    /**
     * Every per-placement value here is stored under placementId plus a fixed suffix in the shared
     * prefs file.
     */
    public static void saveLastRequestTime(String placementId, long time) {
        putLongPref(placementId, "_posid_last_request_time", time);
    }

    public static long getLastRequestTime(String placementId) {
        return getLongPref(placementId, "_posid_last_request_time");
    }

    public static long getRequestTimeInterval(String placementId) {
        return getLongPref(placementId, "_posid_request_time_interval");
    }

    public static int getLastRequestStatus(String placementId) {
        return getIntPref(placementId, "_posid_last_request_status");
    }

    public static int getLastRequestAdCount(String placementId) {
        return getIntPref(placementId, "_posid_last_request_adcount");
    }

    /**
     * Returns 0 if the key is missing or the prefs file could not be opened.
     */
    private static int getIntPref(String placementId, String suffix) {
        int value = 0;
        initPrefs();
        if (prefs != null) {
            value = prefs.getInt(placementId + suffix, 0);
        }
        return value;
    }

    /**
     * Writes through commitEditor. With apply() the new value is visible to readers at once, but
     * saving it to disk may finish later.
     */
    private static void putLongPref(String placementId, String suffix, long value) {
        initPrefs();
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putLong(placementId + suffix, value);
            commitEditor(edit);
        }
    }

    /**
     * Returns 0 if the key is missing or the prefs file could not be opened.
     */
    private static long getLongPref(String placementId, String suffix) {
        long value = 0;
        initPrefs();
        if (prefs != null) {
            value = prefs.getLong(placementId + suffix, 0);
        }
        return value;
    }

    /**
     * Opens the "qrcmd_config" file with mode 0, which is Context.MODE_PRIVATE.
     * AppContext.getContext() must return a context on this first call.
     */
    private static void initPrefs() {
        if (prefs == null) {
            prefs = AppContext.getContext().getSharedPreferences("qrcmd_config", 0);
        }
    }

    /**
     * apply() exists from API level 9. Older releases fall back to commit(), which blocks until
     * the write is done.
     */
    private static void commitEditor(SharedPreferences.Editor editor) {
        if (Build.VERSION.SDK_INT >= 9) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * Returns null if the context, target class, wrapper or wrapped item is missing. It sets
     * flag_key to 1 so handleLaunchIntent will recognise the intent, and it stores each field
     * under the extra name handleLaunchIntent reads. Any field added here must also be read there.
     * String fields passed through nullToEmpty arrive as empty strings instead of null.
     */
    public static Intent buildLaunchIntent(Context context, AdWrapper adWrapper, Class<?> cls, int scene) {
        int isShow = 1;
        Intent intent = null;
        AdItem adItem = adWrapper == null ? null : adWrapper.getAdItem();
        if (!(context == null || cls == null || adItem == null)) {
            intent = new Intent(context, cls);
            intent.putExtra("flag_key", 1);
            intent.putExtra("scene_key", scene);
            intent.putExtra("title", nullToEmpty(adItem.getTitle()));
            intent.putExtra("pic_url", nullToEmpty(adItem.getPicUrl()));
            intent.putExtra("pkg", nullToEmpty(adItem.getPkg()));
            intent.putExtra("pkg_url", nullToEmpty(adItem.getPkgUrl()));
            intent.putExtra("desc", nullToEmpty(adItem.getDesc()));
            intent.putExtra("des", nullToEmpty(adItem.getDes()));
            intent.putExtra("download_num", nullToEmpty(adItem.getDownloadNum()));
            intent.putExtra("rating", adItem.getRating());
            intent.putExtra("pkg_size", nullToEmpty(adItem.getPkgSize()));
            intent.putExtra("res_type", adItem.getResType());
            intent.putExtra("mt_type", adItem.getMtType());
            intent.putExtra("app_show_type", adItem.getAppShowType());
            intent.putExtra("background", adItem.getBackground());
            intent.putExtra("button_txt", adItem.getButtonTxt());
            intent.putExtra("html", adItem.getHtml());
            intent.putExtra("extension", adItem.getExtension());
            intent.putExtra("deeplink", adItem.getDeeplink());
            intent.putExtra("priority", adItem.getPriority());
            intent.putExtra("click_tracking_url", adItem.getClickTrackingUrl());
            intent.putExtra("third_imp_url", adItem.getThirdImpUrl());
            intent.putExtra("create_time", adItem.getCreateTime());
            intent.putExtra("posid", adItem.getPosid());
            // The boolean show flag travels as an int, 1 or 0, matching the is_show check in
            // handleLaunchIntent.
            if (!adItem.isShow()) {
                isShow = 0;
            }
            intent.putExtra("is_show", isShow);
            intent.putExtra("ext_pics", adItem.getExtPics());
            intent.putExtra("mpa", adItem.getMpa());
            intent.putExtra("land_url", adItem.getLandUrl());
        }
        return intent;
    }

    /**
     * Returns false for a null intent or one whose flag_key is not 1. Otherwise it rebuilds the
     * AdItem from the extras, with 0 or 0.0 as defaults for missing numbers, and returns true once
     * the ad has been shown or queued.
     */
    public static boolean handleLaunchIntent(Context context, Intent intent) {
        boolean deferred = false;
        if (intent != null && 1 == intent.getIntExtra("flag_key", 0)) {
            AdItem adItem;
            if (intent == null) {
                adItem = null;
            } else {
                AdItem parsedItem = new AdItem();
                parsedItem.setTitle(intent.getStringExtra("title"));
                parsedItem.setPicUrl(intent.getStringExtra("pic_url"));
                parsedItem.setPkg(intent.getStringExtra("pkg"));
                parsedItem.setPkgUrl(intent.getStringExtra("pkg_url"));
                parsedItem.setDesc(intent.getStringExtra("desc"));
                parsedItem.setDes(intent.getStringExtra("des"));
                parsedItem.setDownloadNum(intent.getStringExtra("download_num"));
                parsedItem.setRating(intent.getDoubleExtra("rating", 0.0d));
                parsedItem.setPkgSize(intent.getStringExtra("pkg_size"));
                parsedItem.setResType(intent.getIntExtra("res_type", 0));
                parsedItem.setMtType(intent.getIntExtra("mt_type", 0));
                parsedItem.setAppShowType(intent.getIntExtra("app_show_type", 0));
                parsedItem.setBackground(intent.getStringExtra("background"));
                parsedItem.setButtonTxt(intent.getStringExtra("button_txt"));
                parsedItem.setHtml(intent.getStringExtra("html"));
                parsedItem.setExtension(intent.getStringExtra("extension"));
                parsedItem.setDeeplink(intent.getStringExtra("deeplink"));
                parsedItem.setPriority(intent.getIntExtra("priority", 0));
                parsedItem.setClickTrackingUrl(intent.getStringExtra("click_tracking_url"));
                parsedItem.setThirdImpUrl(intent.getStringExtra("third_imp_url"));
                parsedItem.setCreateTime(intent.getLongExtra("create_time", 0));
                parsedItem.setPosid(intent.getStringExtra("posid"));
                parsedItem.setShow(intent.getIntExtra("is_show", 0) == 1);
                parsedItem.setExtPics(intent.getStringExtra("ext_pics"));
                parsedItem.setMpa(intent.getStringExtra("mpa"));
                parsedItem.setLandUrl(intent.getStringExtra("land_url"));
                adItem = parsedItem;
            }
            // The scene defaults to 0 when the extra is absent.
            int scene = intent.getIntExtra("scene_key", 0);
            if (adItem != null) {
                // Items whose mt type is 8 are queued on InternalExecutor as a DeferredAdAction.
                // Every other item is shown at once on the calling thread through showAd.
                if (adItem.getMtType() == 8) {
                    deferred = true;
                }
                if (deferred) {
                    InternalExecutor.execute(context, new DeferredAdAction(context, adItem, scene));
                } else {
                    showAd(context, adItem, scene);
                }
                return true;
            }
        }
        return false;
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Reports code 2 for the item's posid, then hands the item to ClickHandler.handleClick. The
     * scene is narrowed to a byte, so values outside -128..127 wrap; for example, 200 is sent as
     * -56.
     */
    static void showAd(Context context, AdItem adItem, int scene) {
        if (adItem != null) {
            AppContext.reportPicksCode(adItem.getPosid(), (byte) 2, (byte) scene, "", 0);
        }
        ClickHandler.handleClick(context, adItem.getPosid(), adItem, null, "");
    }

    /**
     * Convenience entry point: it ends in reportEventFull with a null map, null extras and code 0.
     */
    public static void reportEvent(String type, AdItem adItem, String posId, String extra) {
        reportEventWithMap(type, adItem, posId, extra, null);
    }

    public static void reportEventWithMap(String type, AdItem adItem, String posId, String extra, Map<String, String> map) {
        reportEventFull(type, adItem, posId, extra, map, null, null, 0);
    }

    /**
     * Returns without reporting for a null item, an empty posId, an empty type, or any type not
     * listed below. Each listed type maps to a fixed report code, except mpa_show and mpa_click,
     * which use the caller's code argument. The report is queued on TaskExecutor, and any
     * exception while building or queueing it is swallowed, so the tracking URLs after it still
     * fire.
     */
    public static void reportEventFull(String type, AdItem adItem, String posId, String extra, Map<String, String> map, String extra1, String extra2, int code) {
        if (adItem == null || TextUtils.isEmpty(posId) || TextUtils.isEmpty(type)) {
            return;
        }
        // An empty extra becomes null before it reaches the builder.
        if (TextUtils.isEmpty(extra)) {
            extra = null;
        }
        ReportEventBuilder builder;
        if ("view".equals(type)) {
            builder = ReportEventBuilder.create(posId, 50).setExtra(extra);
        } else if ("click".equals(type)) {
            builder = ReportEventBuilder.create(posId, 60).setExtra(extra);
        } else if ("detail_click".equals(type)) {
            builder = ReportEventBuilder.create(posId, 61).setExtra(extra);
        } else if ("install_success".equals(type)) {
            builder = ReportEventBuilder.create(posId, 38).setExtra(extra);
        } else if ("down_success".equals(type)) {
            builder = ReportEventBuilder.create(posId, 36).setExtra(extra);
        } else if ("click_failed".equals(type)) {
            builder = ReportEventBuilder.create(posId, 62).setExtra(extra);
        } else if ("vast_play".equals(type)) {
            builder = ReportEventBuilder.create(posId, 54).setExtra(extra);
        } else if ("vast_click".equals(type)) {
            builder = ReportEventBuilder.create(posId, 64).setExtra(extra);
        } else if ("mpa_show".equals(type)) {
            builder = ReportEventBuilder.create(posId, code).setExtra(extra);
        } else if ("mpa_click".equals(type)) {
            builder = ReportEventBuilder.create(posId, code).setExtra(extra);
        } else if ("vast_parse_start".equals(type)) {
            builder = ReportEventBuilder.create(posId, 110).setExtra(extra);
        } else if ("vast_parse_end".equals(type)) {
            builder = ReportEventBuilder.create(posId, 111).setExtra(extra);
        } else if ("jump_detail_page".equals(type)) {
            builder = ReportEventBuilder.create(posId, 71).setExtra(extra);
        } else if ("detail_page_show".equals(type)) {
            builder = ReportEventBuilder.create(posId, 51).setExtra(extra);
        } else {
            builder = "detail_page_close".equals(type) ? ReportEventBuilder.create(posId, 101).setExtra(extra) : null;
        }
        if (builder == null) {
            return;
        }
        // View and click reports always carry a click flag. Views always get 0, and a click gets a
        // non-zero value only when the condition below holds.
        if ("view".equals(type) || "click".equals(type)) {
            int clickFlag;
            // Clicks on an installed package report 1 without deeplink, 2 with one
            boolean openInstalled = "click".equals(type) && adItem != null && NetworkUtils.isPackageInstalled(AppContext.getContext(), adItem.getPkg()) && adItem.shouldOpenInstalled();
            if (openInstalled) {
                clickFlag = TextUtils.isEmpty(adItem.getDeeplink()) ? 1 : 2;
            } else {
                clickFlag = 0;
            }
            builder.setClickFlag(clickFlag);
        }
        builder.setParams(map);
        // Report data carries the item's package, resource type and des, plus the two optional
        // extra strings.
        ReportData reportData = new ReportData(adItem.getPkg(), adItem.getResType(), adItem.getDes());
        reportData.setExtraInfo(extra1, extra2);
        try {
            BuinessDataReportHelper buinessDataReportHelper = new BuinessDataReportHelper();
            buinessDataReportHelper.setReportData(reportData, builder);
            TaskExecutor.execute(buinessDataReportHelper);
        } catch (Throwable th) {
        }
        // After the report, a view fires the item's third-party impression URLs and marks it shown
        // in the ad cache, and a click fires its click-tracking URLs. No other type sends URLs.
        if ("view".equals(type)) {
            reportTrackingUrls(adItem.getThirdImpUrl());
            markAdShown(posId, adItem);
        } else if ("click".equals(type)) {
            reportTrackingUrls(adItem.getClickTrackingUrl());
        }
    }

    /**
     * Sets the show flag on the item itself and writes the item back through AdCacheManager under
     * posId. A null item is ignored.
     */
    public static void markAdShown(String posId, AdItem adItem) {
        if (adItem != null) {
            adItem.setShow(true);
            AdCacheManager.getInstance().updateAd(posId, adItem);
            Logger.log("updateDatabases,thread name:" + Thread.currentThread().getName() + "ad title:" + adItem.getTitle());
        }
    }

    /**
     * Expects a JSON array of objects that each hold a "url" field; for example,
     * [{"url":"a"},{"url":"b"}] sends two UrlTracker requests. The literal text "null" is skipped.
     * A parse error or a non-object element stops the loop silently, and URLs already sent stay
     * sent.
     */
    private static void reportTrackingUrls(String urls) {
        if (!TextUtils.isEmpty(urls) && !"null".equals(urls)) {
            try {
                JSONArray jSONArray = new JSONArray(urls);
                if (jSONArray.length() > 0) {
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        if (jSONObject != null) {
                            new UrlTracker(jSONObject.optString("url")).send();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel. For example, 5dp at density 1.5
     * gives 7.5 + 0.5 = 8.0, which is 8 px.
     */
    public static int dpToPx(float dp, Context context) {
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    /**
     * Height comes first, then width, for example "1920*1080" on a 1080-pixel-wide portrait
     * screen. Locale.US keeps ASCII digits. Any exception, such as a null context, gives an empty
     * string.
     */
    public static String getScreenSize(Context context) {
        try {
            return String.format(Locale.US, "%d*%d", new Object[]{Integer.valueOf(context.getResources().getDisplayMetrics().heightPixels), Integer.valueOf(getScreenWidth(context))});
        } catch (Exception e) {
            return "";
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Hex-encodes each digest byte as two lowercase digits, giving 32 characters. "%02x" on a Byte
     * treats negative values as unsigned, so the byte 0xAB prints as "ab". A null text or any
     * other failure returns an empty string.
     */
    public static String md5(String text) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(text.getBytes("UTF-8"));
            byte[] digest = instance.digest();
            if (digest == null || digest.length <= 0) {
                return "";
            }
            StringBuilder stringBuilder = new StringBuilder();
            int length = digest.length;
            int i = 0;
            while (i < length) {
                stringBuilder.append(String.format("%02x", new Object[]{Byte.valueOf(digest[i])}));
                i++;
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            Log.e("stacktrace_tag", "stackerror:", e);
            return "";
        }
    }
}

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

public final class AdLoaderListener implements AdPicksListener {
    private static SharedPreferences prefs;
    AdPicksManager manager;

    @Override
    public final void onAdLoaded(AdLoadResult adLoadResult) {
        Logger.debug(AdPicksManager.TAG, "orion AdLoader loaded");
        List arrayList = new ArrayList(adLoadResult.getAds());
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
        if (this.manager.preloading) {
            this.manager.preloadNextImage(filterAds);
            return;
        }
        AdItem adItem = (AdItem) filterAds.get(0);
        this.manager.loadAdImage(adItem);
    }

    @Override
    public final void onAdLoadFailed(AdLoadResult adLoadResult) {
        Logger.debug(AdPicksManager.TAG, "orion AdLoader load failed:" + adLoadResult.getErrorCode());
        this.manager.reportError(adLoadResult.getErrorCode());
    }

    // Entries are stored as "key@@time" joined by "##"
    public static Map<String, Long> getShowList(String str) {
        Map<String, Long> map = null;
        initPrefs();
        String key = str + "_posid_show_list";
        String string = prefs.getString(key, null);
        if (!TextUtils.isEmpty(string)) {
            try {
                String[] split = string.split("##");
                if (split == null || split.length <= 0) {
                    split = new String[]{string};
                }
                Map<String, Long> parsed = null;
                if (split != null && split.length > 0) {
                    for (String str2 : split) {
                        if (!TextUtils.isEmpty(str2)) {
                            String[] split2 = str2.split("@@");
                            if (split2 != null && split2.length == 2 && !TextUtils.isEmpty(split2[0]) && !TextUtils.isEmpty(split2[1])) {
                                if (parsed == null) {
                                    parsed = new HashMap<>();
                                }
                                parsed.put(split2[0], Long.valueOf(Long.parseLong(split2[1])));
                            }
                        }
                    }
                }
                map = parsed;
            } catch (Exception e) {
                Log.e("stacktrace_tag", "stackerror:", e);
                saveShowList(str, null);
            }
        }
        return map;
    }

    public static String buildShowKey(String str, String str2) {
        return new StringBuilder().append(TextUtils.isEmpty(str) ? "" : str).append("_").append(str2 == null ? "" : (Object) Integer.valueOf(str2.hashCode())).toString();
    }

    public static void saveShowList(String str, Map<String, Long> map) {
        initPrefs();
        str = str + "_posid_show_list";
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
        edit.putString(str, stringBuffer.toString());
        commitEditor(edit);
    }

    public static long getLastShowTime(String str) {
        initPrefs();
        return prefs.getLong(str + "_posid_last_show_time", 0);
    }

    public static int getTodayShowCount(String str) {
        initPrefs();
        return prefs.getInt(str + "_posid_today_show_count", 0);
    }

    public static String formatDate(Date date) {
        return date == null ? "" : formatTime(date.getTime());
    }

    public static String formatTime(long j) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(j));
    }

    public static boolean isSameDay(long j) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(Long.valueOf(j)).equals(simpleDateFormat.format(Long.valueOf(System.currentTimeMillis())));
    }

    public static long getDayStartTime(long j) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String format = simpleDateFormat.format(Long.valueOf(j));
        Date date = null;
        try {
            date = simpleDateFormat.parse(format);
        } catch (ParseException e) {
            Log.e("stacktrace_tag", "stackerror:", e);
        }
        return date == null ? 0 : date.getTime();
    }

    public static void saveLastRequestTime(String str, long j) {
        putLongPref(str, "_posid_last_request_time", j);
    }

    public static long getLastRequestTime(String str) {
        return getLongPref(str, "_posid_last_request_time");
    }

    public static long getRequestTimeInterval(String str) {
        return getLongPref(str, "_posid_request_time_interval");
    }

    public static int getLastRequestStatus(String str) {
        return getIntPref(str, "_posid_last_request_status");
    }

    public static int getLastRequestAdCount(String str) {
        return getIntPref(str, "_posid_last_request_adcount");
    }

    private static int getIntPref(String str, String str2) {
        int i = 0;
        initPrefs();
        if (prefs != null) {
            i = prefs.getInt(str + str2, 0);
        }
        return i;
    }

    private static void putLongPref(String str, String str2, long j) {
        initPrefs();
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putLong(str + str2, j);
            commitEditor(edit);
        }
    }

    private static long getLongPref(String str, String str2) {
        long j = 0;
        initPrefs();
        if (prefs != null) {
            j = prefs.getLong(str + str2, 0);
        }
        return j;
    }

    private static void initPrefs() {
        if (prefs == null) {
            prefs = AppContext.getContext().getSharedPreferences("qrcmd_config", 0);
        }
    }

    private static void commitEditor(SharedPreferences.Editor editor) {
        if (Build.VERSION.SDK_INT >= 9) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public static Intent buildLaunchIntent(Context context, AdWrapper adWrapper, Class<?> cls, int i) {
        int z = 1;
        Intent intent = null;
        AdItem adItem = adWrapper == null ? null : adWrapper.getAdItem();
        if (!(context == null || cls == null || adItem == null)) {
            intent = new Intent(context, cls);
            intent.putExtra("flag_key", 1);
            intent.putExtra("scene_key", i);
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
            if (!adItem.isShow()) {
                z = 0;
            }
            intent.putExtra("is_show", z);
            intent.putExtra("ext_pics", adItem.getExtPics());
            intent.putExtra("mpa", adItem.getMpa());
            intent.putExtra("land_url", adItem.getLandUrl());
        }
        return intent;
    }

    public static boolean handleLaunchIntent(Context context, Intent intent) {
        boolean z = false;
        if (intent != null && 1 == intent.getIntExtra("flag_key", 0)) {
            AdItem adItem;
            if (intent == null) {
                adItem = null;
            } else {
                AdItem adItem2 = new AdItem();
                adItem2.setTitle(intent.getStringExtra("title"));
                adItem2.setPicUrl(intent.getStringExtra("pic_url"));
                adItem2.setPkg(intent.getStringExtra("pkg"));
                adItem2.setPkgUrl(intent.getStringExtra("pkg_url"));
                adItem2.setDesc(intent.getStringExtra("desc"));
                adItem2.setDes(intent.getStringExtra("des"));
                adItem2.setDownloadNum(intent.getStringExtra("download_num"));
                adItem2.setRating(intent.getDoubleExtra("rating", 0.0d));
                adItem2.setPkgSize(intent.getStringExtra("pkg_size"));
                adItem2.setResType(intent.getIntExtra("res_type", 0));
                adItem2.setMtType(intent.getIntExtra("mt_type", 0));
                adItem2.setAppShowType(intent.getIntExtra("app_show_type", 0));
                adItem2.setBackground(intent.getStringExtra("background"));
                adItem2.setButtonTxt(intent.getStringExtra("button_txt"));
                adItem2.setHtml(intent.getStringExtra("html"));
                adItem2.setExtension(intent.getStringExtra("extension"));
                adItem2.setDeeplink(intent.getStringExtra("deeplink"));
                adItem2.setPriority(intent.getIntExtra("priority", 0));
                adItem2.setClickTrackingUrl(intent.getStringExtra("click_tracking_url"));
                adItem2.setThirdImpUrl(intent.getStringExtra("third_imp_url"));
                adItem2.setCreateTime(intent.getLongExtra("create_time", 0));
                adItem2.setPosid(intent.getStringExtra("posid"));
                adItem2.setShow(intent.getIntExtra("is_show", 0) == 1);
                adItem2.setExtPics(intent.getStringExtra("ext_pics"));
                adItem2.setMpa(intent.getStringExtra("mpa"));
                adItem2.setLandUrl(intent.getStringExtra("land_url"));
                adItem = adItem2;
            }
            int intExtra = intent.getIntExtra("scene_key", 0);
            if (adItem != null) {
                if (adItem.getMtType() == 8) {
                    z = true;
                }
                if (z) {
                    InternalExecutor.execute(context, new DeferredAdAction(context, adItem, intExtra));
                } else {
                    showAd(context, adItem, intExtra);
                }
                return true;
            }
        }
        return false;
    }

    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    static void showAd(Context context, AdItem adItem, int i) {
        if (adItem != null) {
            AppContext.reportPicksCode(adItem.getPosid(), (byte) 2, (byte) i, "", 0);
        }
        ClickHandler.handleClick(context, adItem.getPosid(), adItem, null, "");
    }

    public static void reportEvent(String str, AdItem adItem, String str2, String str3) {
        reportEventWithMap(str, adItem, str2, str3, null);
    }

    public static void reportEventWithMap(String str, AdItem adItem, String str2, String str3, Map<String, String> map) {
        reportEventFull(str, adItem, str2, str3, map, null, null, 0);
    }

    public static void reportEventFull(String str, AdItem adItem, String str2, String str3, Map<String, String> map, String str4, String str5, int i) {
        if (adItem == null || TextUtils.isEmpty(str2) || TextUtils.isEmpty(str)) {
            return;
        }
        if (TextUtils.isEmpty(str3)) {
            str3 = null;
        }
        ReportEventBuilder builder;
        if ("view".equals(str)) {
            builder = ReportEventBuilder.create(str2, 50).setExtra(str3);
        } else if ("click".equals(str)) {
            builder = ReportEventBuilder.create(str2, 60).setExtra(str3);
        } else if ("detail_click".equals(str)) {
            builder = ReportEventBuilder.create(str2, 61).setExtra(str3);
        } else if ("install_success".equals(str)) {
            builder = ReportEventBuilder.create(str2, 38).setExtra(str3);
        } else if ("down_success".equals(str)) {
            builder = ReportEventBuilder.create(str2, 36).setExtra(str3);
        } else if ("click_failed".equals(str)) {
            builder = ReportEventBuilder.create(str2, 62).setExtra(str3);
        } else if ("vast_play".equals(str)) {
            builder = ReportEventBuilder.create(str2, 54).setExtra(str3);
        } else if ("vast_click".equals(str)) {
            builder = ReportEventBuilder.create(str2, 64).setExtra(str3);
        } else if ("mpa_show".equals(str)) {
            builder = ReportEventBuilder.create(str2, i).setExtra(str3);
        } else if ("mpa_click".equals(str)) {
            builder = ReportEventBuilder.create(str2, i).setExtra(str3);
        } else if ("vast_parse_start".equals(str)) {
            builder = ReportEventBuilder.create(str2, 110).setExtra(str3);
        } else if ("vast_parse_end".equals(str)) {
            builder = ReportEventBuilder.create(str2, 111).setExtra(str3);
        } else if ("jump_detail_page".equals(str)) {
            builder = ReportEventBuilder.create(str2, 71).setExtra(str3);
        } else if ("detail_page_show".equals(str)) {
            builder = ReportEventBuilder.create(str2, 51).setExtra(str3);
        } else {
            builder = "detail_page_close".equals(str) ? ReportEventBuilder.create(str2, 101).setExtra(str3) : null;
        }
        if (builder == null) {
            return;
        }
        if ("view".equals(str) || "click".equals(str)) {
            int i2;
            // Clicks on an installed package report 1 without deeplink, 2 with one
            boolean z = "click".equals(str) && adItem != null && NetworkUtils.isPackageInstalled(AppContext.getContext(), adItem.getPkg()) && adItem.shouldOpenInstalled();
            if (z) {
                i2 = TextUtils.isEmpty(adItem.getDeeplink()) ? 1 : 2;
            } else {
                i2 = 0;
            }
            builder.setClickFlag(i2);
        }
        builder.setParams(map);
        ReportData reportData = new ReportData(adItem.getPkg(), adItem.getResType(), adItem.getDes());
        reportData.setExtraInfo(str4, str5);
        try {
            BuinessDataReportHelper buinessDataReportHelper = new BuinessDataReportHelper();
            buinessDataReportHelper.setReportData(reportData, builder);
            TaskExecutor.execute(buinessDataReportHelper);
        } catch (Throwable th) {
        }
        if ("view".equals(str)) {
            reportTrackingUrls(adItem.getThirdImpUrl());
            markAdShown(str2, adItem);
        } else if ("click".equals(str)) {
            reportTrackingUrls(adItem.getClickTrackingUrl());
        }
    }

    public static void markAdShown(String str, AdItem adItem) {
        if (adItem != null) {
            adItem.setShow(true);
            AdCacheManager.getInstance().updateAd(str, adItem);
            Logger.log("updateDatabases,thread name:" + Thread.currentThread().getName() + "ad title:" + adItem.getTitle());
        }
    }

    private static void reportTrackingUrls(String str) {
        if (!TextUtils.isEmpty(str) && !"null".equals(str)) {
            try {
                JSONArray jSONArray = new JSONArray(str);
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

    public static int dpToPx(float f, Context context) {
        return (int) ((context.getResources().getDisplayMetrics().density * f) + 0.5f);
    }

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

    public static String md5(String str) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(str.getBytes("UTF-8"));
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

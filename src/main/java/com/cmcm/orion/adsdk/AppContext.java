/*
 * Holds the SDK's process-wide static state (the host context, publisher and channel ids, and the
 * report proxy) and funnels all reporting through it. init must run first. It validates and stores
 * the ids, then, on a background thread, refreshes the ad config when the saved timestamp has
 * expired and registers receivers. Every report method does nothing when no ReportProxy is set.
 */
package com.cmcm.orion.adsdk;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.orion.picks.internal.loader.AdConfigStore;
import com.cmcm.orion.picks.internal.loader.PrefsUtils;
import com.cmcm.orion.picks.impl.VastReceiver;
import com.cmcm.orion.utils.NetworkUtils;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.Logger;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public abstract class AppContext {
    static Context context = null;                                  //宿主application的context
    private static String publisherId = null;                       //媒体id
    private static String channelId = null;
    private static Map<String, String> paramCache = new Hashtable<String, String>();
    private static ImageDownloadListener imageDownloadListener;//图片下载回调接口
    private static ReportProxy reportProxy;
    


    /**
     * Throws IllegalArgumentException for a null or empty publisherId before touching any state,
     * so a failed call leaves earlier values intact; channelId may be null.
     */
    public static void init(Context application, String publisherId, String channelId) {
        if (TextUtils.isEmpty(publisherId)) {
            throw new IllegalArgumentException("PublisherID cannot be null or empty");
        }

        // Fields are assigned before the background task is queued because the task reads the
        // context and getPublisherId().
        AppContext.context = application;
        AppContext.publisherId = publisherId;
        AppContext.channelId = channelId;

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Config is reloaded only when the stored save time has expired, while receivers
                // are registered on every init call.
                if (PrefsUtils.isExpired("config_last_save_time")) {
                    AdConfigStore.getInstance().loadConfig(getPublisherId());
                }
                VastReceiver.register(context);
            }
        });
    }

    public static Context getContext() {
        // Logs a reminder but still returns null when init has not run.
        if (context == null) {
            Logger.log("init", "please init Orion sdk.");
        }
        return context;
    }

    public static String getPublisherId() {
        return publisherId;
    }
    
    public static String getChannelId() {
        return channelId;
    }

    /**
     * 获取图片下载回调接口
     * @return 获取图片下载回调接口
     */
    public static ImageDownloadListener getImageDownloadListener() {
        return imageDownloadListener;
    }
    
    public static void reportEvent(AdEvent event, String posId, String adTypeName, long loadtime, AdError adError, Map<String,String> extras) {
        if(reportProxy != null){
        	// A fresh map is built on each call. Extras are merged last, so an extras entry such
        	// as loadTime=5 replaces the loadTime taken from the argument.
        	Map<String, String> param = buildReportParams(posId, adTypeName, loadtime);
            if (adError != null) {
                param.put("errorcode", String.valueOf(adError.getErrorCode()));
                param.put("error_message", adError.getErrorMessage());
            }
            if (extras != null) {
                param.putAll(extras);
            }

            reportProxy.reportEvent(event,param);
        }
    }
    
    public static void reportEventLegacy(AdEvent event, String posId, String adTypeName, long loadtime, AdError adError, Map<String,String> extras) {
    }
    
    private static Map<String, String> buildReportParams(String posId, String adTypeName, long loadtime) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("posid", posId);
        map.put("adTypeName", adTypeName);
        map.put("loadTime", String.valueOf(loadtime));
        return map;
    }
    
    public static void reportPicksError(String posid,int errorCode,long loadTime,int isconfig){
    	// An empty or null posid is logged and dropped, even when a proxy is set.
    	if(TextUtils.isEmpty(posid)){
    		Logger.log("picksReport", "report error");
    	}
    	else if(reportProxy!=null){    		
    		Logger.log("picksReport", "posid is :"+posid+"errorCode is "+errorCode+" isNet:"+isconfig);
    		reportProxy.reportPicksError(posid,errorCode,loadTime,isconfig);
    	}
    }
    
    /**
     * 上报网络请求
     */
    public static void reportPicksNetwork(String posid,int code,long loadTime,String url,int isNet){
    	// Unlike reportPicksError, an empty posid is skipped here without any log.
    	if(!TextUtils.isEmpty(posid) && reportProxy != null){
    		Logger.log("picksReportNetWorking", "posid is :"+posid+" responseCode is "+code+" costTime:"+loadTime+" exception: "+url+" dataCode:"+isNet);
    		reportProxy.reportPicksNetwork(posid, code,loadTime,url, isNet);
    	}
    }

    /**
     * code上报
     */
    public static void reportPicksCode(String posId,byte type,byte code,String url,int isConfig) {
        if (reportProxy != null){
            // There is no posId check here. The current network type, read from the stored
            // context, is narrowed to a byte for the proxy.
            reportProxy.reportPicksCodeWithSource(posId, type, code, url, isConfig, (byte) NetworkUtils.getNetworkType(context));
        }
    }
}

/*
 * Receives every report the SDK emits: AppContext forwards events with a prepared parameter map,
 * and passes picks error, network and code reports through after its own posId and null-proxy
 * checks.
 */
package com.cmcm.orion.adsdk;

import java.util.Map;

/**
 * 上报Proxy，用于统一接口
 */
public interface ReportProxy {
    public void reportEvent(AdEvent event, Map<String, String> extras);
    
    /**
     * 上报错误代码
     */
    public void reportPicksError(String posId,int errorCode,long loadTime,int isconfig);
    
    /**
     * 上报网络请求指标
     */
    public void reportPicksNetwork(String posId,int code,long loadTime,String url,int isconfig);

    /**
     * 上报event code
     */
    void reportPicksCodeWithSource(String posId, byte type, byte code,
                                   String url, int isConfig,byte mNetworkType);
}

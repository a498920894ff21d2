/*
 * Turns network state changes into the shared network-available flag held by BrowserSettings.
 * Wi-Fi and 3G/4G trigger a background HTTP probe, and any other state marks the network
 * unavailable at once. Two static helpers rewrite m.baidu.com https links to http when secure
 * search is off in the same settings. Because the probe runs asynchronously, the flag for a probed
 * network is set some time after onNetworkChanged returns.
 */
package com.drarivik.browser.network;

import android.text.TextUtils;

import com.drarivik.base.task.TaskExecutor;
import com.drarivik.browser.entity.UrlEntity;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.download.MobileNetworkType;
import com.drarivik.download.NetworkState;

import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkChangeHandler {

    public void onNetworkChanged(NetworkState networkState){
        // A null state is ignored, and the flag keeps its previous value.
        if(networkState == null){
            return;
        }
        switch (networkState.getNetworkType()){
            case NETWORK_WIFI:
                probeNetwork();
                break;
            case NETWORK_MOBILE:
                handleMobileNetwork(networkState);
                break;
            // Every type other than Wi-Fi and mobile clears the flag without probing.
            default:
                markNetworkUnavailable();
                break;
        }
    }

    /**
     * 主动确认当前网络是否可以正常访问网络
     */
    private void probeNetwork(){
        // The request runs as a background task named "handleNormalNetwork", which keeps the
        // blocking I/O off the calling thread.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try{
                    URL url = new URL("https://m.baidu.com/static/clientcon.html");
                    connection = (HttpURLConnection) url.openConnection();
                    // Only the connect timeout is set, to 5000 ms.
                    connection.setConnectTimeout(5000);
                    connection.connect();
                    int code = connection.getResponseCode();
                    // Only status 200 counts as available. Any other status, e.g. 404, marks the
                    // network unavailable.
                    if(code == HttpURLConnection.HTTP_OK){
                        BrowserSettings.getInstance().setNetworkAvailable(true);
                    }else{
                        BrowserSettings.getInstance().setNetworkAvailable(false);
                    }
                }catch (Exception e){
                    BrowserSettings.getInstance().setNetworkAvailable(false);
                    e.printStackTrace();
                }finally {
                    // Disconnecting in finally releases the connection on both success and
                    // failure.
                    if(connection != null){
                        connection.disconnect();
                    }
                }
            }
        },"handleNormalNetwork");
    }

    /**
     * 手机网络模式下，根据网络类型来确定是否标记为可用或不可用
     */
    private void handleMobileNetwork(NetworkState networkState){
        MobileNetworkType mobileNetworkType = networkState.getMobileType();
        // 4G and 3G get a real probe. 2G and every other mobile type are treated as unusable
        // without sending a request.
        switch (mobileNetworkType){
            case MOIBLE_4G:
            case MOIBLE_3G:
                probeNetwork();
                break;
            case MOIBLE_2G:
            default:
                markNetworkUnavailable();
                break;
        }
    }

    /**
     * 标记网络不可用
     */
    private void markNetworkUnavailable(){
        BrowserSettings.getInstance().setNetworkAvailable(false);
    }

    /**
     * 去掉url中的https协议头，使变成http协议
     */
    public static String toHttpUrl(String url){
        if(!TextUtils.isEmpty(url) &&
                url.contains("https://m.baidu.com/") &&
                !BrowserSettings.getInstance().isSecureSearchEnabled()){
            return url.replaceFirst("https","http");
        }

        return url;
    }

    /**
     * 转换为http中的UrlEntity对象
     */
    public static UrlEntity rewriteUrlEntity(UrlEntity urlEntity){
        // The same condition as toHttpUrl is checked here, so a non-matching entity is returned as
        // the same object. Only a matching URL produces a new UrlEntity built from the rewritten
        // string. The entity and its URL must be non-null.
        String url = urlEntity.getUrl();
        if(url.contains("https://m.baidu.com/") &&
                !BrowserSettings.getInstance().isSecureSearchEnabled()){
            String urlHttp = toHttpUrl(url);
            return (urlEntity = new UrlEntity(urlHttp));
        }

        return urlEntity;
    }

}

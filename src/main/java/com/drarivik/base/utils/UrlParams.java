/*
 * Builds the common query string that the app appends to request URLs, from device, app and
 * telephony values. Most values are static finals computed once when the class is initialised, in
 * declaration order, through calls into AppEnvUtils and DeviceProfile. KApplication must therefore
 * already exist by then, and later changes such as a new channel or SIM are not seen. Only the
 * network type and ctime are read again on each build. appendParams joins the request URL,
 * buildCommonParams and the caller's pairs into one string.
 */
package com.drarivik.base.utils;

import android.util.Log;

import com.drarivik.browser.KApplication;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UrlParams {

    private final static String TAG = UrlParams.class.getSimpleName();

    /**
     * Runs at class initialisation; getChannel may write the channel preference on this first
     * access.
     */
    public final static String channel = AppEnvUtils.getChannel(KApplication.getInstance());

    public final static String language = KApplication.getInstance().getResources().getConfiguration().locale.getLanguage();

    public final static String aid = DeviceProfile.getAndroidId();

    public final static String brand = DeviceProfile.getBrand();

    public final static String model = DeviceProfile.getModel();

    public final static String osVersion = DeviceProfile.getOsVersion();

    public final static String apiLevel = String.valueOf(DeviceProfile.getSdkVersion());

    public final static String appVersion = AppEnvUtils.getVersionName();

    //以下4个参数启动后不会改变
    public final static String mcc = AppEnvUtils.getSimMcc();

    public final static String mnc = AppEnvUtils.getSimMnc();

    public final static String networkMcc = AppEnvUtils.getNetworkMcc();

    public final static String networkMnc = AppEnvUtils.getNetworkMnc();

    /**
     * imei and imsi may be null; buildCommonParams substitutes "".
     */
    public final static String imei = AppEnvUtils.getDeviceId2(KApplication.getInstance());

    public final static String imsi = AppEnvUtils.getSubscriberId();
    
    public static String encodeParam(String param) {
        String result = "";
        try {
            // The one-argument encode uses the platform default charset; a null param throws
            // inside, is caught, and gives "".
            result = URLEncoder.encode(param);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d(TAG, "encodeParam occur Exception:" + ex.getMessage() + " param:" + param);
        }

        return result;
    }
    
    /**
     * 构造通用的参数结构
     */
    public static String buildCommonParams() {
        StringBuilder sb = new StringBuilder();
        // The string starts with "?", so the request URL is expected to have no query of its own;
        // net, api_level and ctime are not encoded, lng and lat are always "0", and idfa is empty.
        sb.append("?pf=android")
        .append("&ch=" + encodeParam(channel))
        .append("&lan=" + encodeParam(language))
        .append("&net=" + AppEnvUtils.getNetworkType())
        .append("&aid=" + encodeParam(aid))
        .append("&idfa=" + "")
        .append("&brand=" + encodeParam(brand))
        .append("&model=" + encodeParam(model))
        .append("&osv=" + encodeParam(osVersion))
        .append("&api_level=" + apiLevel)
        .append("&appv=" + encodeParam(appVersion))
        .append("&mcc=" + encodeParam(mcc))
        .append("&mnc=" + encodeParam(mnc))
        .append("&nmcc=" + encodeParam(networkMcc))
        .append("&nmnc=" + encodeParam(networkMnc))

        .append("&imei=" + encodeParam(imei == null ? "" : imei))
        .append("&imsi=" + encodeParam(imsi == null ? "" : imsi))

        .append("&lng=" + encodeParam("0"))
                .append("&lat=" + encodeParam("0"))
                .append("&ctime=" + System.currentTimeMillis());
        return sb.toString();
    }
    
    /**
     * 为请求后面追加参数
     */
    public static String appendParams(String requestUrl, HashMap<String, String> params) {
        if (requestUrl == null || requestUrl.isEmpty()) {
            // A null or empty URL gives null, not a query string.
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder(requestUrl);
        stringBuilder.append(buildCommonParams());

        for (Map.Entry<String, String> ap : params.entrySet()) {
            stringBuilder.append("&" + ap.getKey() + "=" + encodeParam(ap.getValue()));
        }

        return stringBuilder.toString();
    }
    
}

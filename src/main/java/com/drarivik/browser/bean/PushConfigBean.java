/*
 * Holds four integer push-ad settings with fixed defaults. parser overwrites all four at once from
 * JSON text.
 */
package com.drarivik.browser.bean;

import android.text.TextUtils;

import org.json.JSONObject;

public class PushConfigBean {

    private int ad_limit = 1;//广告可推送数
    private int ad_interval = 1;//各广告间推送间隔
    private int same_ad_interval = 72;//同一广告推送间隔
    private int ad_newuser_limit = 1;//新用户不推送广告小时数

    public int getAd_limit() {
        return ad_limit;
    }

    public void setAd_limit(int ad_limit) {
        this.ad_limit = ad_limit;
    }

    public int getAd_interval() {
        return ad_interval;
    }

    public void setAd_interval(int ad_interval) {
        this.ad_interval = ad_interval;
    }

    public int getSame_ad_interval() {
        return same_ad_interval;
    }

    public void setSame_ad_interval(int same_ad_interval) {
        this.same_ad_interval = same_ad_interval;
    }

    public int getAd_newuser_limit() {
        return ad_newuser_limit;
    }

    public void setAd_newuser_limit(int ad_newuser_limit) {
        this.ad_newuser_limit = ad_newuser_limit;
    }

    /**
     * Each key falls back to its own default, not to the current value. For example,
     * {"ad_limit":3} sets ad_limit to 3 and resets same_ad_interval to 72 even if a setter changed
     * it earlier. Empty input or a parse failure leaves all four unchanged, and errors are
     * swallowed.
     */
    public void parser(String response){
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                ad_limit = jsonObject.optInt("ad_limit", 1);
                ad_interval = jsonObject.optInt("ad_interval", 1);
                same_ad_interval = jsonObject.optInt("same_ad_interval", 72);
                ad_newuser_limit = jsonObject.optInt("ad_newuser_limit", 1);
            }
        }catch (Exception e){
        }
    }
}
